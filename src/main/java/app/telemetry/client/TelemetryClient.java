/*
 * Wraps the Google Play services client telemetry API as a GoogleApi so that telemetry records can
 * be sent with log. The static block builds one Api named "ClientTelemetry.API" from a ClientKey
 * and a TelemetryClientBuilder, and each instance binds to it with the given options and default
 * settings. log wraps a TelemetryWriteAction in a TaskApiCall and sends it as a best-effort write,
 * returning its Task.
 */
package app.telemetry.client;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.zad;
import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends com.google.android.gms.common.api.GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient
{
    private static final com.google.android.gms.common.api.Api.ClientKey<TelemetryServiceClient> clientKey;
    private static final com.google.android.gms.common.api.Api.AbstractClientBuilder<TelemetryServiceClient, TelemetryLoggingOptions> clientBuilder;
    private static final com.google.android.gms.common.api.Api<TelemetryLoggingOptions> telemetryApi;
    
    static {
        clientKey = new com.google.android.gms.common.api.Api.ClientKey<>();
        clientBuilder = new TelemetryClientBuilder();
        telemetryApi = new com.google.android.gms.common.api.Api<>("ClientTelemetry.API", clientBuilder, clientKey);
    }
    
    public TelemetryClient(final Context context, final TelemetryLoggingOptions options) {
        super(context, TelemetryClient.telemetryApi, options, com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS);
    }
    
    @Override
    public final Task<Void> log(final TelemetryData telemetryData) {
        final TaskApiCall.Builder builder = TaskApiCall.builder();
        // Declares the features the call requires; with auto-resolve off, a missing feature is not
        // resolved on the caller's behalf.
        builder.setFeatures(zad.zaa);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryWriteAction(telemetryData));
        return super.doBestEffortWrite(builder.build());
    }
}

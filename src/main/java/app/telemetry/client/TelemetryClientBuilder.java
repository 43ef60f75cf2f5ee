/*
 * Creates the TelemetryServiceClient that TelemetryClient's Api connects through, passing on the
 * context, looper, settings and callbacks.
 */
package app.telemetry.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

final class TelemetryClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder
{
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(final Context context, final Looper looper,
            final com.google.android.gms.common.internal.ClientSettings clientSettings, final Object options,
            final ConnectionCallbacks connectionCallbacks, final OnConnectionFailedListener connectionFailedListener) {
        // The options arrive untyped and are cast to TelemetryLoggingOptions, which holds because
        // TelemetryClient's Api is declared with that options type.
        return new TelemetryServiceClient(context, looper, clientSettings, (TelemetryLoggingOptions) options, connectionCallbacks, connectionFailedListener);
    }
}

/*
 * Binds to the Play services telemetry service and hands out a TelemetryService proxy over its
 * binder. GmsClient drives the connection: it starts the service with the action given here,
 * checks the descriptor, and builds the interface through createServiceInterface from the binder
 * it receives.
 */
package app.telemetry.client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

/**
 * Connection to the client telemetry service of Google Play services (service id 270).
 */
public final class TelemetryServiceClient extends GmsClient<TelemetryService>
{
    /**
     * Interface token that is also passed to TelemetryService's constructor and used to look up a
     * local implementation.
     */
    static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    public TelemetryServiceClient(final Context context, final Looper looper, final ClientSettings clientSettings,
            final TelemetryLoggingOptions loggingOptions, final ConnectionCallbacks connectionCallbacks,
            final OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected final TelemetryService createServiceInterface(final IBinder binder) {
        // No binder means there is no service interface to create.
        if (binder == null) {
            return null;
        }
        // When the service lives in this process its local object is reused; otherwise calls go
        // through a new proxy.
        final IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof TelemetryService ? (TelemetryService)local : new TelemetryService(binder);
    }

    @Override
    protected final String getServiceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    protected final String getStartServiceAction() {
        // Intent action used to start and bind the telemetry service.
        return "com.google.android.gms.common.telemetry.service.START";
    }
}

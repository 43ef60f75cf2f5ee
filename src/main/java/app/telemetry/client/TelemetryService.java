package app.telemetry.client;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;

/**
 * Binder proxy of the client telemetry service.
 */
public final class TelemetryService extends zaa {
    TelemetryService(final IBinder binder) {
        super(binder, TelemetryServiceClient.DESCRIPTOR);
    }

    /**
     * Sends the data as a one-way call; it does not wait for the service.
     */
    public final void logTelemetry(final TelemetryData telemetryData) throws RemoteException {
        final android.os.Parcel data = zaa();
        zac.zac(data, telemetryData);
        zad(1, data);
    }
}

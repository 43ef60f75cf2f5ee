package app.telemetry.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryWriteAction implements RemoteCall
{
    public final TelemetryData telemetryData;
    
    public TelemetryWriteAction(final TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }
    
    @Override
    public final void accept(final Object o, final Object o2) throws RemoteException {
        final TelemetryData telemetryData = this.telemetryData;
        final TelemetryServiceClient client = (TelemetryServiceClient)o;
        final TaskCompletionSource source = (TaskCompletionSource)o2;
        final int clientVersion = TelemetryClient.clientVersion;
        ((TelemetryService)client.getService()).logTelemetry(telemetryData);
        source.setResult(null);
    }
}

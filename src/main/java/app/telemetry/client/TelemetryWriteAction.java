/*
 * Performs one telemetry write as a RemoteCall: it hands its TelemetryData to the connected
 * service and then completes the task.
 */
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
    public final void accept(final Object clientObject, final Object sourceObject) throws RemoteException {
        final TelemetryServiceClient client = (TelemetryServiceClient)clientObject;
        final TaskCompletionSource source = (TaskCompletionSource)sourceObject;
        client.getService().logTelemetry(telemetryData);
        // A null result completes the Task<Void> successfully once logTelemetry returns; if
        // logTelemetry throws a RemoteException, this line is skipped and the exception leaves
        // accept.
        source.setResult(null);
    }
}

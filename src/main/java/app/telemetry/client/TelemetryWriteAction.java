package app.telemetry.client;

import com.google.android.gms.common.api.internal.q_2;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryWriteAction implements q_2
{
    public final TelemetryData telemetryData;
    
    public TelemetryWriteAction(final TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }
    
    @Override
    public final void accept(final Object o, final Object o2) {
        final TelemetryData telemetryData = this.telemetryData;
        final TelemetryServiceClient client = (TelemetryServiceClient)o;
        final TaskCompletionSource source = (TaskCompletionSource)o2;
        final int clientVersion = TelemetryClient.clientVersion;
        ((TelemetryService)client.getService()).logTelemetry(telemetryData);
        source.setResult(null);
    }
}

package app.telemetry.client;

import android.content.Context;

import com.google.android.gms.common.api.internal.v_2;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.t_2;
import com.google.android.gms.common.internal.u_2;
import com.google.android.gms.internal.base.zad;
import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends com.google.android.gms.common.api.e_2<u_2> implements t_2
{
    public static final int clientVersion;
    private static final com.google.android.gms.common.api.a_2.g_2<TelemetryServiceClient> clientKey;
    private static final com.google.android.gms.common.api.a_2.a_3<TelemetryServiceClient, u_2> clientBuilder;
    private static final com.google.android.gms.common.api.a_2<u_2> telemetryApi;
    
    static {
        clientVersion = 0;
        clientKey = new com.google.android.gms.common.api.a_2.g_2<>();
        clientBuilder = new TelemetryClientBuilder();
        telemetryApi = new com.google.android.gms.common.api.a_2<>("ClientTelemetry.API", clientBuilder, clientKey);
    }
    
    public TelemetryClient(final Context context, final u_2 u_2) {
        super(context, TelemetryClient.telemetryApi, u_2, com.google.android.gms.common.api.e_2.a_2.c);
    }
    
    @Override
    public final Task<Void> a(final TelemetryData telemetryData) {
        final v_2.a_2 builder = v_2.a();
        builder.d(zad.zaa);
        builder.c(false);
        builder.b(new TelemetryWriteAction(telemetryData));
        return super.doBestEffortWrite(builder.a());
    }
}

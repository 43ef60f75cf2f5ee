package app.telemetry.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.f_2;
import com.google.android.gms.common.api.internal.n_2;
import com.google.android.gms.common.internal.u_2;

final class TelemetryClientBuilder extends com.google.android.gms.common.api.a_2.a_3
{
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 buildClient(final Context context, final Looper looper,
            final com.google.android.gms.common.internal.e_2 clientSettings, final Object options,
            final f_2 connectionCallbacks, final n_2 connectionFailedListener) {
        final u_2 loggingOptions = (u_2)options;
        return new TelemetryServiceClient(context, looper, clientSettings, loggingOptions, connectionCallbacks, connectionFailedListener);
    }
}

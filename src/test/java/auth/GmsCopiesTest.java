/*
 * Checks sign-in and telemetry pieces built on Google Play services classes under Robolectric. It
 * covers AuthToken's value equality, the Parcel round trip of zag through
 * CheckServerAuthResultCreator, binder dispatch in SignInCallbackStub and SignInCallbackAdapter,
 * TelemetryClient failing without Play services, and ReceiverEnabler registering its receiver.
 */
package auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Parcel;

import app.auth.AuthToken;
import app.splitinstall.ReceiverEnabler;
import app.telemetry.client.TelemetryClient;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class GmsCopiesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void authTokenComparesByToken() {
        assertEquals(new AuthToken("abc"), new AuthToken("abc"));
        assertNotEquals(new AuthToken("abc"), new AuthToken("abd"));
        assertEquals(new AuthToken("abc").hashCode(), new AuthToken("abc").hashCode());
        // Equality, hash and toString all go by the token string.
        assertEquals("AuthToken{token=abc}", new AuthToken("abc").toString());
    }

    @Test
    public void creatorReadsBackAWrittenResult() {
        zag written = new zag(Arrays.asList("email", "profile"), "server-token");
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        // The parcel is rewound so that the creator reads from the start.
        parcel.setDataPosition(0);
        zag read = (zag) new CheckServerAuthResultCreator().createFromParcel(parcel);
        // The creator consumes exactly the bytes that were written and leaves nothing unread.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        Parcel again = Parcel.obtain();
        read.writeToParcel(again, 0);
        // Writing the read object again gives identical bytes, so no field is lost or reordered.
        assertArrayEquals(parcel.marshall(), again.marshall());
        assertEquals(3, new CheckServerAuthResultCreator().newArray(3).length);
    }

    @Test
    public void stubForwardsOnlyTheResolveAccountResult() throws Exception {
        // A one-slot array lets the anonymous class record the call, because a captured local must
        // be effectively final.
        boolean[] resolved = new boolean[1];
        SignInCallbackStub stub = new SignInCallbackStub() {
            @Override
            public void onResolveAccount(zak response) {
                resolved[0] = response == null;
            }
        };
        // Code 8 reaches onResolveAccount with a null response, and the transaction is reported as
        // handled.
        assertTrue(stub.onTransact(8, callbackData(), Parcel.obtain(), 0));
        assertTrue(resolved[0]);
        Parcel reply = Parcel.obtain();
        assertTrue(new SignInCallbackAdapter().onTransact(4, callbackData(), reply, 0));
        reply.setDataPosition(0);
        // readException throws if the adapter wrote an exception into the reply, so passing means
        // a clean reply for code 4.
        reply.readException();
        // The stub does not handle code 5 and returns false.
        assertFalse(stub.onTransact(5, callbackData(), Parcel.obtain(), 0));
    }

    /** A callback transaction whose one argument is null. */
    private static Parcel callbackData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
        // A zero int marks the one Parcelable argument as null.
        data.writeInt(0);
        data.setDataPosition(0);
        return data;
    }

    @Test
    public void telemetryLogFailsWithoutPlayServices() throws Exception {
        Task<Void> task = new TelemetryClient(app, TelemetryLoggingOptions.builder().build())
                .log(new TelemetryData(0, null));
        // The client connects on its own handler thread; the task completes on the main looper.
        for (int i = 0; i < 100 && !task.isComplete(); i++) {
            // Each of up to 100 rounds waits 50 ms, about five seconds in all, then runs the main
            // looper until the task completes.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With no Play services connection, the task fails with API_NOT_CONNECTED.
        assertEquals(CommonStatusCodes.API_NOT_CONNECTED, ((ApiException) task.getException()).getStatusCode());
    }

    @Test
    public void receiverEnablerRegistersTheSplitInstallReceiver() {
        new ReceiverEnabler(app).run();
        boolean found = false;
        // The loop scans every registered receiver for one whose filter carries the split install
        // action.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            found |= wrapper.getIntentFilter().hasAction(
                    "com.google.android.play.core.splitinstall.receiver.SplitInstallUpdateIntentService");
        }
        assertTrue(found);
    }
}

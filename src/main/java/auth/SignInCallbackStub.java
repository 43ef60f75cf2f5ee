/*
 * zaa dispatches each incoming transaction by its code and reads that code's arguments from the
 * parcel. Subclasses only need to implement onResolveAccount.
 */
package auth;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.base.zab;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

/**
 * Reads incoming sign-in callback transactions; only the resolve-account result is forwarded.
 */
public abstract class SignInCallbackStub extends zab implements SignInCallbacks {

    public SignInCallbackStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected final boolean zaa(int code, Parcel data, Parcel reply, int flags) {
        // Codes 3, 4, 6, 7 and 9 have their arguments read and then dropped, yet still get a
        // success reply; code 7, for example, reads a Status and then an account.
        switch (code) {
            case 3: {
                zac.zaa(data, ConnectionResult.CREATOR);
                zac.zaa(data, zaa.CREATOR);
                break;
            }
            case 4: {
                zac.zaa(data, Status.CREATOR);
                break;
            }
            case 6: {
                zac.zaa(data, Status.CREATOR);
                break;
            }
            case 7: {
                zac.zaa(data, Status.CREATOR);
                zac.zaa(data, GoogleSignInAccount.CREATOR);
                break;
            }
            case 8: {
                // Code 8 is the only one whose value is passed on; it goes to onResolveAccount
                // without a null check.
                zak result = zac.zaa(data, zak.CREATOR);
                onResolveAccount(result);
                break;
            }
            case 9: {
                zac.zaa(data, zag.CREATOR);
                break;
            }
            // An unknown code returns false and writes no reply, so the transaction counts as not
            // handled here.
            default: {
                return false;
            }
        }
        // Written once after the switch for every handled code.
        reply.writeNoException();
        return true;
    }
}

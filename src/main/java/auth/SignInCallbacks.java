/*
 * Binder interface with one callback, which receives the resolve-account result.
 */
package auth;

import android.os.IInterface;

import com.google.android.gms.signin.internal.zak;

public interface SignInCallbacks extends IInterface {

    void onResolveAccount(zak response);
}

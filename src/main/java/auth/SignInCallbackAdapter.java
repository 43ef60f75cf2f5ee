/*
 * Concrete callback that receives resolve-account results and ignores them.
 */
package auth;

import com.google.android.gms.signin.internal.zak;

public class SignInCallbackAdapter extends SignInCallbackStub {

    @Override
    public void onResolveAccount(zak zakResult) {
    }
}

// Stand-in for the Facebook SDK's LoginManager: Facebook sign-in can't be reached here, so there is
// never a Facebook session to end.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}

// Stands in for GoogleSignIn of play-services-auth, which this build does not get served (its
// GoogleSignInOptions and GoogleSignInAccount come real with play-services-base). No Google
// sign-in service is rebuilt: a sign-in ends as cancelled unless a test has supplied an account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** The status code Google Sign-In gives when the user backs out of the account picker. */
    static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount accountForTest;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** The account the sign-in screen returned, or a failed task with an ApiException. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (accountForTest != null) {
            return Tasks.forResult(accountForTest);
        }
        return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign-in cancelled")));
    }

    /** For tests only: the account that the next sign-ins return (null: cancelled again). */
    public static void setAccountForTest(GoogleSignInAccount account) {
        accountForTest = account;
    }
}

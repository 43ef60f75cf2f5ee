// Stand-in for the Facebook SDK's login callbacks (com.facebook.CallbackManager); Facebook sign-in
// can't be reached here, so no result is ever for it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}

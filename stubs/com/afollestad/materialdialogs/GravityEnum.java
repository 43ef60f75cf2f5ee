// Stand-in for material-dialogs 0.9 (com.afollestad.materialdialogs): the served 0.9 build sits on
// the pre-AndroidX support library, whose resources clash with AndroidX's when linked into the app.
// Built on the platform AlertDialog.
package com.afollestad.materialdialogs;

import android.view.Gravity;

public enum GravityEnum {
    START(Gravity.START), CENTER(Gravity.CENTER), END(Gravity.END);

    final int gravity;

    GravityEnum(int gravity) {
        this.gravity = gravity;
    }
}

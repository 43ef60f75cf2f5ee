/*
 * Wraps an Itest24DatabaseHelper built from the given Context; each getInstance call creates a new
 * helper and provider instead of reusing one.
 */
package app.database;

import android.content.Context;

/**
 * The app's local database.
 */
public class DatabaseProvider {
    private final Itest24DatabaseHelper database;

    private DatabaseProvider(Itest24DatabaseHelper database) {
        this.database = database;
    }

    public static DatabaseProvider getInstance(Context context) {
        return new DatabaseProvider(new Itest24DatabaseHelper(context));
    }
}

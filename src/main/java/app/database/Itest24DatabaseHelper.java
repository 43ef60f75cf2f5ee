/*
 * Keeps the app's local state in one SQLite database: a single signed-in user record, key-value
 * user settings, the ids of bookmarked tests and lessons, and downloaded tests stored both as
 * separate columns and as a Gson JSON copy. Each data method works on its own. It opens the
 * database through the helper, runs its insert, delete or query, and closes the handle before
 * returning, so callers only need to construct the helper with a Context. onCreate and onUpgrade
 * issue the same five CREATE statements, and resetDatabase drops every table and rebuilds them
 * through onCreate.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.user.UserConfig;
import com.valsadex.toeic.model.user.UsersForm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Itest24DatabaseHelper extends SQLiteOpenHelper {
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss", Locale.getDefault());

    /**
     * Uses the database file itest24Database at schema version 7. On first open, Android calls
     * onCreate for a new file, or onUpgrade when the stored version is lower.
     */
    public Itest24DatabaseHelper(final Context context) {
        super(context, "itest24Database", null, 7);
    }

    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        // Holds at most the one row that saveUser writes after clearing the table. TYPE decides
        // which of the other columns getUsersForm reads back.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ITEST24_USERS(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "USER_NAME VARCHAR(100), " +
                "PASSWORD VARCHAR(400)," +
                " TYPE VARCHAR(100)," +
                " SOCIAL_ID VARCHAR(100)," +
                " SOCIAL_TYPE VARCHAR(10)) ");
        // KEY is UNIQUE, so each key has at most one row, and getUserConfig reads only the first
        // match.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ITEST24_USERS_CONFIG(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "KEY VARCHAR(100) NOT NULL UNIQUE, " +
                "VALUE VARCHAR(100)) ");
        // TEST_ID has no AUTOINCREMENT, so the id comes from the Itest24Tests object, and a second
        // insert with the same id breaks the primary key.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ITEST24_TESTS_DOWNLOADED ( " +
                "TEST_ID INTEGER PRIMARY KEY, " +
                " TEST_NAME VARCHAR(100), " +
                " TEST_FILE_ID VARCHAR(400), " +
                " TEST_FILE_ANSWER_ID VARCHAR(100), " +
                " TEST_OBJECT TEXT) ");
        // Presence of a row marks a test as saved. The table has no other data.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ITEST24_TESTS_SAVE ( " +
                "TEST_ID INTEGER PRIMARY KEY) ");
        // Same presence-only scheme as ITEST24_TESTS_SAVE, keyed by lesson id.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ITEST24_LESSONS_SAVE ( " +
                "LESSONS_ID INTEGER PRIMARY KEY) ");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        // Every statement uses IF NOT EXISTS, so an upgrade only adds tables that are missing,
        // whatever oldVersion and newVersion are. Existing tables keep their columns and rows.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ITEST24_USERS(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "USER_NAME VARCHAR(100), " +
                "PASSWORD VARCHAR(400)," +
                " TYPE VARCHAR(100)," +
                " SOCIAL_ID VARCHAR(100)," +
                " SOCIAL_TYPE VARCHAR(10)) ");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ITEST24_USERS_CONFIG(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "KEY VARCHAR(100) NOT NULL UNIQUE, " +
                "VALUE VARCHAR(100)) ");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ITEST24_TESTS_DOWNLOADED ( " +
                "TEST_ID INTEGER PRIMARY KEY, " +
                " TEST_NAME VARCHAR(100), " +
                " TEST_FILE_ID VARCHAR(400), " +
                " TEST_FILE_ANSWER_ID VARCHAR(100), " +
                " TEST_OBJECT TEXT) ");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ITEST24_TESTS_SAVE ( " +
                "TEST_ID INTEGER PRIMARY KEY) ");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ITEST24_LESSONS_SAVE ( " +
                "LESSONS_ID INTEGER PRIMARY KEY) ");
    }

    public void saveUser(final UsersForm form, final String type) {
        // Clearing first leaves the inserted row as the only user row, which is the row
        // getUsersForm picks up. clearUsers closes its handle, so a fresh one is opened below.
        clearUsers();
        final SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues cv = new ContentValues();
        cv.put("USER_NAME", form.getEmailAddress());
        cv.put("PASSWORD", form.getPassword());
        // All five columns are always written. On read, a type of "SOCIAL" in any letter case
        // returns the social id and type, and any other value returns the email and password.
        cv.put("TYPE", type);
        cv.put("SOCIAL_ID", form.getSocialId());
        cv.put("SOCIAL_TYPE", form.getSocialType());
        db.insert("ITEST24_USERS", null, cv);
        db.close();
    }

    public void saveTest(final long testId) {
        final SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues cv = new ContentValues();
        cv.put("TEST_ID", testId);
        // A repeated id breaks the primary key. SQLiteDatabase.insert reports this by returning -1
        // rather than throwing, so saving twice still leaves one row.
        db.insert("ITEST24_TESTS_SAVE", null, cv);
        db.close();
    }

    public void removeTest(final long testid) {
        final SQLiteDatabase db = this.getWritableDatabase();
        // Deleting an id that is not stored removes nothing and raises no error.
        db.delete("ITEST24_TESTS_SAVE", "TEST_ID=?", new String[]{String.valueOf(testid)});
        db.close();
    }

    public void removeDownloadedTest(final long testId) {
        final SQLiteDatabase db = this.getWritableDatabase();
        db.delete("ITEST24_TESTS_DOWNLOADED", "TEST_ID=?", new String[]{String.valueOf(testId)});
        db.close();
    }

    public boolean isTestSaved(final long testId) {
        final SQLiteDatabase db = this.getReadableDatabase();
        final Cursor cursor = db.query("ITEST24_TESTS_SAVE", new String[]{"TEST_ID"},
                "TEST_ID=?", new String[]{String.valueOf(testId)}, null, null, null, null);
        // moveToFirst returns false when no row matches, which means the test is not saved.
        if (!cursor.moveToFirst()) {
            db.close();
            cursor.close();
            return false;
        }
        db.close();
        cursor.close();
        return true;
    }

    public List<Long> getSavedTestIds() {
        final List<Long> ids = new ArrayList<>();
        final SQLiteDatabase db = this.getReadableDatabase();

        final Cursor cursor = db.query("ITEST24_TESTS_SAVE", new String[]{"TEST_ID"},
                null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                // getColumnIndex finds the column by name in the projection, so the lookup does
                // not depend on column order.
                ids.add(cursor.getLong(cursor.getColumnIndex("TEST_ID")));
            } while (cursor.moveToNext());
        }
        db.close();
        cursor.close();
        return ids;
    }

    public void saveLesson(final long lessonId) {
        final SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues cv = new ContentValues();
        cv.put("LESSONS_ID", lessonId);
        // As in saveTest, a duplicate lesson id is rejected by the primary key and leaves the
        // existing row in place.
        db.insert("ITEST24_LESSONS_SAVE", null, cv);
        db.close();
    }

    public boolean isLessonSaved(final long lessonId) {
        final SQLiteDatabase db = this.getReadableDatabase();
        final Cursor cursor = db.query("ITEST24_LESSONS_SAVE", new String[]{"LESSONS_ID"},
                "LESSONS_ID=?", new String[]{String.valueOf(lessonId)}, null, null, null, null);
        if (!cursor.moveToFirst()) {
            db.close();
            cursor.close();
            return false;
        }
        db.close();
        cursor.close();
        return true;
    }

    public List<Long> getSavedLessonIds() {
        final List<Long> ids = new ArrayList<>();
        final SQLiteDatabase db = this.getReadableDatabase();

        final Cursor cursor = db.query("ITEST24_LESSONS_SAVE", new String[]{"LESSONS_ID"},
                null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ids.add(cursor.getLong(cursor.getColumnIndex("LESSONS_ID")));
            } while (cursor.moveToNext());
        }
        db.close();
        cursor.close();
        return ids;
    }

    public boolean isTestDownloaded(final long testId) {
        final SQLiteDatabase db = this.getReadableDatabase();
        boolean exist = true;
        final Cursor cursor = db.query("ITEST24_TESTS_DOWNLOADED", new String[]{"TEST_ID"},
                "TEST_ID=?", new String[]{String.valueOf(testId)}, null, null, null, null);
        // Whether the first row exists decides the result. The inner loop only moves the cursor to
        // the end, and exist stays true.
        if (cursor.moveToFirst()) {
            while (cursor.moveToNext()) {
            }
        } else {
            exist = false;
        }
        db.close();
        cursor.close();
        return exist;
    }

    public void insertDownloadedTest(final Itest24Tests itest24Tests) {
        final SQLiteDatabase db = this.getWritableDatabase();
        final ContentValues cv = new ContentValues();
        cv.put("TEST_ID", itest24Tests.getTestid());
        cv.put("TEST_NAME", itest24Tests.getTestName());
        cv.put("TEST_FILE_ID", itest24Tests.getLinkTestFile());
        cv.put("TEST_FILE_ANSWER_ID", itest24Tests.getLinkTestAnswerFile());
        // The whole object is serialised as JSON, so fields without their own column are kept.
        // getDownloadedTestObjects returns these strings unparsed.
        cv.put("TEST_OBJECT", new Gson().toJson(itest24Tests));
        db.insert("ITEST24_TESTS_DOWNLOADED", null, cv);
        db.close();
    }

    public void clearDownloadedTests() {
        final SQLiteDatabase db = this.getWritableDatabase();
        // Passing a null where clause deletes every downloaded row.
        db.delete("ITEST24_TESTS_DOWNLOADED", null, null);
        db.close();
    }

    public void clearUsers() {
        final SQLiteDatabase db = this.getWritableDatabase();
        // A DELETE with no WHERE empties the table. saveUser relies on this to keep a single user.
        db.execSQL("DELETE FROM ITEST24_USERS");
        db.close();
    }

    public UsersForm getUsersForm() {
        final SQLiteDatabase db = this.getReadableDatabase();
        final Cursor cursor = db.query("ITEST24_USERS", new String[]{"USER_NAME", "PASSWORD", "TYPE", "SOCIAL_ID", "SOCIAL_TYPE"},
                null, null, null, null, null, null);
        // Returns null when no user has been saved, for example after clearUsers or resetDatabase.
        if (!cursor.moveToFirst()) {
            db.close();
            cursor.close();
            return null;
        }
        final UsersForm form = new UsersForm();
        if ("SOCIAL".equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("TYPE")))) {
            final String socialId = cursor.getString(cursor.getColumnIndex("SOCIAL_ID"));
            final String socialType = cursor.getString(cursor.getColumnIndex("SOCIAL_TYPE"));
            form.setSocialId(socialId);
            // Long.valueOf throws NumberFormatException when SOCIAL_TYPE is null or not numeric.
            // For example, a stored "2" becomes 2L.
            form.setSocialType(Long.valueOf(socialType));
        } else {
            final String username = cursor.getString(cursor.getColumnIndex("USER_NAME"));
            final String password = cursor.getString(cursor.getColumnIndex("PASSWORD"));
            form.setEmailAddress(username);
            form.setPassword(password);
        }
        db.close();
        cursor.close();
        return form;
    }

    public UserConfig getUserConfig(final String key) {
        final SQLiteDatabase db = this.getReadableDatabase();
        // The key is passed as a bound argument rather than concatenated into the SQL.
        final Cursor cursor = db.query("ITEST24_USERS_CONFIG", new String[]{"KEY", "VALUE"}, "KEY=?",
                new String[]{key}, null, null, null, null);
        // Because KEY is unique, at most one row can match. The method returns null when the key
        // is absent.
        if (!cursor.moveToFirst()) {
            db.close();
            cursor.close();
            return null;
        }
        final String k = cursor.getString(cursor.getColumnIndex("KEY"));
        final String v = cursor.getString(cursor.getColumnIndex("VALUE"));
        db.close();
        cursor.close();
        return new UserConfig(k, v);
    }

    public List<String> getDownloadedTestObjects() {
        final List<String> result = new ArrayList<>();
        final SQLiteDatabase db = this.getReadableDatabase();

        // Each element is the raw JSON text written by insertDownloadedTest, in the order SQLite
        // returns the rows.
        final Cursor cursor = db.query("ITEST24_TESTS_DOWNLOADED", new String[]{"TEST_OBJECT"},
                null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                result.add(cursor.getString(cursor.getColumnIndex("TEST_OBJECT")));
            } while (cursor.moveToNext());
        }
        db.close();
        cursor.close();
        return result;
    }

    public List<Itest24Tests> getDownloadedTests() {
        final List<Itest24Tests> result = new ArrayList<>();
        final SQLiteDatabase db = this.getReadableDatabase();

        // The projection is one comma-joined string that names four columns. TEST_OBJECT is not
        // read, so each returned object gets only these four setters.
        final Cursor cursor = db.query("ITEST24_TESTS_DOWNLOADED", new String[]{"TEST_ID,TEST_NAME,TEST_FILE_ID,TEST_FILE_ANSWER_ID"},
                null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                final Itest24Tests tests = new Itest24Tests();
                tests.setTestid(cursor.getLong(cursor.getColumnIndex("TEST_ID")));
                tests.setTestName(cursor.getString(cursor.getColumnIndex("TEST_NAME")));
                tests.setLinkTestFile(cursor.getString(cursor.getColumnIndex("TEST_FILE_ID")));
                tests.setLinkTestAnswerFile(cursor.getString(cursor.getColumnIndex("TEST_FILE_ANSWER_ID")));
                result.add(tests);
            } while (cursor.moveToNext());
        }
        db.close();
        cursor.close();
        return result;
    }

    public void removeLesson(final long lessonId) {
        final SQLiteDatabase db = this.getWritableDatabase();
        db.delete("ITEST24_LESSONS_SAVE", "LESSONS_ID=?", new String[]{String.valueOf(lessonId)});
        db.close();
    }

    public void resetDatabase() {
        // Drops all five tables and recreates them with onCreate on the same open handle, so every
        // table comes back empty. DROP TABLE IF EXISTS means the call does not fail when a table
        // is already missing.
        final SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS ITEST24_USERS");
        db.execSQL("DROP TABLE IF EXISTS ITEST24_USERS_CONFIG");
        db.execSQL("DROP TABLE IF EXISTS ITEST24_TESTS_SAVE");
        db.execSQL("DROP TABLE IF EXISTS ITEST24_LESSONS_SAVE");
        db.execSQL("DROP TABLE IF EXISTS ITEST24_TESTS_DOWNLOADED");
        this.onCreate(db);
        db.close();
    }
}

/*
 * Exercises Itest24DatabaseHelper on a Robolectric application context: the stored login session,
 * saved test and lesson ids, and downloaded tests with their file links. Each test builds a new
 * helper before it runs.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.user.UsersForm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Itest24DatabaseHelperTest {
    private Itest24DatabaseHelper db;

    @Before
    public void open() {
        db = new Itest24DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedSessionReadsBackByItsType() {
        assertNull(db.getUsersForm());

        UsersForm basic = new UsersForm();
        basic.setEmailAddress("ann@example.com");
        basic.setPassword("secret");
        // A BASIC save keeps the email and password, and the social id reads back null.
        db.saveUser(basic, "BASIC");
        UsersForm read = db.getUsersForm();
        assertEquals("ann@example.com", read.getEmailAddress());
        assertEquals("secret", read.getPassword());
        assertNull(read.getSocialId());

        UsersForm social = new UsersForm();
        social.setSocialId("g-123");
        social.setSocialType(2L);
        // A SOCIAL save replaces the earlier session: the read keeps the social id and type, and
        // the email from the BASIC save is gone.
        db.saveUser(social, "SOCIAL");
        read = db.getUsersForm();
        assertEquals("g-123", read.getSocialId());
        assertEquals(Long.valueOf(2), read.getSocialType());
        assertNull(read.getEmailAddress());

        // After clearing, getUsersForm returns null rather than an empty user.
        db.clearUsers();
        assertNull(db.getUsersForm());
    }

    @Test
    public void savedTestsAndLessons() {
        db.saveTest(3);
        db.saveTest(8);
        db.saveLesson(4);
        assertTrue(db.isTestSaved(3));
        assertFalse(db.isTestSaved(4));
        assertTrue(db.isLessonSaved(4));
        // Saved test ids come back as longs, 3 then 8, and hold only tests, not the lesson id 4.
        assertEquals(List.of(3L, 8L), db.getSavedTestIds());

        db.removeTest(3);
        db.removeLesson(4);
        assertEquals(List.of(8L), db.getSavedTestIds());
        // With its one lesson removed, the lesson list is empty, not null.
        assertTrue(db.getSavedLessonIds().isEmpty());
    }

    @Test
    public void downloadedTestsAreKeptWithTheirFilesAndRemoved() {
        Itest24Tests test = new Itest24Tests();
        test.setTestid(12L);
        test.setTestName("Full test 1");
        test.setLinkTestFile("file-12");
        test.setLinkTestAnswerFile("answers-12");
        // The insert stores the name and both file links along with the id.
        db.insertDownloadedTest(test);

        assertTrue(db.isTestDownloaded(12));
        Itest24Tests read = db.getDownloadedTests().get(0);
        assertEquals("Full test 1", read.getTestName());
        assertEquals("file-12", read.getLinkTestFile());
        assertEquals("answers-12", read.getLinkTestAnswerFile());
        // getDownloadedTestObjects gives each test as a JSON string keyed by the model's field
        // names.
        assertTrue(db.getDownloadedTestObjects().get(0).contains("\"testName\":\"Full test 1\""));

        db.removeDownloadedTest(12);
        assertFalse(db.isTestDownloaded(12));
        assertTrue(db.getDownloadedTests().isEmpty());
    }
}

/*
 * Tests the Retrofit API layer end to end against the test server, which is started once for the
 * class. Each test builds request forms, runs the calls synchronously and checks the bodies the
 * server returns. The finished-test case adds a result that the history call then reads back, so
 * results recorded there outlast the single test.
 */
package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valsadex.toeic.model.AppCategory;
import com.valsadex.toeic.model.Itest24AnswersMethodFile;
import com.valsadex.toeic.model.Itest24EndTestDataRequest;
import com.valsadex.toeic.model.Itest24Questions;
import com.valsadex.toeic.model.Itest24Results;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.Itest24TestsForm;
import com.valsadex.toeic.model.user.Itest24ProfileDataResponse;
import com.valsadex.toeic.model.user.UsersForm;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.support.FormatUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Response;
import server.TestServer;

/** The app's API layer (RetrofitClient, UserApi, LessonApi and its Gson) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {
    private static UserApi users;
    private static LessonApi lessons;

    @BeforeClass
    public static void connect() {
        TestServer.start();
        // Both services come from the same client setup and the base URL that FormatUtils gives
        // for a null argument, so they reach the server started just above.
        users = RetrofitClient.getRetrofit(null, FormatUtils.getBaseUrl(null)).create(UserApi.class);
        lessons = RetrofitClient.getRetrofit(null, FormatUtils.getBaseUrl(null)).create(LessonApi.class);
    }

    private static UsersForm login(String email, String password) {
        UsersForm form = new UsersForm();
        form.setEmailAddress(email);
        form.setPassword(password);
        return form;
    }

    /**
     * Test type 1 and enabled flag 1 pick the set of tests that the paging checks below count on.
     */
    private static Itest24TestsForm testsForm(int begin, int rowPerPage) {
        Itest24TestsForm form = new Itest24TestsForm();
        form.setTestType(1L);
        form.setTestEnabled(1L);
        form.setBegin(begin);
        form.setRowPerPage(rowPerPage);
        return form;
    }

    private static List<Long> ids(List<Itest24Tests> tests) {
        List<Long> ids = new ArrayList<>();
        tests.forEach(t -> ids.add(t.getTestid()));
        return ids;
    }

    @Test
    public void logInWithTheRightPasswordOnly() throws Exception {
        Response<Itest24ProfileDataResponse> right = users.authenticate(login("learner@example.com", "practice123")).execute();
        // A good login gives status 200 and the user record without its password field.
        assertEquals(200, right.code());
        assertEquals(Long.valueOf(1), right.body().getUsersBO().getUserId());
        assertEquals("Lan Tran", right.body().getUsersBO().getFullName());
        assertNull(right.body().getUsersBO().getPassword());

        Response<Itest24ProfileDataResponse> wrong = users.authenticate(login("learner@example.com", "guess")).execute();
        // A wrong password is reported by an empty user record in the body, not by the status
        // code.
        assertNull(wrong.body().getUsersBO());
    }

    @Test
    public void categoryListHasTopLevelCategoriesAndTheirChildren() throws Exception {
        List<AppCategory> categories = lessons.getAppCategories().execute().body().getLsAppCategoryBO();
        AppCategory listening = categories.stream().filter(c -> c.getCategoryId() == 2L).findFirst().get();
        // Category 2 is top level because it has no parent; the last check shows that at least one
        // other category names 2 as its parent.
        assertNull(listening.getParentId());
        assertEquals("103,104", listening.getCategoryDesc());
        assertTrue(categories.stream().anyMatch(c -> Long.valueOf(2).equals(c.getParentId())));
    }

    @Test
    public void aTestsQuestionsAndAnAnswerSheet() throws Exception {
        Itest24TestsForm form = new Itest24TestsForm();
        form.setTestid(103L);
        List<Itest24Questions> questions = lessons.getQuestionsForTest(form).execute().body().getLstItest24Questions();
        assertEquals(3, questions.size());
        // The second answer of the first question is B and is marked correct.
        assertEquals("B", questions.get(0).getLstAnswersBO().get(1).getAnswerNo());
        assertTrue(questions.get(0).getLstAnswersBO().get(1).checkAnserCorrect());

        form.setTestid(101L);
        form.setTestType(1L);
        // With type 1 set, the same call returns test 101's answer sheet in the method-file list
        // instead of the questions list.
        List<Itest24AnswersMethodFile> sheet = lessons.getQuestionsForTest(form).execute().body().getLstItest24AnswersMethodFileBO();
        assertEquals(6, sheet.size());
        assertEquals("B", sheet.get(0).getAnswerText());
        // The fifth entry holds two accepted forms joined by a slash.
        assertEquals("went/gone", sheet.get(4).getAnswerText());
    }

    @Test
    public void finishedTestAppearsInTheHistoryWithItsTest() throws Exception {
        Itest24Results result = new Itest24Results();
        result.setTestid(105L);
        result.setUserid(1L);
        result.setResultPoints(2L);
        result.setResultPointsmax(3L);
        result.setResultTimeexceeded("4");
        result.setResultDatestart(new Date());
        Itest24EndTestDataRequest request = new Itest24EndTestDataRequest();
        request.setItest24Results(result);
        // Only a non-null body is required from finishing the test.
        assertNotNull(lessons.finishTest(request).execute().body());

        UsersForm user = new UsersForm();
        user.setUserId(1L);
        // The result just recorded comes back first, so the history lists the newest result first,
        // with its test attached.
        Itest24Results latest = users.getTestHistory(user).execute().body().getLstItest24Results().get(0);
        assertEquals(Long.valueOf(2), latest.getResultPoints());
        assertEquals("4", latest.getResultTimeexceeded());
        assertEquals("Incomplete sentences", latest.getItest24Tests().getTestName());
    }

    @Test
    public void listsPageByBeginAndRowPerPage() throws Exception {
        // Begin and rowPerPage act as first and last 1-based positions: 0 to 2 gives the first two
        // tests, and 3 to 4 gives the third and fourth.
        assertEquals(List.of(101L, 102L), ids(lessons.getTests(testsForm(0, 2)).execute().body().getLstItest24TestsBO()));
        assertEquals(List.of(103L, 104L), ids(lessons.getTests(testsForm(3, 4)).execute().body().getLstItest24TestsBO()));
        // A rowPerPage of zero drops the limit, and all six tests come back.
        assertEquals(6, lessons.getTests(testsForm(0, 0)).execute().body().getLstItest24TestsBO().size());
    }

    @Test
    public void affiliateCodeErrors() throws Exception {
        UsersForm form = new UsersForm();
        form.setUserId(1L);
        form.setAffiliateCodeUserAdd("NO-SUCH-CODE");
        // An unknown code for a known user gives the code error.
        assertEquals("USER_ADD_CODE_NOT_FOUND", users.updateAffiliateCodeUser(form).execute().body().getErrorCode());
        form.setUserId(999L);
        // With an unknown user, the user error wins even though the code is still unknown, so the
        // user is checked first.
        assertEquals("USER_NOT_FOUND", users.updateAffiliateCodeUser(form).execute().body().getErrorCode());
    }

    @Test
    public void testFilesComeFromTheFileHostSetting() throws Exception {
        Request request = new Request.Builder()
                .url(FormatUtils.getFileHost() + "uc?id=ft01-booklet&export=download").build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // The downloaded bytes must match the booklet file stored under stubs/server/files
            // exactly.
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/booklet.pdf")), response.body().bytes());
        }
    }
}

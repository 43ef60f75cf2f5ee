// Stand-in for the app's backend server: the work behind each endpoint, on the data loaded from
// stubs/server/data.json and kept in memory while the server runs.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

class Backend {
    /** The date shape the app's Gson reads and writes. */
    private static final String DATE_PATTERN = "dd-MM-yyyy HH:mm:ss";
    private static final long DAY_MILLIS = 24L * 3600 * 1000;

    static final class Reply {
        final int status;
        final String json;

        Reply(int status, String json) {
            this.status = status;
            this.json = json;
        }
    }

    private final Path dataDir;
    private final JsonObject data;
    private final JsonArray results = new JsonArray();
    private final JsonArray reports = new JsonArray();
    private final SecureRandom random = new SecureRandom();

    /** fileHost: this server's file host address, against which the data's relative image links resolve. */
    Backend(Path dataDir, String fileHost) throws IOException {
        this.dataDir = dataDir;
        this.data = JsonParser.parseString(Files.readString(dataDir.resolve("data.json"))).getAsJsonObject();
        for (String[] link : new String[][] {{"users", "picture"}, {"notifications", "notificationUrl"}}) {
            for (JsonElement item : data.getAsJsonArray(link[0])) {
                String address = str(item.getAsJsonObject(), link[1]);
                if (address != null && !address.contains("://")) {
                    item.getAsJsonObject().addProperty(link[1], fileHost + address);
                }
            }
        }
        for (JsonElement test : data.getAsJsonArray("tests")) {
            JsonObject t = test.getAsJsonObject();
            putFileSize(t, "linkTestFile", "sizeTestFile");
            putFileSize(t, "linkTestAnswerFile", "sizeTestAnswerFile");
            putFileSize(t, "linkTestMediaFile", "sizeTestMediaFile");
        }
    }

    private void putFileSize(JsonObject test, String linkKey, String sizeKey) throws IOException {
        Path file = file(str(test, linkKey));
        if (file != null) {
            test.addProperty(sizeKey, Files.size(file));
        }
    }

    /** The file stored under a file id, or null. */
    Path file(String id) {
        JsonObject files = data.getAsJsonObject("files");
        if (id == null || !files.has(id)) {
            return null;
        }
        Path file = dataDir.resolve(files.get(id).getAsString());
        return Files.isRegularFile(file) ? file : null;
    }

    synchronized Reply handle(String endpoint, String body) {
        JsonObject form = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject out = new JsonObject();
        switch (endpoint) {
            case "itest24common/authenticate":
                return authenticate(form, out);
            case "itest24common/updateSocialInfo":
                return withUser(form, out, user -> {
                    copy(form, user, "fullName", "emailAddress", "picture", "socialLink");
                });
            case "itest24common/updateWallet":
                return withUser(form, out, user -> copy(form, user, "wallet"));
            case "itest24common/changeVip":
                return changeVip(form, out);
            case "itest24common/buyVip":
                return withUser(form, out, user -> addVip(user, num(form, "wallet"), str(form, "description")));
            case "itest24common/buyRemoveAds":
                return withUser(form, out, user -> {
                    user.addProperty("isRemoveAds", "YES");
                    addVip(user, num(form, "wallet"), str(form, "description"));
                });
            case "itest24common/getTestHis":
                return testHistory(form, out);
            case "itest24common/getAffiliateCode":
                return withUser(form, out, user -> {
                    if (str(user, "affiliateCode") == null) {
                        user.addProperty("affiliateCode", newAffiliateCode());
                    }
                });
            case "itest24common/updateAffiliateCodeUser":
                return addAffiliateCode(form, out);
            case "itest24common/deleteAcount":
                return deleteAccount(form, out);
            case "itest24common/getNotificationList":
                return notifications(form, out);
            case "itest24common/getNotificationDetail":
                return notificationDetail(form, out);
            case "appcommon/getAppToeicCategory":
                out.add("lsAppCategoryBO", data.getAsJsonArray("appCategories").deepCopy());
                return ok(out);
            case "itest24common/getDataForViewMainLessons":
                return mainLessons(form, out);
            case "itest24common/getListDataLessons":
                out.add("lstItest24LessonsBO", page(select("lessons", lessonFilter(form)), form));
                return ok(out);
            case "itest24common/getListDataLessonsDetail":
                out.add("lstItest24LessonsDetailBO", select("lessonSections", s -> eq(s, "lessonsId", form)
                        && (!form.has("status") || eq(s, "status", form))));
                return ok(out);
            case "itest24common/getListDataTestFollowLesson":
                out.add("lstItest24TestsBO", select("tests", testFilter(form)));
                return ok(out);
            case "itest24common/getListDataTest":
                out.add("lstItest24TestsBO", page(select("tests", testFilter(form)), form));
                return ok(out);
            case "itest24common/getListQuestionForTest":
                return questions(form, out);
            case "itest24common/finishTest":
                return finishTest(form, out);
            case "itest24common/reportQuestionError":
                JsonObject report = form.deepCopy();
                report.addProperty("reportId", reports.size() + 1);
                report.addProperty("reportCreateDate", format(new Date()));
                reports.add(report);
                return ok(out);
            default:
                return new Reply(404, "{\"errorCode\":\"NOT_FOUND\"}");
        }
    }

    // ---- users -------------------------------------------------------------------------------

    private interface UserChange {
        void apply(JsonObject user);
    }

    private Reply authenticate(JsonObject form, JsonObject out) {
        JsonObject user;
        if (str(form, "socialId") != null) {
            user = find("users", u -> eq(u, "socialId", form) && eq(u, "socialType", form));
            if (user == null) {
                user = new JsonObject();
                user.addProperty("userId", nextId("users", "userId"));
                copy(form, user, "socialId", "socialType", "fullName", "emailAddress", "picture", "userName");
                user.addProperty("wallet", 0);
                user.addProperty("isRemoveAds", "NO");
                user.addProperty("status", 1);
                data.getAsJsonArray("users").add(user);
            }
        } else {
            String email = str(form, "emailAddress");
            String password = str(form, "password");
            user = find("users", u -> email != null && email.trim().equalsIgnoreCase(str(u, "emailAddress"))
                    && password != null && password.equals(str(u, "password")));
        }
        if (user == null) {
            out.addProperty("errorCode", "LOGIN_FAILED");
        } else {
            out.add("usersBO", publicUser(user));
        }
        return ok(out);
    }

    private Reply withUser(JsonObject form, JsonObject out, UserChange change) {
        JsonObject user = find("users", u -> eq(u, "userId", form));
        if (user == null) {
            out.addProperty("errorCode", "USER_NOT_FOUND");
        } else {
            change.apply(user);
            out.add("usersBO", publicUser(user));
        }
        return ok(out);
    }

    /** Five coins buy one day of VIP; the coins asked for must be held. */
    private Reply changeVip(JsonObject form, JsonObject out) {
        JsonObject user = find("users", u -> eq(u, "userId", form));
        long coins = num(form, "wallet");
        if (user == null) {
            out.addProperty("errorCode", "USER_NOT_FOUND");
            return new Reply(400, out.toString());
        }
        long held = num(user, "wallet");
        long days = coins / 5;
        if (days < 1 || coins > held) {
            out.addProperty("errorCode", "NOT_ENOUGH_COIN");
            return new Reply(400, out.toString());
        }
        user.addProperty("wallet", held - days * 5);
        addVip(user, days, "coins:" + days * 5);
        out.add("usersBO", publicUser(user));
        return ok(out);
    }

    /** A VIP period of the given days, from now or from the end of the running one. */
    private void addVip(JsonObject user, long days, String description) {
        JsonArray payments = user.has("lstPayment") ? user.getAsJsonArray("lstPayment") : new JsonArray();
        user.add("lstPayment", payments);
        if (days <= 0) {
            return;
        }
        Date start = new Date();
        Date runningEnd = payments.size() > 0 ? parse(str(payments.get(0).getAsJsonObject(), "endDate")) : null;
        if (runningEnd != null && runningEnd.after(start)) {
            start = runningEnd;
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("startDate", format(start));
        payment.addProperty("endDate", format(new Date(start.getTime() + days * DAY_MILLIS)));
        payment.addProperty("days", days);
        payment.addProperty("description", description);
        JsonArray newest = new JsonArray();
        newest.add(payment);
        newest.addAll(payments);
        user.add("lstPayment", newest);
    }

    /** The user as the app sees it: no password, and VIP while a paid period runs. */
    private JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        boolean vip = false;
        if (user.has("lstPayment") && user.getAsJsonArray("lstPayment").size() > 0) {
            Date end = parse(str(user.getAsJsonArray("lstPayment").get(0).getAsJsonObject(), "endDate"));
            vip = end != null && end.after(new Date());
        }
        copy.addProperty("isVip", vip);
        return copy;
    }

    private String newAffiliateCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                code.append(letters.charAt(random.nextInt(letters.length())));
            }
            String candidate = code.toString();
            if (find("users", u -> candidate.equalsIgnoreCase(str(u, "affiliateCode"))) == null) {
                return candidate;
            }
        }
    }

    private Reply addAffiliateCode(JsonObject form, JsonObject out) {
        JsonObject user = find("users", u -> eq(u, "userId", form));
        String code = str(form, "affiliateCodeUserAdd");
        if (user == null) {
            out.addProperty("errorCode", "USER_NOT_FOUND");
        } else if (str(user, "affiliateCodeUserAdd") != null) {
            out.addProperty("errorCode", "USER_EXIST_CODE_AFFILIATE");
        } else if (code == null || find("users", u -> u != user
                && code.trim().equalsIgnoreCase(str(u, "affiliateCode"))) == null) {
            out.addProperty("errorCode", "USER_ADD_CODE_NOT_FOUND");
        } else {
            user.addProperty("affiliateCodeUserAdd", code.trim().toUpperCase(Locale.ROOT));
            out.add("usersBO", publicUser(user));
        }
        return ok(out);
    }

    private Reply deleteAccount(JsonObject form, JsonObject out) {
        JsonObject user = find("users", u -> eq(u, "userName", form));
        if (user == null) {
            out.addProperty("errorCode", "USER_NOT_FOUND");
        } else {
            data.getAsJsonArray("users").remove(user);
            for (int i = results.size() - 1; i >= 0; i--) {
                if (eq(results.get(i).getAsJsonObject().getAsJsonObject("itest24Results"), "userid", user, "userId")) {
                    results.remove(i);
                }
            }
        }
        return ok(out);
    }

    // ---- tests and results -------------------------------------------------------------------

    private Predicate<JsonObject> testFilter(JsonObject form) {
        List<Long> ids = longs(form, "lstIdTestSelected");
        String tag = str(form, "tagNames");
        String keyword = str(form, "testName");
        return t -> (ids.isEmpty() || ids.contains(num(t, "testid")))
                && (!form.has("testid") || eq(t, "testid", form))
                && (!form.has("testEnabled") || eq(t, "testEnabled", form))
                && (!form.has("testType") || eq(t, "testType", form))
                && (!form.has("categoryId") || eq(t, "categoryId", form))
                && (tag == null || hasTag(str(t, "tagNames"), tag))
                && (keyword == null || contains(str(t, "testName"), keyword) || keyword.equalsIgnoreCase(str(t, "testCode")));
    }

    private Reply questions(JsonObject form, JsonObject out) {
        long testId = num(form, "testid");
        JsonArray questions = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("questions")) {
            JsonObject q = element.getAsJsonObject();
            if (num(q, "testid") != testId) {
                continue;
            }
            JsonObject question = q.deepCopy();
            question.remove("testid");
            question.remove("answers");
            JsonArray answers = new JsonArray();
            long answerId = num(q, "questionid") * 10;
            for (JsonElement a : q.getAsJsonArray("answers")) {
                JsonArray row = a.getAsJsonArray();
                JsonObject answer = new JsonObject();
                answer.addProperty("answerid", ++answerId);
                answer.addProperty("questionid", num(q, "questionid"));
                answer.addProperty("answerNo", row.get(0).getAsString());
                answer.addProperty("answerText", row.get(1).getAsString());
                answer.addProperty("answerCorrect", row.get(2).getAsLong());
                answer.addProperty("answerFeedback", row.get(3).getAsString());
                answers.add(answer);
            }
            question.add("lstAnswersBO", answers);
            questions.add(question);
        }
        JsonArray sheet = new JsonArray();
        JsonObject rows = find("answerSheets", s -> num(s, "testid") == testId);
        if (rows != null) {
            for (JsonElement r : rows.getAsJsonArray("rows")) {
                JsonArray row = r.getAsJsonArray();
                JsonObject answer = new JsonObject();
                answer.addProperty("answerid", testId * 1000 + row.get(0).getAsLong());
                answer.addProperty("answerNo", row.get(0).getAsLong());
                answer.addProperty("answerType", row.get(1).getAsString());
                answer.addProperty("answerText", row.get(2).getAsString());
                answer.addProperty("iscasesensitive", "0");
                answer.addProperty("testid", testId);
                sheet.add(answer);
            }
        }
        out.add("lstItest24Questions", questions);
        out.add("lstItest24AnswersMethodFileBO", sheet);
        return ok(out);
    }

    private Reply finishTest(JsonObject form, JsonObject out) {
        if (!form.has("itest24Results")) {
            out.addProperty("errorCode", "RESULT_REQUIRED");
            return new Reply(400, out.toString());
        }
        JsonObject result = form.getAsJsonObject("itest24Results").deepCopy();
        result.addProperty("resultid", results.size() + 1);
        result.remove("itest24TestsBO");
        JsonObject stored = form.deepCopy();
        stored.add("itest24Results", result);
        results.add(stored);
        return ok(out);
    }

    private Reply testHistory(JsonObject form, JsonObject out) {
        JsonArray list = new JsonArray();
        for (int i = results.size() - 1; i >= 0; i--) {
            JsonObject result = results.get(i).getAsJsonObject().getAsJsonObject("itest24Results");
            JsonObject test = find("tests", t -> num(t, "testid") == num(result, "testid"));
            if (eq(result, "userid", form, "userId") && test != null) {
                JsonObject row = result.deepCopy();
                row.add("itest24TestsBO", test.deepCopy());
                list.add(row);
            }
        }
        out.add("lstItest24Results", list);
        return ok(out);
    }

    // ---- lessons -----------------------------------------------------------------------------

    private Predicate<JsonObject> lessonFilter(JsonObject form) {
        List<Long> ids = longs(form, "lstIdLessonsSelected");
        String keyword = str(form, "lessonsTitle");
        return l -> (ids.isEmpty() || ids.contains(num(l, "id")))
                && (!form.has("categoryId") || eq(l, "categoryId", form))
                && (!form.has("childCategoryId") || eq(l, "childCategoryId", form))
                && (!form.has("lessonsStatus") || eq(l, "lessonsStatus", form))
                && (keyword == null || contains(str(l, "lessonsTitle"), keyword));
    }

    private Reply mainLessons(JsonObject form, JsonObject out) {
        List<Long> parents = longs(form, "lstParrentId");
        JsonArray categories = select("lessonCategories", c -> parents.isEmpty() || parents.contains(num(c, "parentId")));
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            category.add("lstLessonsShow", select("lessons", l -> "publish".equals(str(l, "lessonsStatus"))
                    && (num(l, "categoryId") == num(category, "categoryId")
                    || num(l, "childCategoryId") == num(category, "categoryId"))));
        }
        out.add("lstCategory", categories);
        return ok(out);
    }

    // ---- notifications -----------------------------------------------------------------------

    private Reply notifications(JsonObject form, JsonObject out) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : select("notifications", n -> (!n.has("channel") || eq(n, "channel", form))
                && (!n.has("notificationUserid") || eq(n, "notificationUserid", form)))) {
            list.add(element.getAsJsonObject());
        }
        list.sort(Comparator.comparing((JsonObject n) -> parse(str(n, "notificationCreate")),
                Comparator.nullsLast(Comparator.<Date>reverseOrder())));
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        out.add("lstNotificationBO", page(sorted, form));
        return ok(out);
    }

    private Reply notificationDetail(JsonObject form, JsonObject out) {
        JsonObject notification = find("notifications", n -> eq(n, "notificationId", form));
        if (notification == null) {
            out.addProperty("errorCode", "NOTIFICATION_NOT_FOUND");
            return ok(out);
        }
        out.add("lstItest24TestsBO", select("tests", t -> notification.has("testId")
                && num(t, "testid") == num(notification, "testId")));
        out.add("lstItest24LessonsBO", select("lessons", l -> notification.has("lessonId")
                && num(l, "id") == num(notification, "lessonId")));
        JsonArray self = new JsonArray();
        self.add(notification.deepCopy());
        out.add("lstNotificationBO", self);
        return ok(out);
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static Reply ok(JsonObject out) {
        return new Reply(200, new Gson().toJson(out));
    }

    /** Rows numbered from 1, from begin to rowPerPage inclusive; rowPerPage 0 means all. */
    private static JsonArray page(JsonArray rows, JsonObject form) {
        long begin = Math.max(1, num(form, "begin"));
        long end = num(form, "rowPerPage");
        if (end <= 0) {
            return rows;
        }
        JsonArray page = new JsonArray();
        for (long n = begin; n <= Math.min(end, rows.size()); n++) {
            page.add(rows.get((int) n - 1));
        }
        return page;
    }

    private JsonArray select(String table, Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(table)) {
            if (filter.test(element.getAsJsonObject())) {
                out.add(element.deepCopy());
            }
        }
        return out;
    }

    private JsonObject find(String table, Predicate<JsonObject> filter) {
        for (JsonElement element : data.getAsJsonArray(table)) {
            if (filter.test(element.getAsJsonObject())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private long nextId(String table, String key) {
        long max = 0;
        for (JsonElement element : data.getAsJsonArray(table)) {
            max = Math.max(max, num(element.getAsJsonObject(), key));
        }
        return max + 1;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key) && !from.get(key).isJsonNull()) {
                to.add(key, from.get(key).deepCopy());
            }
        }
    }

    private static boolean eq(JsonObject a, String key, JsonObject b) {
        return eq(a, key, b, key);
    }

    private static boolean eq(JsonObject a, String keyA, JsonObject b, String keyB) {
        JsonElement x = a.get(keyA);
        JsonElement y = b.get(keyB);
        return x != null && y != null && !x.isJsonNull() && x.getAsString().equals(y.getAsString());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static List<Long> longs(JsonObject o, String key) {
        List<Long> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            o.getAsJsonArray(key).forEach(e -> out.add(e.getAsLong()));
        }
        return out;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
    }

    private static boolean hasTag(String tags, String tag) {
        if (tags != null) {
            for (String t : tags.split(",")) {
                if (t.trim().equalsIgnoreCase(tag.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String format(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.ROOT).format(date);
    }

    private static Date parse(String text) {
        try {
            return text == null ? null : new SimpleDateFormat(DATE_PATTERN, Locale.ROOT).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}

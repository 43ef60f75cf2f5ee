/*
 * Holds the settings of one test as Gson-annotated fields and converts them to and from an
 * Itest24Tests object: toBO builds a new Itest24Tests from the form, and the Itest24Tests
 * constructor fills a form back. Five numeric settings (testCanreview, testContentprotection,
 * testResultShowgradefeedback, testSectionstype, testShuffleq) each have a Boolean mirror. The
 * Boolean setters write 1 or 0 into the Long, and the reconciling getters rewrite the mirror from
 * the Long, so the two agree only after one of those calls. Fields such as the four date-range
 * fields, begin, rowPerPage, lstIdTestSelected, userName, action and ckbKeepDialog stay on the
 * form and never reach toBO. The copy constructor duplicates a form field by field and shares its
 * Date references.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Itest24TestsForm implements Serializable {

    // Fields
    @Expose
    @SerializedName("gscaleid")
    private Long gscaleid;
    @Expose
    @SerializedName("resultEtemplateid")
    private Long resultEtemplateid;
    @Expose
    @SerializedName("rtemplateid")
    private Long rtemplateid;
    @Expose
    @SerializedName("subjectid")
    private Long subjectid;
    @Expose
    @SerializedName("tagNames")
    private String tagNames;
    @Expose
    @SerializedName("testid")
    private Long testid;
    @Expose
    @SerializedName("testAttempts")
    private Long testAttempts;
    /**
     * The Long is the value toBO passes on; the Boolean mirror declared next is derived from it by
     * the rule 1 means true and anything else means false.
     */
    @Expose
    @SerializedName("testCanreview")
    private Long testCanreview;
    /**
     * Mirror of testCanreview. Gson serializes this stored value, so the JSON can show null or an
     * out-of-date flag until isBooleanTestCanreview or setBooleanTestCanreview has run on this
     * instance.
     */
    @Expose
    @SerializedName("booleanTestCanreview")
    private Boolean booleanTestCanreview;
    @Expose
    @SerializedName("testCode")
    private String testCode;
    @Expose
    @SerializedName("testContentprotection")
    private Long testContentprotection;
    /**
     * Mirror of testContentprotection, brought in line by getBooleanTestContentprotection or
     * setBooleanTestContentprotection; the constructors never set it.
     */
    @Expose
    @SerializedName("booleanTestContentprotection")
    private Boolean booleanTestContentprotection;
    @Expose
    @SerializedName("testCreatedate")
    private Date testCreatedate;
    @Expose
    @SerializedName("testDateend")
    private Date testDateend;
    @Expose
    @SerializedName("testDatestart")
    private Date testDatestart;
    @Expose
    @SerializedName("testDescription")
    private String testDescription;
    @Expose
    @SerializedName("testEnabled")
    private Long testEnabled;
    @Expose
    @SerializedName("testForall")
    private String testForall;
    @Expose
    @SerializedName("testInstructions")
    private String testInstructions;
    @Expose
    @SerializedName("testName")
    private String testName;
    @Expose
    @SerializedName("testNexttestid")
    private Long testNexttestid;
    @Expose
    @SerializedName("testNotes")
    private String testNotes;
    @Expose
    @SerializedName("testOtherRepeatuntilcorrect")
    private String testOtherRepeatuntilcorrect;
    @Expose
    @SerializedName("testPrevtestid")
    private Long testPrevtestid;
    @Expose
    @SerializedName("testPrice")
    private Long testPrice;
    @Expose
    @SerializedName("testQsperpage")
    private Long testQsperpage;
    @Expose
    @SerializedName("testReportgradecondition")
    private String testReportgradecondition;
    @Expose
    @SerializedName("testResultEmail")
    private String testResultEmail;
    @Expose
    @SerializedName("testResultEmailtouser")
    private String testResultEmailtouser;
    @Expose
    @SerializedName("testResultRtemplateid")
    private Long testResultRtemplateid;
    @Expose
    @SerializedName("testResultShowanswers")
    private String testResultShowanswers;
    @Expose
    @SerializedName("testResultShowgrade")
    private String testResultShowgrade;
    @Expose
    @SerializedName("testResultShowgradefeedback")
    private Long testResultShowgradefeedback;
    /**
     * Mirror of testResultShowgradefeedback; stays null after either constructor until its getter
     * or setter runs.
     */
    @Expose
    @SerializedName("booleanTestResultShowgradefeedback")
    private Boolean booleanTestResultShowgradefeedback;
    @Expose
    @SerializedName("testResultShowhtml")
    private String testResultShowhtml;
    @Expose
    @SerializedName("testResultShowpdf")
    private String testResultShowpdf;
    @Expose
    @SerializedName("testResultShowpoints")
    private String testResultShowpoints;
    @Expose
    @SerializedName("testSectionstype")
    private Long testSectionstype;
    /**
     * Mirror of testSectionstype; stays null after either constructor until its getter or setter
     * runs.
     */
    @Expose
    @SerializedName("booleanTestSectionstype")
    private Boolean booleanTestSectionstype;
    @Expose
    @SerializedName("testShowqfeedback")
    private String testShowqfeedback;
    @Expose
    @SerializedName("testShufflea")
    private String testShufflea;
    /**
     * Mirror of testShuffleq, declared ahead of the Long it follows; declaration order has no
     * effect on the mirroring.
     */
    @Expose
    @SerializedName("booleanTestShuffleq")
    private Boolean booleanTestShuffleq;
    @Expose
    @SerializedName("testShuffleq")
    private Long testShuffleq;
    @Expose
    @SerializedName("testTime")
    private Long testTime;
    @Expose
    @SerializedName("testTimeforceout")
    private String testTimeforceout;
    @Expose
    @SerializedName("testTimingq")
    private String testTimingq;
    @Expose
    @SerializedName("testType")
    private Long testType;
    @Expose
    @SerializedName("userId")
    private Long userId;

    /**
     * Reached only through its getter and setter; toBO, both constructors and toString all leave
     * it out.
     */
    @Expose
    @SerializedName("lessonsSelectSatus")
    private Long lessonsSelectSatus;

    /**
     * Printed by toString, but toBO and both constructors leave it out, so it never moves to
     * another object.
     */
    @Expose
    @SerializedName("ckbKeepDialog")
    private Boolean ckbKeepDialog;

    /**
     * Like ckbKeepDialog, printed by toString and otherwise carried only on this instance.
     */
    @Expose
    @SerializedName("action")
    private String action;

    /**
     * Stored boxed even though its setter takes a primitive; the constructors assign it straight
     * from a getter, so null can still arrive that way.
     */
    @Expose
    @SerializedName("isGroupPrivate")
    private Long isGroupPrivate;

    @Expose
    @SerializedName("testUrl")
    private String testUrl;

    @Expose
    @SerializedName("testImageUrl")
    private String testImageUrl;

    /**
     * No method in this class reads or writes this field; only reflective binding such as Gson's
     * can fill it, and toBO, the constructors and toString ignore it.
     */
    @Expose
    @SerializedName("categoryName")
    private String categoryName;

    @Expose
    @SerializedName("categoryId")
    private Long categoryId;

    @Expose
    @SerializedName("questionQty")
    private Long questionQty;

    @Expose
    @SerializedName("childCategoryId")
    private Long childCategoryId;

    /**
     * Primitive, so it reads 0 rather than null when never set; neither constructor copies it and
     * toBO and toString leave it out.
     */
    @Expose
    @SerializedName("begin")
    private int begin;

    /**
     * Same as begin: a primitive that defaults to 0 and stays only on this instance.
     */
    @Expose
    @SerializedName("rowPerPage")
    private int rowPerPage;

    /**
     * Kept by reference; neither constructor copies it and toBO leaves it out.
     */
    @Expose
    @SerializedName("lstIdTestSelected")
    private List<Long> lstIdTestSelected;

    /**
     * Has no getter or setter here, so only reflective binding can fill it; nothing else in the
     * class uses it.
     */
    @Expose
    @SerializedName("userName")
    private String userName;

    /**
     * This field and the next three are copied by the copy constructor and printed by toString,
     * but toBO does not pass them on and the Itest24Tests constructor does not fill them.
     */
    @Expose
    @SerializedName("testDateendBegin")
    private Date testDateendBegin;

    @Expose
    @SerializedName("testDateendEnd")
    private Date testDateendEnd;

    @Expose
    @SerializedName("testDatestartBegin")
    private Date testDatestartBegin;

    @Expose
    @SerializedName("testDatestartEnd")
    private Date testDatestartEnd;

    public String getAction() {
        return action;
    }

    public int getBegin() {
        return begin;
    }

    // The stored flag follows the numeric value: true when it is 1, false otherwise.
    public Boolean getBooleanTestContentprotection() {
        // The Long is unboxed and compared numerically with 1, so any Long holding 1 matches; the
        // null check comes first and && stops before unboxing, so a null Long gives false without
        // an exception. Example: a stored value of 2 stores and returns false.
        if (testContentprotection != null && testContentprotection == 1) {
            booleanTestContentprotection = true;
            return booleanTestContentprotection;
        }
        // Reached for null, 0 and every value other than 1, so after this getter the mirror is
        // never null.
        booleanTestContentprotection = false;
        return booleanTestContentprotection;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public Long getChildCategoryId() {
        return childCategoryId;
    }

    public Boolean getCkbKeepDialog() {
        return ckbKeepDialog;
    }

    public Long getGscaleid() {
        return gscaleid;
    }

    /**
     * Null while the value was never set.
     */
    public Long getIsGroupPrivate() {
        return isGroupPrivate;
    }

    public Long getLessonsSelectSatus() {
        return lessonsSelectSatus;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes ids changes this form's
     * list.
     */
    public List<Long> getLstIdTestSelected() {
        return lstIdTestSelected;
    }

    public Long getQuestionQty() {
        return questionQty;
    }

    public Long getResultEtemplateid() {
        return resultEtemplateid;
    }

    public int getRowPerPage() {
        return rowPerPage;
    }

    public Long getRtemplateid() {
        return rtemplateid;
    }

    public Long getSubjectid() {
        return subjectid;
    }

    public String getTagNames() {
        return tagNames;
    }

    public Long getTestAttempts() {
        return testAttempts;
    }

    public Long getTestCanreview() {
        return testCanreview;
    }

    public String getTestCode() {
        return testCode;
    }

    public Long getTestContentprotection() {
        return testContentprotection;
    }

    public Date getTestCreatedate() {
        return testCreatedate;
    }

    /**
     * Returns the stored Date itself; Date is mutable, so changing the returned object changes
     * this form as well.
     */
    public Date getTestDateend() {
        return testDateend;
    }

    public Date getTestDateendBegin() {
        return testDateendBegin;
    }

    public Date getTestDateendEnd() {
        return testDateendEnd;
    }

    public Date getTestDatestart() {
        return testDatestart;
    }

    public Date getTestDatestartBegin() {
        return testDatestartBegin;
    }

    public Date getTestDatestartEnd() {
        return testDatestartEnd;
    }

    public String getTestDescription() {
        return testDescription;
    }

    public Long getTestEnabled() {
        return testEnabled;
    }

    public String getTestForall() {
        return testForall;
    }

    public String getTestImageUrl() {
        return testImageUrl;
    }

    public String getTestInstructions() {
        return testInstructions;
    }

    public String getTestName() {
        return testName;
    }

    public Long getTestNexttestid() {
        return testNexttestid;
    }

    public String getTestNotes() {
        return testNotes;
    }

    public String getTestOtherRepeatuntilcorrect() {
        return testOtherRepeatuntilcorrect;
    }

    public Long getTestPrevtestid() {
        return testPrevtestid;
    }

    public Long getTestPrice() {
        return testPrice;
    }

    public Long getTestQsperpage() {
        return testQsperpage;
    }

    public String getTestReportgradecondition() {
        return testReportgradecondition;
    }

    public String getTestResultEmail() {
        return testResultEmail;
    }

    public String getTestResultEmailtouser() {
        return testResultEmailtouser;
    }

    public Long getTestResultRtemplateid() {
        return testResultRtemplateid;
    }

    public String getTestResultShowanswers() {
        return testResultShowanswers;
    }

    public String getTestResultShowgrade() {
        return testResultShowgrade;
    }

    public Long getTestResultShowgradefeedback() {
        return testResultShowgradefeedback;
    }

    public String getTestResultShowhtml() {
        return testResultShowhtml;
    }

    public String getTestResultShowpdf() {
        return testResultShowpdf;
    }

    public String getTestResultShowpoints() {
        return testResultShowpoints;
    }

    public Long getTestSectionstype() {
        return testSectionstype;
    }

    public String getTestShowqfeedback() {
        return testShowqfeedback;
    }

    public String getTestShufflea() {
        return testShufflea;
    }

    public Long getTestShuffleq() {
        return testShuffleq;
    }

    public Long getTestTime() {
        return testTime;
    }

    public String getTestTimeforceout() {
        return testTimeforceout;
    }

    public String getTestTimingq() {
        return testTimingq;
    }

    public Long getTestType() {
        return testType;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public Long getTestid() {
        return testid;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Has a side effect: the mirror is set from the Long before it is returned, true when the Long
     * is exactly 1 and false otherwise (null, 0, 2, ...). A later toString then shows that value.
     */
    public Boolean isBooleanTestCanreview() {
        // Example: testCanreview = 1L gives true; testCanreview = null skips the unboxing because
        // of the null check and falls through to false.
        if (testCanreview != null && testCanreview == 1) {
            booleanTestCanreview = true;
            return booleanTestCanreview;
        }
        booleanTestCanreview = false;
        return booleanTestCanreview;
    }

    /**
     * Same rule as the other mirrors: 1 sets the stored flag to true, any other value to false.
     */
    public Boolean isBooleanTestResultShowgradefeedback() {
        if (testResultShowgradefeedback != null && testResultShowgradefeedback == 1) {
            booleanTestResultShowgradefeedback = true;
            return booleanTestResultShowgradefeedback;
        }
        booleanTestResultShowgradefeedback = false;
        return booleanTestResultShowgradefeedback;
    }

    /**
     * Same rule as the other mirrors: 1 sets the stored flag to true, any other value to false.
     */
    public Boolean isBooleanTestSectionstype() {
        // A value other than 0 or 1, such as 3, reads as false here but stays 3 in
        // testSectionstype until setBooleanTestSectionstype overwrites it with 0 or 1.
        if (testSectionstype != null && testSectionstype == 1) {
            booleanTestSectionstype = true;
            return booleanTestSectionstype;
        }
        booleanTestSectionstype = false;
        return booleanTestSectionstype;
    }

    /**
     * Same rule as the other mirrors: 1 sets the stored flag to true, any other value to false.
     */
    public Boolean isBooleanTestShuffleq() {
        // Example: testShuffleq = 0L or null both make the stored mirror false; only 1L makes it
        // true.
        if (testShuffleq != null && testShuffleq == 1) {
            booleanTestShuffleq = true;
            return booleanTestShuffleq;
        }
        booleanTestShuffleq = false;
        return booleanTestShuffleq;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public void setBooleanTestCanreview(Boolean booleanTestCanreview) {
        // The mirror is assigned before the argument is unboxed in the if below, so a null
        // argument leaves the mirror null, throws NullPointerException there and leaves
        // testCanreview unchanged.
        this.booleanTestCanreview = booleanTestCanreview;
        if (booleanTestCanreview) {
            // After this branch the Long holds exactly 0 or 1, and since toBO copies the Long, not
            // the Boolean, this is how a flag set as a Boolean reaches the Itest24Tests object.
            testCanreview = 1L;
        } else {
            testCanreview = 0L;
        }

    }

    public void setBooleanTestContentprotection(Boolean booleanTestContentprotection) {
        this.booleanTestContentprotection = booleanTestContentprotection;
        // Same write-through as setBooleanTestCanreview: true stores 1L, false stores 0L, and a
        // null argument throws after the mirror was assigned.
        if (booleanTestContentprotection) {
            testContentprotection = 1L;
        } else {
            testContentprotection = 0L;
        }
    }

    public void setBooleanTestResultShowgradefeedback(Boolean booleanTestResultShowgradefeedback) {
        this.booleanTestResultShowgradefeedback = booleanTestResultShowgradefeedback;
        // true stores 1L and false stores 0L, so a later toBO sends 1 or 0 as
        // testResultShowgradefeedback.
        if (booleanTestResultShowgradefeedback) {
            testResultShowgradefeedback = 1L;
        } else {
            testResultShowgradefeedback = 0L;
        }
    }

    public void setBooleanTestSectionstype(Boolean booleanTestSectionstype) {
        this.booleanTestSectionstype = booleanTestSectionstype;
        // Overwrites any earlier testSectionstype value, for example 3, with 1 or 0.
        if (booleanTestSectionstype) {
            testSectionstype = 1L;
        } else {
            testSectionstype = 0L;
        }
    }

    public void setBooleanTestShuffleq(Boolean booleanTestShuffleq) {
        this.booleanTestShuffleq = booleanTestShuffleq;
        // true stores 1L and false stores 0L; isBooleanTestShuffleq will then read the same flag
        // back.
        if (booleanTestShuffleq) {
            testShuffleq = 1L;
        } else {
            testShuffleq = 0L;
        }
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setChildCategoryId(Long childCategoryId) {
        this.childCategoryId = childCategoryId;
    }

    public void setCkbKeepDialog(Boolean ckbKeepDialog) {
        this.ckbKeepDialog = ckbKeepDialog;
    }

    public void setGscaleid(Long gscaleid) {
        this.gscaleid = gscaleid;
    }

    /**
     * Takes a primitive, so this setter can never store null.
     */
    public void setIsGroupPrivate(long isGroupPrivate) {
        this.isGroupPrivate = isGroupPrivate;
    }

    public void setLessonsSelectSatus(Long lessonsSelectSatus) {
        this.lessonsSelectSatus = lessonsSelectSatus;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list are
     * seen through getLstIdTestSelected.
     */
    public void setLstIdTestSelected(List<Long> lstIdTestSelected) {
        this.lstIdTestSelected = lstIdTestSelected;
    }

    public void setQuestionQty(Long questionQty) {
        this.questionQty = questionQty;
    }

    public void setResultEtemplateid(Long resultEtemplateid) {
        this.resultEtemplateid = resultEtemplateid;
    }

    public void setRowPerPage(int rowPerPage) {
        this.rowPerPage = rowPerPage;
    }

    public void setRtemplateid(Long rtemplateid) {
        this.rtemplateid = rtemplateid;
    }

    public void setSubjectid(Long subjectid) {
        this.subjectid = subjectid;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }

    public void setTestAttempts(Long testAttempts) {
        this.testAttempts = testAttempts;
    }

    /**
     * Does not touch booleanTestCanreview. The two fields are reconciled only when
     * isBooleanTestCanreview runs.
     */
    public void setTestCanreview(Long testCanreview) {
        this.testCanreview = testCanreview;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }

    /**
     * Does not touch booleanTestContentprotection; the two fields agree again only once
     * getBooleanTestContentprotection or setBooleanTestContentprotection runs.
     */
    public void setTestContentprotection(Long testContentprotection) {
        this.testContentprotection = testContentprotection;
    }

    public void setTestCreatedate(Date testCreatedate) {
        this.testCreatedate = testCreatedate;
    }

    public void setTestDateend(Date testDateend) {
        this.testDateend = testDateend;
    }

    public void setTestDateendBegin(Date testDateendBegin) {
        this.testDateendBegin = testDateendBegin;
    }

    public void setTestDateendEnd(Date testDateendEnd) {
        this.testDateendEnd = testDateendEnd;
    }

    public void setTestDatestart(Date testDatestart) {
        this.testDatestart = testDatestart;
    }

    public void setTestDatestartBegin(Date testDatestartBegin) {
        this.testDatestartBegin = testDatestartBegin;
    }

    public void setTestDatestartEnd(Date testDatestartEnd) {
        this.testDatestartEnd = testDatestartEnd;
    }

    public void setTestDescription(String testDescription) {
        this.testDescription = testDescription;
    }

    public void setTestEnabled(Long testEnabled) {
        this.testEnabled = testEnabled;
    }

    public void setTestForall(String testForall) {
        this.testForall = testForall;
    }

    public void setTestImageUrl(String testImageUrl) {
        this.testImageUrl = testImageUrl;
    }

    public void setTestInstructions(String testInstructions) {
        this.testInstructions = testInstructions;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setTestNexttestid(Long testNexttestid) {
        this.testNexttestid = testNexttestid;
    }

    public void setTestNotes(String testNotes) {
        this.testNotes = testNotes;
    }

    public void setTestOtherRepeatuntilcorrect(String testOtherRepeatuntilcorrect) {
        this.testOtherRepeatuntilcorrect = testOtherRepeatuntilcorrect;
    }

    public void setTestPrevtestid(Long testPrevtestid) {
        this.testPrevtestid = testPrevtestid;
    }

    public void setTestPrice(Long testPrice) {
        this.testPrice = testPrice;
    }

    public void setTestQsperpage(Long testQsperpage) {
        this.testQsperpage = testQsperpage;
    }

    public void setTestReportgradecondition(String testReportgradecondition) {
        this.testReportgradecondition = testReportgradecondition;
    }

    public void setTestResultEmail(String testResultEmail) {
        this.testResultEmail = testResultEmail;
    }

    public void setTestResultEmailtouser(String testResultEmailtouser) {
        this.testResultEmailtouser = testResultEmailtouser;
    }

    public void setTestResultRtemplateid(Long testResultRtemplateid) {
        this.testResultRtemplateid = testResultRtemplateid;
    }

    public void setTestResultShowanswers(String testResultShowanswers) {
        this.testResultShowanswers = testResultShowanswers;
    }

    public void setTestResultShowgrade(String testResultShowgrade) {
        this.testResultShowgrade = testResultShowgrade;
    }

    /**
     * Does not touch the Boolean mirror. Only its reconciling getter brings the mirror in line.
     */
    public void setTestResultShowgradefeedback(Long testResultShowgradefeedback) {
        this.testResultShowgradefeedback = testResultShowgradefeedback;
    }

    public void setTestResultShowhtml(String testResultShowhtml) {
        this.testResultShowhtml = testResultShowhtml;
    }

    public void setTestResultShowpdf(String testResultShowpdf) {
        this.testResultShowpdf = testResultShowpdf;
    }

    public void setTestResultShowpoints(String testResultShowpoints) {
        this.testResultShowpoints = testResultShowpoints;
    }

    /**
     * Does not touch the Boolean mirror. Only its reconciling getter brings the mirror in line.
     */
    public void setTestSectionstype(Long testSectionstype) {
        this.testSectionstype = testSectionstype;
    }

    public void setTestShowqfeedback(String testShowqfeedback) {
        this.testShowqfeedback = testShowqfeedback;
    }

    public void setTestShufflea(String testShufflea) {
        this.testShufflea = testShufflea;
    }

    /**
     * Does not touch the Boolean mirror. Only its reconciling getter brings the mirror in line.
     */
    public void setTestShuffleq(Long testShuffleq) {
        this.testShuffleq = testShuffleq;
    }

    public void setTestTime(Long testTime) {
        this.testTime = testTime;
    }

    public void setTestTimeforceout(String testTimeforceout) {
        this.testTimeforceout = testTimeforceout;
    }

    public void setTestTimingq(String testTimingq) {
        this.testTimingq = testTimingq;
    }

    public void setTestType(Long testType) {
        this.testType = testType;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    public void setTestid(Long testid) {
        this.testid = testid;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Builds a fresh Itest24Tests and copies the persisted settings one by one; fields that live
     * only on the form (the Boolean mirrors, date-range fields, paging values, selection list,
     * userName, action, ckbKeepDialog, lessonsSelectSatus, categoryName) are not transferred.
     */
    public Itest24Tests toBO() {
        Itest24Tests tests = new Itest24Tests();
        tests.setGscaleid(gscaleid);
        tests.setResultEtemplateid(resultEtemplateid);
        tests.setRtemplateid(rtemplateid);
        tests.setSubjectid(subjectid);
        tests.setTagNames(tagNames);
        // When testid is null the setter is skipped, so the new object keeps whatever testid its
        // own construction gave it; a non-null id is passed through.
        if (testid != null) {
            tests.setTestid(testid);
        }
        tests.setTestAttempts(testAttempts);
        // The Long flags are copied, never the Boolean mirrors, so a change made with a Boolean
        // setter reaches the object, while a mirror assigned directly by Gson without its Long
        // does not.
        tests.setTestCanreview(testCanreview);
        tests.setTestCode(testCode);
        tests.setTestContentprotection(testContentprotection);
        tests.setTestCreatedate(testCreatedate);
        tests.setTestDateend(testDateend);
        tests.setTestDatestart(testDatestart);
        tests.setTestDescription(testDescription);
        tests.setTestEnabled(testEnabled);
        tests.setTestForall(testForall);
        tests.setTestInstructions(testInstructions);
        tests.setTestName(testName);
        tests.setTestNexttestid(testNexttestid);
        tests.setTestNotes(testNotes);
        tests.setTestOtherRepeatuntilcorrect(testOtherRepeatuntilcorrect);
        tests.setTestPrevtestid(testPrevtestid);
        tests.setTestPrice(testPrice);
        tests.setTestQsperpage(testQsperpage);
        tests.setTestReportgradecondition(testReportgradecondition);
        tests.setTestResultEmail(testResultEmail);
        tests.setTestResultEmailtouser(testResultEmailtouser);
        tests.setTestResultRtemplateid(testResultRtemplateid);
        tests.setTestResultShowanswers(testResultShowanswers);
        tests.setTestResultShowgrade(testResultShowgrade);
        tests.setTestResultShowgradefeedback(testResultShowgradefeedback);
        tests.setTestResultShowhtml(testResultShowhtml);
        tests.setTestResultShowpdf(testResultShowpdf);
        tests.setTestResultShowpoints(testResultShowpoints);
        tests.setTestSectionstype(testSectionstype);
        tests.setTestShowqfeedback(testShowqfeedback);
        tests.setTestShufflea(testShufflea);
        tests.setTestShuffleq(testShuffleq);
        tests.setTestTime(testTime);
        tests.setTestTimeforceout(testTimeforceout);
        tests.setTestTimingq(testTimingq);
        tests.setTestType(testType);
        tests.setUserId(userId);
        tests.setIsGroupPrivate(isGroupPrivate);
        tests.setTestUrl(testUrl);
        tests.setTestImageUrl(testImageUrl);
        // categoryId, questionQty and childCategoryId are copied, but categoryName is not.
        tests.setCategoryId(categoryId);
        tests.setQuestionQty(questionQty);
        tests.setChildCategoryId(childCategoryId);
        return tests;
    }

    @Override
    public String toString() {
        // Prints the Boolean mirrors exactly as stored, which can be null or out of date if no
        // reconciling getter or Boolean setter has run; tagNames appears under the label tagName,
        // and isGroupPrivate, testUrl, testImageUrl, the category fields, questionQty, paging
        // fields, lstIdTestSelected, userName and lessonsSelectSatus are not printed.
        return "Itest24TestsForm{" + "gscaleid=" + gscaleid + ", resultEtemplateid=" + resultEtemplateid + ", rtemplateid=" + rtemplateid + ", subjectid=" + subjectid + ", tagName=" + tagNames + ", testid=" + testid + ", testAttempts=" + testAttempts + ", testCanreview=" + testCanreview + ", booleanTestCanreview=" + booleanTestCanreview + ", testCode=" + testCode + ", testContentprotection=" + testContentprotection + ", booleanTestContentprotection=" + booleanTestContentprotection + ", testCreatedate=" + testCreatedate + ", testDateend=" + testDateend + ", testDatestart=" + testDatestart + ", testDatestartBegin=" + testDatestartBegin + ", testDatestartEnd=" + testDatestartEnd + ", testDateendBegin=" + testDateendBegin + ", testDateendEnd=" + testDateendEnd + ", testDescription=" + testDescription + ", testEnabled=" + testEnabled + ", testForall=" + testForall + ", testInstructions=" + testInstructions + ", testName=" + testName + ", testNexttestid=" + testNexttestid + ", testNotes=" + testNotes + ", testOtherRepeatuntilcorrect=" + testOtherRepeatuntilcorrect + ", testPrevtestid=" + testPrevtestid + ", testPrice=" + testPrice + ", testQsperpage=" + testQsperpage + ", testReportgradecondition=" + testReportgradecondition + ", testResultEmail=" + testResultEmail + ", testResultEmailtouser=" + testResultEmailtouser + ", testResultRtemplateid=" + testResultRtemplateid + ", testResultShowanswers=" + testResultShowanswers + ", testResultShowgrade=" + testResultShowgrade + ", testResultShowgradefeedback=" + testResultShowgradefeedback + ", booleanTestResultShowgradefeedback=" + booleanTestResultShowgradefeedback + ", testResultShowhtml=" + testResultShowhtml + ", testResultShowpdf=" + testResultShowpdf + ", testResultShowpoints=" + testResultShowpoints + ", testSectionstype=" + testSectionstype + ", booleanTestSectionstype=" + booleanTestSectionstype + ", testShowqfeedback=" + testShowqfeedback + ", testShufflea=" + testShufflea + ", booleanTestShuffleq=" + booleanTestShuffleq + ", testShuffleq=" + testShuffleq + ", testTime=" + testTime + ", testTimeforceout=" + testTimeforceout + ", testTimingq=" + testTimingq + ", testType=" + testType + ", userId=" + userId + ", ckbKeepDialog=" + ckbKeepDialog + ", action=" + action + '}';
    }

    /**
     * Leaves every object field null and begin and rowPerPage at 0; Gson uses a no-argument
     * constructor like this one when one exists, then fills fields from the JSON.
     */
    public Itest24TestsForm() {
    }

    /**
     * Copies the same settings that toBO writes, so a form built here and turned back with toBO
     * carries those values across; the Boolean mirrors stay null until a reconciling getter or
     * Boolean setter runs, and a null tests argument fails on its first getter call.
     */
    public Itest24TestsForm(Itest24Tests tests) {
        gscaleid = tests.getGscaleid();
        resultEtemplateid = tests.getResultEtemplateid();
        rtemplateid = tests.getRtemplateid();
        subjectid = tests.getSubjectid();
        tagNames = tests.getTagNames();
        // Copied unconditionally, unlike toBO, which skips a null testid.
        testid = tests.getTestid();
        testAttempts = tests.getTestAttempts();
        testCanreview = tests.getTestCanreview();
        testCode = tests.getTestCode();
        testContentprotection = tests.getTestContentprotection();
        testCreatedate = tests.getTestCreatedate();
        testDateend = tests.getTestDateend();
        testDatestart = tests.getTestDatestart();
        testDescription = tests.getTestDescription();
        testEnabled = tests.getTestEnabled();
        testForall = tests.getTestForall();
        testInstructions = tests.getTestInstructions();
        testName = tests.getTestName();
        testNexttestid = tests.getTestNexttestid();
        testNotes = tests.getTestNotes();
        testOtherRepeatuntilcorrect = tests.getTestOtherRepeatuntilcorrect();
        testPrevtestid = tests.getTestPrevtestid();
        testPrice = tests.getTestPrice();
        testQsperpage = tests.getTestQsperpage();
        testReportgradecondition = tests.getTestReportgradecondition();
        testResultEmail = tests.getTestResultEmail();
        testResultEmailtouser = tests.getTestResultEmailtouser();
        testResultRtemplateid = tests.getTestResultRtemplateid();
        testResultShowanswers = tests.getTestResultShowanswers();
        testResultShowgrade = tests.getTestResultShowgrade();
        testResultShowgradefeedback = tests.getTestResultShowgradefeedback();
        testResultShowhtml = tests.getTestResultShowhtml();
        testResultShowpdf = tests.getTestResultShowpdf();
        testResultShowpoints = tests.getTestResultShowpoints();
        testSectionstype = tests.getTestSectionstype();
        testShowqfeedback = tests.getTestShowqfeedback();
        testShufflea = tests.getTestShufflea();
        testShuffleq = tests.getTestShuffleq();
        testTime = tests.getTestTime();
        testTimeforceout = tests.getTestTimeforceout();
        testTimingq = tests.getTestTimingq();
        testType = tests.getTestType();
        userId = tests.getUserId();
        // Assigned straight from the object's getter, bypassing setIsGroupPrivate, so this path
        // can leave isGroupPrivate null.
        isGroupPrivate = tests.getIsGroupPrivate();
        testUrl = tests.getTestUrl();
        testImageUrl = tests.getTestImageUrl();
        categoryId = tests.getCategoryId();
        questionQty = tests.getQuestionQty();
        childCategoryId = tests.getChildCategoryId();
    }

    /**
     * Copies the same settings as the Itest24Tests constructor plus the four date-range fields;
     * begin, rowPerPage, lstIdTestSelected, userName, action, ckbKeepDialog, lessonsSelectSatus,
     * categoryName and the Boolean mirrors are left at their defaults.
     */
    public Itest24TestsForm(Itest24TestsForm form) {
        gscaleid = form.getGscaleid();
        resultEtemplateid = form.getResultEtemplateid();
        rtemplateid = form.getRtemplateid();
        subjectid = form.getSubjectid();
        tagNames = form.getTagNames();
        testid = form.getTestid();
        testAttempts = form.getTestAttempts();
        testCanreview = form.getTestCanreview();
        testCode = form.getTestCode();
        testContentprotection = form.getTestContentprotection();
        // The Date values here and below are copied by reference, so the two forms share the same
        // Date objects and a change to one through a Date method shows in both.
        testCreatedate = form.getTestCreatedate();
        testDateend = form.getTestDateend();
        testDatestart = form.getTestDatestart();
        testDescription = form.getTestDescription();
        testEnabled = form.getTestEnabled();
        testForall = form.getTestForall();
        testInstructions = form.getTestInstructions();
        testName = form.getTestName();
        testNexttestid = form.getTestNexttestid();
        testNotes = form.getTestNotes();
        testOtherRepeatuntilcorrect = form.getTestOtherRepeatuntilcorrect();
        testPrevtestid = form.getTestPrevtestid();
        testPrice = form.getTestPrice();
        testQsperpage = form.getTestQsperpage();
        testReportgradecondition = form.getTestReportgradecondition();
        testResultEmail = form.getTestResultEmail();
        testResultEmailtouser = form.getTestResultEmailtouser();
        testResultRtemplateid = form.getTestResultRtemplateid();
        testResultShowanswers = form.getTestResultShowanswers();
        testResultShowgrade = form.getTestResultShowgrade();
        testResultShowgradefeedback = form.getTestResultShowgradefeedback();
        testResultShowhtml = form.getTestResultShowhtml();
        testResultShowpdf = form.getTestResultShowpdf();
        testResultShowpoints = form.getTestResultShowpoints();
        testSectionstype = form.getTestSectionstype();
        testShowqfeedback = form.getTestShowqfeedback();
        testShufflea = form.getTestShufflea();
        testShuffleq = form.getTestShuffleq();
        testTime = form.getTestTime();
        testTimeforceout = form.getTestTimeforceout();
        testTimingq = form.getTestTimingq();
        testType = form.getTestType();
        userId = form.getUserId();
        // The only place the date-range fields move from one object to another; toBO and the
        // Itest24Tests constructor leave them out.
        testDateendBegin = form.getTestDateendBegin();
        testDateendEnd = form.getTestDateendEnd();
        testDatestartBegin = form.getTestDatestartBegin();
        testDatestartEnd = form.getTestDatestartEnd();
        // Reads through the boxed getter, so a null isGroupPrivate carries over as null instead of
        // passing through the primitive setter.
        isGroupPrivate = form.getIsGroupPrivate();
        testUrl = form.getTestUrl();
        testImageUrl = form.getTestImageUrl();
        categoryId = form.getCategoryId();
        questionQty = form.getQuestionQty();
        childCategoryId = form.getChildCategoryId();
    }
}

/*
 * Carries one test as a Gson-mapped, Serializable data object: many scalar fields, three
 * remote-and-local file link pairs with sizes, and three attached lists. Each @SerializedName
 * fixes a JSON key. The three lists have no annotation, so Gson uses their field names. No method
 * has logic: each getter returns the stored value or reference and each setter replaces it. The
 * object is therefore filled field by field, and any field not supplied stays null, except
 * isDownloaded, which stays false.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Itest24Tests implements Serializable {

	/**
	 * testid, like most numeric fields here, is a boxed Long, so it is null until set and must be
	 * checked before unboxing.
	 */
	@SerializedName("testid")
	private Long testid;
	@SerializedName("testName")
	private String testName;
	@SerializedName("testCode")
	private String testCode;
	@SerializedName("testUrl")
	private String testUrl;
	@SerializedName("testDescription")
	private String testDescription;
	@SerializedName("testInstructions")
	private String testInstructions;
	@SerializedName("testNotes")
	private String testNotes;
	@SerializedName("testAttempts")
	private Long testAttempts;
	@SerializedName("testType")
	private Long testType;
	@SerializedName("testSectionstype")
	private Long testSectionstype;
	@SerializedName("testTimingq")
	private String testTimingq;
	/**
	 * Several settings are Strings while others that look similar are Longs. Each must be read
	 * with its declared type, because a JSON value Gson cannot read as that type fails the parse.
	 */
	@SerializedName("testOtherRepeatuntilcorrect")
	private String testOtherRepeatuntilcorrect;
	@SerializedName("testReportgradecondition")
	private String testReportgradecondition;
	@SerializedName("testCanreview")
	private Long testCanreview;
	@SerializedName("testContentprotection")
	private Long testContentprotection;
	@SerializedName("testShowqfeedback")
	private String testShowqfeedback;
	/**
	 * testTime is a Long with no unit fixed in this class; it is stored and returned unchanged.
	 */
	@SerializedName("testTime")
	private Long testTime;
	@SerializedName("testTimeforceout")
	private String testTimeforceout;
	@SerializedName("gscaleid")
	private Long gscaleid;
	@SerializedName("rtemplateid")
	private Long rtemplateid;
	@SerializedName("testResultShowgrade")
	private String testResultShowgrade;
	@SerializedName("testResultShowgradefeedback")
	private Long testResultShowgradefeedback;
	@SerializedName("testResultShowanswers")
	private String testResultShowanswers;
	@SerializedName("testResultShowpoints")
	private String testResultShowpoints;
	@SerializedName("testResultShowhtml")
	private String testResultShowhtml;
	@SerializedName("testResultShowpdf")
	private String testResultShowpdf;
	@SerializedName("testResultEmail")
	private String testResultEmail;
	@SerializedName("testResultEmailtouser")
	private String testResultEmailtouser;
	@SerializedName("testResultRtemplateid")
	private Long testResultRtemplateid;
	@SerializedName("testImageUrl")
	private String testImageUrl;
	@SerializedName("testPrice")
	private Long testPrice;
	/**
	 * testShuffleq is a Long but testShufflea is a String, so the two cannot be read or compared
	 * the same way.
	 */
	@SerializedName("testShuffleq")
	private Long testShuffleq;
	@SerializedName("testShufflea")
	private String testShufflea;
	@SerializedName("testEnabled")
	private Long testEnabled;
	/**
	 * Gson parses the three Date fields with the date format of the Gson instance in use. With the
	 * default adapter, a date string it cannot parse fails the whole parse instead of leaving the
	 * field null.
	 */
	@SerializedName("testDatestart")
	private Date testDatestart;
	@SerializedName("testDateend")
	private Date testDateend;
	@SerializedName("testForall")
	private String testForall;
	@SerializedName("testCreatedate")
	private Date testCreatedate;
	/**
	 * testPrevtestid and testNexttestid are plain ids; nothing here checks that they name existing
	 * tests or that they differ from testid.
	 */
	@SerializedName("testPrevtestid")
	private Long testPrevtestid;
	@SerializedName("testNexttestid")
	private Long testNexttestid;
	@SerializedName("subjectid")
	private Long subjectid;
	/**
	 * isDownloaded is a primitive boolean, so it is false when the JSON omits it and can never be
	 * null. Its accessors are getDownloaded and setDownloaded.
	 */
	@SerializedName("isDownloaded")
	private boolean isDownloaded;
	/**
	 * childCategoryId, categoryId and categoryName are stored separately, so the name is never
	 * looked up from an id and can drift out of step with it.
	 */
	@SerializedName("childCategoryId")
	private Long childCategoryId;
	@SerializedName("categoryId")
	private Long categoryId;
	@SerializedName("categoryName")
	private String categoryName;
	@SerializedName("resultEtemplateid")
	private Long resultEtemplateid;
	@SerializedName("testQsperpage")
	private Long testQsperpage;
	/**
	 * testQsperpage and questionQty have no tie to lstItest24Questions, so questionQty can differ
	 * from that list's size.
	 */
	@SerializedName("questionQty")
	private Long questionQty;
	/**
	 * Each of the test, answer and media files has a remote link, a Local link and a Long size.
	 * The three groups are independent, and nothing keeps a link and its size in step.
	 */
	@SerializedName("linkTestFile")
	private String linkTestFile;
	@SerializedName("linkTestFileLocal")
	private String linkTestFileLocal;
	@SerializedName("sizeTestFile")
	private Long sizeTestFile;
	@SerializedName("linkTestAnswerFile")
	private String linkTestAnswerFile;
	@SerializedName("linkTestAnswerFileLocal")
	private String linkTestAnswerFileLocal;
	@SerializedName("sizeTestAnswerFile")
	private Long sizeTestAnswerFile;
	@SerializedName("linkTestMediaFile")
	private String linkTestMediaFile;
	@SerializedName("linkTestMediaFileLocal")
	private String linkTestMediaFileLocal;
	@SerializedName("sizeTestMediaFile")
	private Long sizeTestMediaFile;
	@SerializedName("methodType")
	private Long methodType;
	@SerializedName("userId")
	private Long userId;
	@SerializedName("userName")
	private String userName;
	/**
	 * tagNames is a single String, so any splitting into separate tags happens outside this class.
	 */
	@SerializedName("tagNames")
	private String tagNames;
	@SerializedName("isGroupPrivate")
	private Long isGroupPrivate;
	/**
	 * Unlike isDownloaded, isSaved is a boxed Boolean, so it stays null when never set.
	 */
	@SerializedName("isSaved")
	private Boolean isSaved;

	/**
	 * Gson reads and writes these lists under their Java field names. A JSON array fills a list,
	 * and a missing key leaves it null rather than empty.
	 */
	private List<Itest24Questions> lstItest24Questions;
	/**
	 * This list has package access, not private, so classes in com.valsadex.toeic.model can read or
	 * replace it without the accessors.
	 */
	List<Itest24AnswersMethodFile> lstItest24AnswersMethodFileBO;
	/**
	 * Java serialization of a test works only if every list element, and each list implementation,
	 * is Serializable. Itest24ResultsAnswersMethodFile is.
	 */
	private List<Itest24ResultsAnswersMethodFile> lstItest24ResultsAnswersMethodFiles;

	public Long getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public Long getChildCategoryId() {
		return childCategoryId;
	}

	public boolean getDownloaded() {
		return isDownloaded;
	}

	public Long getGscaleid() {
		return gscaleid;
	}

	public Long getIsGroupPrivate() {
		return isGroupPrivate;
	}

	public String getLinkTestAnswerFile() {
		return linkTestAnswerFile;
	}

	public String getLinkTestAnswerFileLocal() {
		return linkTestAnswerFileLocal;
	}

	public String getLinkTestFile() {
		return linkTestFile;
	}

	public String getLinkTestFileLocal() {
		return linkTestFileLocal;
	}

	public String getLinkTestMediaFile() {
		return linkTestMediaFile;
	}

	public String getLinkTestMediaFileLocal() {
		return linkTestMediaFileLocal;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through the result show up in
	 * this object.
	 */
	public List<Itest24AnswersMethodFile> getLstItest24AnswersMethodFileBO() {
		return lstItest24AnswersMethodFileBO;
	}

	/**
	 * Returns null when no list was set or parsed, so callers that iterate must check first.
	 */
	public List<Itest24Questions> getLstItest24Questions() {
		return lstItest24Questions;
	}

	public List<Itest24ResultsAnswersMethodFile> getLstItest24ResultsAnswersMethodFiles() {
		return lstItest24ResultsAnswersMethodFiles;
	}

	public Long getMethodType() {
		return methodType;
	}

	public Long getQuestionQty() {
		return questionQty;
	}

	public Long getResultEtemplateid() {
		return resultEtemplateid;
	}

	public Long getRtemplateid() {
		return rtemplateid;
	}

	/**
	 * Returns the boxed value, so a test never marked saved yields null rather than false, and
	 * unboxing that null throws NullPointerException.
	 */
	public Boolean getSaved() {
		return isSaved;
	}

	public Long getSizeTestAnswerFile() {
		return sizeTestAnswerFile;
	}

	public Long getSizeTestFile() {
		return sizeTestFile;
	}

	public Long getSizeTestMediaFile() {
		return sizeTestMediaFile;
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

	/**
	 * Returns the stored Date reference, so calling a mutator such as setTime on the result
	 * changes this test's date too.
	 */
	public Date getTestCreatedate() {
		return testCreatedate;
	}

	public Date getTestDateend() {
		return testDateend;
	}

	public Date getTestDatestart() {
		return testDatestart;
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

	/**
	 * testPrice is a whole-number Long, so a fractional price in the JSON cannot be read into it.
	 */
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

	public String getUserName() {
		return userName;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setChildCategoryId(Long childCategoryId) {
		this.childCategoryId = childCategoryId;
	}

	/**
	 * Assigns isDownloaded without "this." because the parameter name downloaded does not shadow
	 * the field.
	 */
	public void setDownloaded(boolean downloaded) {
		isDownloaded = downloaded;
	}

	public void setGscaleid(Long gscaleid) {
		this.gscaleid = gscaleid;
	}

	public void setIsGroupPrivate(Long isGroupPrivate) {
		this.isGroupPrivate = isGroupPrivate;
	}

	public void setLinkTestAnswerFile(String linkTestAnswerFile) {
		this.linkTestAnswerFile = linkTestAnswerFile;
	}

	public void setLinkTestAnswerFileLocal(String linkTestAnswerFileLocal) {
		this.linkTestAnswerFileLocal = linkTestAnswerFileLocal;
	}

	public void setLinkTestFile(String linkTestFile) {
		this.linkTestFile = linkTestFile;
	}

	public void setLinkTestFileLocal(String linkTestFileLocal) {
		this.linkTestFileLocal = linkTestFileLocal;
	}

	public void setLinkTestMediaFile(String linkTestMediaFile) {
		this.linkTestMediaFile = linkTestMediaFile;
	}

	public void setLinkTestMediaFileLocal(String linkTestMediaFileLocal) {
		this.linkTestMediaFileLocal = linkTestMediaFileLocal;
	}

	/**
	 * Stores the caller's list reference as is, so later changes the caller makes to that list
	 * show through this object.
	 */
	public void setLstItest24AnswersMethodFileBO(List<Itest24AnswersMethodFile> lstItest24AnswersMethodFileBO) {
		this.lstItest24AnswersMethodFileBO = lstItest24AnswersMethodFileBO;
	}

	public void setLstItest24Questions(List<Itest24Questions> lstItest24Questions) {
		this.lstItest24Questions = lstItest24Questions;
	}

	/**
	 * Like the other list setters, this keeps the given reference, and passing null clears the
	 * list.
	 */
	public void setLstItest24ResultsAnswersMethodFiles(List<Itest24ResultsAnswersMethodFile> lstItest24ResultsAnswersMethodFiles) {
		this.lstItest24ResultsAnswersMethodFiles = lstItest24ResultsAnswersMethodFiles;
	}

	public void setMethodType(Long methodType) {
		this.methodType = methodType;
	}

	public void setQuestionQty(Long questionQty) {
		this.questionQty = questionQty;
	}

	public void setResultEtemplateid(Long resultEtemplateid) {
		this.resultEtemplateid = resultEtemplateid;
	}

	public void setRtemplateid(Long rtemplateid) {
		this.rtemplateid = rtemplateid;
	}

	/**
	 * Accepts null, which puts isSaved back to its unset state.
	 */
	public void setSaved(Boolean saved) {
		isSaved = saved;
	}

	public void setSizeTestAnswerFile(Long sizeTestAnswerFile) {
		this.sizeTestAnswerFile = sizeTestAnswerFile;
	}

	public void setSizeTestFile(Long sizeTestFile) {
		this.sizeTestFile = sizeTestFile;
	}

	public void setSizeTestMediaFile(Long sizeTestMediaFile) {
		this.sizeTestMediaFile = sizeTestMediaFile;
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

	public void setTestCanreview(Long testCanreview) {
		this.testCanreview = testCanreview;
	}

	public void setTestCode(String testCode) {
		this.testCode = testCode;
	}

	public void setTestContentprotection(Long testContentprotection) {
		this.testContentprotection = testContentprotection;
	}

	/**
	 * Keeps the given Date reference, so a later change to that Date by the caller changes this
	 * test's creation date.
	 */
	public void setTestCreatedate(Date testCreatedate) {
		this.testCreatedate = testCreatedate;
	}

	public void setTestDateend(Date testDateend) {
		this.testDateend = testDateend;
	}

	public void setTestDatestart(Date testDatestart) {
		this.testDatestart = testDatestart;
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

	public void setTestResultShowgradefeedback(Long testResultShowgradefeedback) {
		this.testResultShowgradefeedback = testResultShowgradefeedback;
	}

	public void setTestResultShowhtml(String testResultShowhtml) {
		this.testResultShowhtml = testResultShowhtml;
	}

	public void setTestResultShowpdf(String testResultShowpdf) {
		this.testResultShowpdf = testResultShowpdf;
	}

	/**
	 * The parameter name differs from the field, but the value goes into testResultShowpoints, the
	 * field that getTestResultShowpoints reads.
	 */
	public void setTestResultShowpoints(String testResultShowindetailedpoints) {
		this.testResultShowpoints = testResultShowindetailedpoints;
	}

	public void setTestSectionstype(Long testSectionstype) {
		this.testSectionstype = testSectionstype;
	}

	public void setTestShowqfeedback(String testShowqfeedback) {
		this.testShowqfeedback = testShowqfeedback;
	}

	public void setTestShufflea(String testShufflea) {
		this.testShufflea = testShufflea;
	}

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

	/**
	 * Accepts null; nothing here checks that ids are positive or unique.
	 */
	public void setTestid(Long testid) {
		this.testid = testid;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * Like every setter here, this replaces the value with no checks, so an empty or null user
	 * name is stored as given.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
}

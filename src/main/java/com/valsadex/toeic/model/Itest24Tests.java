package com.valsadex.toeic.model;

import j9.c_2;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A test's settings mix types: some flags are Long and others String. For example, testShuffleq is
 * a Long and testShufflea is a String. Code reading a flag must use that field's own type, and two
 * flags cannot be compared directly.
 */
public class Itest24Tests implements Serializable {

	@c_2("testid")
	private Long testid;
	@c_2("testName")
	private String testName;
	@c_2("testCode")
	private String testCode;
	@c_2("testUrl")
	private String testUrl;
	@c_2("testDescription")
	private String testDescription;
	@c_2("testInstructions")
	private String testInstructions;
	@c_2("testNotes")
	private String testNotes;
	@c_2("testAttempts")
	private Long testAttempts;
	@c_2("testType")
	private Long testType;
	@c_2("testSectionstype")
	private Long testSectionstype;
	@c_2("testTimingq")
	private String testTimingq;
	@c_2("testOtherRepeatuntilcorrect")
	private String testOtherRepeatuntilcorrect;
	@c_2("testReportgradecondition")
	private String testReportgradecondition;
	@c_2("testCanreview")
	private Long testCanreview;
	@c_2("testContentprotection")
	private Long testContentprotection;
	@c_2("testShowqfeedback")
	private String testShowqfeedback;
	@c_2("testTime")
	private Long testTime;
	@c_2("testTimeforceout")
	private String testTimeforceout;
	@c_2("gscaleid")
	private Long gscaleid;
	@c_2("rtemplateid")
	private Long rtemplateid;
	@c_2("testResultShowgrade")
	private String testResultShowgrade;
	@c_2("testResultShowgradefeedback")
	private Long testResultShowgradefeedback;
	@c_2("testResultShowanswers")
	private String testResultShowanswers;
	@c_2("testResultShowpoints")
	private String testResultShowpoints;
	@c_2("testResultShowhtml")
	private String testResultShowhtml;
	@c_2("testResultShowpdf")
	private String testResultShowpdf;
	@c_2("testResultEmail")
	private String testResultEmail;
	@c_2("testResultEmailtouser")
	private String testResultEmailtouser;
	@c_2("testResultRtemplateid")
	private Long testResultRtemplateid;
	@c_2("testImageUrl")
	private String testImageUrl;
	@c_2("testPrice")
	private Long testPrice;
	@c_2("testShuffleq")
	private Long testShuffleq;
	@c_2("testShufflea")
	private String testShufflea;
	@c_2("testEnabled")
	private Long testEnabled;
	/**
	 * The three Date fields hand out and keep the same mutable Date instance. Changing a Date
	 * returned by a getter, or one passed to a setter, changes this test.
	 */
	@c_2("testDatestart")
	private Date testDatestart;
	@c_2("testDateend")
	private Date testDateend;
	@c_2("testForall")
	private String testForall;
	@c_2("testCreatedate")
	private Date testCreatedate;
	@c_2("testPrevtestid")
	private Long testPrevtestid;
	@c_2("testNexttestid")
	private Long testNexttestid;
	@c_2("subjectid")
	private Long subjectid;
	/**
	 * A primitive boolean starts false and is never null. Its accessors are getDownloaded and
	 * setDownloaded, while the field and its key keep the "is" prefix.
	 */
	@c_2("isDownloaded")
	private boolean isDownloaded;
	@c_2("childCategoryId")
	private Long childCategoryId;
	@c_2("categoryId")
	private Long categoryId;
	@c_2("categoryName")
	private String categoryName;
	@c_2("resultEtemplateid")
	private Long resultEtemplateid;
	@c_2("testQsperpage")
	private Long testQsperpage;
	@c_2("questionQty")
	private Long questionQty;
	@c_2("linkTestFile")
	private String linkTestFile;
	@c_2("linkTestFileLocal")
	private String linkTestFileLocal;
	/**
	 * The size fields are boxed Longs that stay null until set. Unboxing one before it is set
	 * throws NullPointerException.
	 */
	@c_2("sizeTestFile")
	private Long sizeTestFile;
	@c_2("linkTestAnswerFile")
	private String linkTestAnswerFile;
	@c_2("linkTestAnswerFileLocal")
	private String linkTestAnswerFileLocal;
	@c_2("sizeTestAnswerFile")
	private Long sizeTestAnswerFile;
	@c_2("linkTestMediaFile")
	private String linkTestMediaFile;
	@c_2("linkTestMediaFileLocal")
	private String linkTestMediaFileLocal;
	@c_2("sizeTestMediaFile")
	private Long sizeTestMediaFile;
	@c_2("methodType")
	private Long methodType;
	@c_2("userId")
	private Long userId;
	@c_2("userName")
	private String userName;
	@c_2("tagNames")
	private String tagNames;
	@c_2("isGroupPrivate")
	private Long isGroupPrivate;
	/**
	 * Unlike isDownloaded, this is a boxed Boolean and stays null until set.
	 */
	@c_2("isSaved")
	private Boolean isSaved;

	/**
	 * The three lists carry no key annotation, unlike every field above. They start null and are
	 * held by reference.
	 */
	private List<Itest24Questions> lstItest24Questions;
	/**
	 * This list has package access, not private, so classes in com.valsadex.toeic.model can read or
	 * replace it without the accessors.
	 */
	List<Itest24AnswersMethodFile> lstItest24AnswersMethodFileBO;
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

	/**
	 * Returns the primitive, so the result is false, never null, when nothing was set.
	 */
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
	 * The list getters return the stored list itself. Changes made through the result show up in
	 * this test.
	 */
	public List<Itest24AnswersMethodFile> getLstItest24AnswersMethodFileBO() {
		return lstItest24AnswersMethodFileBO;
	}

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
	 * May return null. Assigning the result to a boolean throws NullPointerException when setSaved
	 * was never called.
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
	 * The caller's list is kept as is, with no copy. Later changes the caller makes to it are seen
	 * here.
	 */
	public void setLstItest24AnswersMethodFileBO(List<Itest24AnswersMethodFile> lstItest24AnswersMethodFileBO) {
		this.lstItest24AnswersMethodFileBO = lstItest24AnswersMethodFileBO;
	}

	public void setLstItest24Questions(List<Itest24Questions> lstItest24Questions) {
		this.lstItest24Questions = lstItest24Questions;
	}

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
	 * The parameter has a different name, but the value goes to testResultShowpoints and is read
	 * back by getTestResultShowpoints.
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

	public void setTestid(Long testid) {
		this.testid = testid;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}

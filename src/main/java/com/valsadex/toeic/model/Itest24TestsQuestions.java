/*
 * Holds one question of a test as Gson maps it from JSON, with its answers in lstAnswersBO and
 * further questions nested in lstQuestionBOChild. Each field is bound to a JSON key by
 * @SerializedName, so the key strings, not the Java names, decide what is read and written. The
 * class has no logic of its own: every getter returns its field and every setter replaces it
 * without checks. The object therefore carries exactly what the JSON or the caller put in.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Declared Serializable, so Java serialization of an instance also walks the two lists; that only
 * succeeds if the Itest24Answers and Itest24Questions elements can be serialized too.
 */
public class Itest24TestsQuestions implements Serializable {

    /**
     * How the JSON value becomes a Date is decided by the settings of the Gson instance that reads
     * this object, not by anything in this class.
     */
    @SerializedName("createTime")
    private Date createTime;
    /**
     * Stays null when the key is missing from the JSON, because Gson leaves absent fields at their
     * default; callers should check before iterating.
     */
    @SerializedName("lstAnswersBO")
    private List<Itest24Answers> lstAnswersBO;
    /**
     * Nested entries are Itest24Questions, a different type from this class, so walking the
     * children does not lead back to Itest24TestsQuestions.
     */
    @SerializedName("lstQuestionBOChild")
    private List<Itest24Questions> lstQuestionBOChild;
    @SerializedName("questionGroup")
    private Long questionGroup;
    /**
     * The JSON key is spelled questionParrentId; the annotation must keep that exact spelling or
     * the value will no longer be read.
     */
    @SerializedName("questionParrentId")
    private Long questionParrentId;
    /**
     * Boxed Float, so it can be null; unboxing it into a float without a check throws
     * NullPointerException.
     */
    @SerializedName("questionPoints")
    private Float questionPoints;
    @SerializedName("questionPost")
    private String questionPost;
    @SerializedName("questionPre")
    private String questionPre;
    @SerializedName("questionShufflea")
    private Long questionShufflea;
    @SerializedName("questionSolution")
    private String questionSolution;
    @SerializedName("questionText")
    private String questionText;
    @SerializedName("questionTime")
    private Long questionTime;
    @SerializedName("questionType")
    private Long questionType;
    @SerializedName("questionType2")
    private Long questionType2;
    @SerializedName("questionView")
    private String questionView;
    @SerializedName("questionid")
    private Long questionid;
    /**
     * The only primitive field: an absent key leaves it at 0, so a missing value and a real 0 look
     * the same.
     */
    @SerializedName("stt")
    private int stt;
    @SerializedName("subjectName")
    private String subjectName;
    @SerializedName("subjectid")
    private Long subjectid;
    @SerializedName("testQuestionid")
    private Long testQuestionid;
    @SerializedName("testSectionid")
    private Long testSectionid;
    @SerializedName("testid")
    private Long testid;
    @SerializedName("userId")
    private Long userId;

    public Date getCreateTime() {
        return this.createTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<Itest24Answers> getLstAnswersBO() {
        return this.lstAnswersBO;
    }

    public List<Itest24Questions> getLstQuestionBOChild() {
        return this.lstQuestionBOChild;
    }

    public Long getQuestionGroup() {
        return this.questionGroup;
    }

    public Long getQuestionParrentId() {
        return this.questionParrentId;
    }

    public Float getQuestionPoints() {
        return this.questionPoints;
    }

    public String getQuestionPost() {
        return this.questionPost;
    }

    public String getQuestionPre() {
        return this.questionPre;
    }

    public Long getQuestionShufflea() {
        return this.questionShufflea;
    }

    public String getQuestionSolution() {
        return this.questionSolution;
    }

    public String getQuestionText() {
        return this.questionText;
    }

    public Long getQuestionTime() {
        return this.questionTime;
    }

    public Long getQuestionType() {
        return this.questionType;
    }

    public Long getQuestionType2() {
        return this.questionType2;
    }

    public String getQuestionView() {
        return this.questionView;
    }

    public Long getQuestionid() {
        return this.questionid;
    }

    public int getStt() {
        return this.stt;
    }

    public String getSubjectName() {
        return this.subjectName;
    }

    public Long getSubjectid() {
        return this.subjectid;
    }

    public Long getTestQuestionid() {
        return this.testQuestionid;
    }

    public Long getTestSectionid() {
        return this.testSectionid;
    }

    public Long getTestid() {
        return this.testid;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Keeps the given reference, so later changes to the caller's list show up here.
     */
    public void setLstAnswersBO(List<Itest24Answers> lstAnswersBO) {
        this.lstAnswersBO = lstAnswersBO;
    }

    public void setLstQuestionBOChild(List<Itest24Questions> lstQuestionBOChild) {
        this.lstQuestionBOChild = lstQuestionBOChild;
    }

    public void setQuestionGroup(Long questionGroup) {
        this.questionGroup = questionGroup;
    }

    public void setQuestionParrentId(Long questionParrentId) {
        this.questionParrentId = questionParrentId;
    }

    public void setQuestionPoints(Float questionPoints) {
        this.questionPoints = questionPoints;
    }

    public void setQuestionPost(String questionPost) {
        this.questionPost = questionPost;
    }

    public void setQuestionPre(String questionPre) {
        this.questionPre = questionPre;
    }

    public void setQuestionShufflea(Long questionShufflea) {
        this.questionShufflea = questionShufflea;
    }

    public void setQuestionSolution(String questionSolution) {
        this.questionSolution = questionSolution;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setQuestionTime(Long questionTime) {
        this.questionTime = questionTime;
    }

    public void setQuestionType(Long questionType) {
        this.questionType = questionType;
    }

    public void setQuestionType2(Long questionType2) {
        this.questionType2 = questionType2;
    }

    public void setQuestionView(String questionView) {
        this.questionView = questionView;
    }

    public void setQuestionid(Long questionid) {
        this.questionid = questionid;
    }

    public void setStt(int stt) {
        this.stt = stt;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSubjectid(Long subjectid) {
        this.subjectid = subjectid;
    }

    public void setTestQuestionid(Long testQuestionid) {
        this.testQuestionid = testQuestionid;
    }

    public void setTestSectionid(Long testSectionid) {
        this.testSectionid = testSectionid;
    }

    public void setTestid(Long testid) {
        this.testid = testid;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}

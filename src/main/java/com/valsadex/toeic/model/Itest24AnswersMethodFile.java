/*
 * Describes a method-file answer for a test as a Gson-mapped, Serializable bean whose
 * @SerializedName keys fix the JSON names. Besides stored data such as text, test id and creator,
 * it carries state flags for selection, change and correctness and a numeric result status. It can
 * also hold one nested Itest24ResultsAnswersMethodFile under the key
 * itest24ResultsAnswersMethodFileBO. No method computes anything; each accessor only reads or
 * writes one field.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Itest24AnswersMethodFile implements Serializable {
    @SerializedName("answerid")
    private Long answerid;
    /**
     * Typed Long here, while Itest24Answers keeps answerNo as a String, so a JSON answer number
     * must be numeric to parse into this class.
     */
    @SerializedName("answerNo")
    private Long answerNo;
    @SerializedName("questionStatus")
    private String questionStatus;

    @SerializedName("answerText")
    private String answerText;
    @SerializedName("testid")
    private Long testid;
    @SerializedName("createTime")
    private Date createTime;
    @SerializedName("userId")
    private Long userId;
    /**
     * A String here, unlike the Long under the same key in Itest24Answers, so values cannot move
     * between the two classes without conversion.
     */
    @SerializedName("iscasesensitive")
    private String iscasesensitive;
    /**
     * When their keys are missing, the primitive flags isSelected, isChange and isCorrect stay
     * false and statusResult stays 0. An absent value therefore cannot be told apart from an
     * explicit false or 0.
     */
    @SerializedName("isSelected")
    private boolean isSelected;
    /**
     * Holds a single linked result record rather than a list. It stays null until it is set or the
     * JSON supplies that key.
     */
    @SerializedName("itest24ResultsAnswersMethodFileBO")
    private Itest24ResultsAnswersMethodFile itest24ResultsAnswersMethodFileBO;
    @SerializedName("isChange")
    private boolean isChange;
    @SerializedName("isCorrect")
    private boolean isCorrect;
    @SerializedName("statusResult")
    private int statusResult;
    @SerializedName("answerType")
    private String answerType;
    @SerializedName("answerSelect")
    private String answerSelect;
    @SerializedName("answerCorrect")
    private Long answerCorrect;
    @SerializedName("answerFeedback")
    private String answerFeedback;

    public Long getAnswerCorrect() {
        return answerCorrect;
    }

    public void setAnswerCorrect(Long answerCorrect) {
        this.answerCorrect = answerCorrect;
    }

    public String getAnswerFeedback() {
        return answerFeedback;
    }

    public void setAnswerFeedback(String answerFeedback) {
        this.answerFeedback = answerFeedback;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public String getAnswerSelect() {
        return answerSelect;
    }

    public void setAnswerSelect(String answerSelect) {
        this.answerSelect = answerSelect;
    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public int getStatusResult() {
        return statusResult;
    }

    public void setStatusResult(int statusResult) {
        this.statusResult = statusResult;
    }

    /**
     * The boolean setters drop the is prefix (setChange, setCorrect, setSelected), so bean-style
     * tools see the properties as change, correct and selected. The JSON keeps the isX keys.
     */
    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public Long getAnswerNo() {
        return answerNo;
    }

    public void setAnswerNo(Long answerNo) {
        this.answerNo = answerNo;
    }

    public String getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(String questionStatus) {
        this.questionStatus = questionStatus;
    }

    public Itest24ResultsAnswersMethodFile getItest24ResultsAnswersMethodFileBO() {
        return itest24ResultsAnswersMethodFileBO;
    }

    public void setItest24ResultsAnswersMethodFileBO(Itest24ResultsAnswersMethodFile itest24ResultsAnswersMethodFileBO) {
        this.itest24ResultsAnswersMethodFileBO = itest24ResultsAnswersMethodFileBO;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Long getAnswerid() {
        return answerid;
    }

    public void setAnswerid(Long answerid) {
        this.answerid = answerid;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public Long getTestid() {
        return testid;
    }

    public void setTestid(Long testid) {
        this.testid = testid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getIscasesensitive() {
        return iscasesensitive;
    }

    public void setIscasesensitive(String iscasesensitive) {
        this.iscasesensitive = iscasesensitive;
    }
}

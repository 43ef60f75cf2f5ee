/*
 * Holds one answer option of a question as a Gson-mapped, Serializable bean. Each field carries a
 * @SerializedName that fixes its JSON key, so renaming a Java field leaves the wire format
 * unchanged. Apart from plain getters and setters, the only logic is checkAnserCorrect, which
 * turns the numeric answerCorrect flag into a Boolean.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Itest24Answers implements Serializable {

    @SerializedName("answerNo")
    private String answerNo;
    @SerializedName("questionid")
    private Long questionid;
    @SerializedName("answerid")
    private Long answerid;
    @SerializedName("answerText")
    private String answerText;
    @SerializedName("createTime")
    private Date createTime;
    @SerializedName("userId")
    private Long userId;
    @SerializedName("iscasesensitive")
    private Long iscasesensitive;
    @SerializedName("isregexp")
    private Long isregexp;
    @SerializedName("answerPercents")
    private Long answerPercents;
    /**
     * The field and the key are both isSelected, while the accessors are isSelected() and
     * setSelected(). Gson reads and writes the field directly, so the accessor names have no
     * effect on the JSON.
     */
    @SerializedName("isSelected")
    private boolean isSelected;
    @SerializedName("answerCorrect")
    private Long answerCorrect;
    /**
     * Starts as an empty string. When Gson builds the object through the implicit no-arg
     * constructor and the key is absent, the getter returns "" rather than null.
     */
    @SerializedName("answerFeedback")
    private String answerFeedback = "";

    /**
     * Unboxes answerCorrect and compares it with 1. A value of 1 gives true, while 0, 2 or any
     * other number gives false. If answerCorrect is null, the unboxing throws
     * NullPointerException, so call this only after the field has a value.
     */
    public Boolean checkAnserCorrect() {
        return this.answerCorrect == 1;
    }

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

    public String getAnswerNo() {
        return answerNo;
    }

    public Long getAnswerPercents() {
        return answerPercents;
    }

    public void setAnswerPercents(Long answerPercents) {
        this.answerPercents = answerPercents;
    }

    public void setAnswerNo(String answerNo) {
        this.answerNo = answerNo;
    }

    public Long getQuestionid() {
        return questionid;
    }

    public void setQuestionid(Long questionid) {
        this.questionid = questionid;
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

    public Long getIscasesensitive() {
        return iscasesensitive;
    }

    public void setIscasesensitive(Long iscasesensitive) {
        this.iscasesensitive = iscasesensitive;
    }

    public Long getIsregexp() {
        return isregexp;
    }

    public void setIsregexp(Long isregexp) {
        this.isregexp = isregexp;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

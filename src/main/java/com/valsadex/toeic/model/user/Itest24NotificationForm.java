/*
 * Holds the same notification fields as Itest24Notification plus begin, rowPerPage and
 * ckbKeepDialog, and leaves out the nested notification list. That makes it a flat object that
 * Gson can write to or read from JSON. Each field is bound to its JSON key by @SerializedName, and
 * the accessors only read or replace fields. It adds no behaviour, so any check on its values must
 * live in the code that builds or consumes it.
 */
package com.valsadex.toeic.model.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable with only String, boxed number, Boolean, Date and int fields, so Java serialization
 * does not depend on any other model type.
 */
public class Itest24NotificationForm implements Serializable {

    @SerializedName("articleId")
    private Long articleId;
    /**
     * begin is a primitive int: an absent key leaves it at 0, and under Gson's default settings it
     * is always written, even when never set.
     */
    @SerializedName("begin")
    private int begin;
    @SerializedName("channel")
    private String channel;
    /**
     * Boxed Boolean, so it has three states; an if test on getCkbKeepDialog() unboxes it and
     * throws NullPointerException when it is null.
     */
    @SerializedName("ckbKeepDialog")
    private Boolean ckbKeepDialog;
    @SerializedName("groupId")
    private Long groupId;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("lessonId")
    private Long lessonId;
    @SerializedName("lessonName")
    private String lessonName;
    /**
     * Date conversion follows the Gson instance in use, so the writing and reading sides must
     * agree on the format.
     */
    @SerializedName("notificationCreate")
    private Date notificationCreate;
    @SerializedName("notificationDetail")
    private String notificationDetail;
    @SerializedName("notificationId")
    private Long notificationId;
    @SerializedName("notificationTitle")
    private String notificationTitle;
    @SerializedName("notificationType")
    private Long notificationType;
    @SerializedName("notificationUrl")
    private String notificationUrl;
    @SerializedName("notificationUserid")
    private Long notificationUserid;
    @SerializedName("notificationUsername")
    private String notificationUsername;
    /**
     * readed is a Long with no meaning fixed here; under Gson's default settings a null value is
     * left out of the written JSON rather than sent as null.
     */
    @SerializedName("readed")
    private Long readed;
    /**
     * Same as begin: it is 0 by default and written even when unset, so a receiver sees 0 if the
     * caller never set it.
     */
    @SerializedName("rowPerPage")
    private int rowPerPage;
    @SerializedName("testId")
    private Long testId;
    @SerializedName("testName")
    private String testName;

    public Long getArticleId() {
        return this.articleId;
    }

    public int getBegin() {
        return this.begin;
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * Returns the boxed value as stored, null included.
     */
    public Boolean getCkbKeepDialog() {
        return this.ckbKeepDialog;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public Long getLessonId() {
        return this.lessonId;
    }

    public String getLessonName() {
        return this.lessonName;
    }

    public Date getNotificationCreate() {
        return this.notificationCreate;
    }

    public String getNotificationDetail() {
        return this.notificationDetail;
    }

    public Long getNotificationId() {
        return this.notificationId;
    }

    public String getNotificationTitle() {
        return this.notificationTitle;
    }

    public Long getNotificationType() {
        return this.notificationType;
    }

    public String getNotificationUrl() {
        return this.notificationUrl;
    }

    public Long getNotificationUserid() {
        return this.notificationUserid;
    }

    public String getNotificationUsername() {
        return this.notificationUsername;
    }

    public Long getReaded() {
        return this.readed;
    }

    public int getRowPerPage() {
        return this.rowPerPage;
    }

    public Long getTestId() {
        return this.testId;
    }

    public String getTestName() {
        return this.testName;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    /**
     * No range check: negative or very large values are stored as given.
     */
    public void setBegin(int begin) {
        this.begin = begin;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCkbKeepDialog(Boolean ckbKeepDialog) {
        this.ckbKeepDialog = ckbKeepDialog;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setNotificationCreate(Date notificationCreate) {
        this.notificationCreate = notificationCreate;
    }

    public void setNotificationDetail(String notificationDetail) {
        this.notificationDetail = notificationDetail;
    }

    public void setNotificationId(Long notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setNotificationType(Long notificationType) {
        this.notificationType = notificationType;
    }

    public void setNotificationUrl(String notificationUrl) {
        this.notificationUrl = notificationUrl;
    }

    public void setNotificationUserid(Long notificationUserid) {
        this.notificationUserid = notificationUserid;
    }

    public void setNotificationUsername(String notificationUsername) {
        this.notificationUsername = notificationUsername;
    }

    public void setReaded(Long readed) {
        this.readed = readed;
    }

    public void setRowPerPage(int rowPerPage) {
        this.rowPerPage = rowPerPage;
    }

    public void setTestId(Long testId) {
        this.testId = testId;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

}

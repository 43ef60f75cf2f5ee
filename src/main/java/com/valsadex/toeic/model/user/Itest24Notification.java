/*
 * Carries one notification as read from JSON through Gson, with the ids and names of the article,
 * group, lesson and test it refers to. It also holds a list of further notifications of the same
 * type. Each field is tied to its JSON key by @SerializedName, getters return fields as stored,
 * and setters overwrite them without checks. All fields are wrapper or reference types, so any key
 * missing from the JSON leaves its field null.
 */
package com.valsadex.toeic.model.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Itest24Notification implements Serializable {

    /**
     * articleId, groupId, lessonId and testId are separate optional links; nothing here requires
     * that exactly one of them is set.
     */
    @SerializedName("articleId")
    private Long articleId;
    @SerializedName("channel")
    private String channel;
    @SerializedName("groupId")
    private Long groupId;
    @SerializedName("groupName")
    private String groupName;
    /**
     * The JSON key lstItest24NotificationOutput differs from the field name, so renaming the field
     * is harmless but the annotation string must keep matching the key. The list holds this same
     * type, so entries can carry lists of their own, and this class puts no limit on that depth.
     */
    @SerializedName("lstItest24NotificationOutput")
    private List<Itest24Notification> itest24NotificationList;
    @SerializedName("lessonId")
    private Long lessonId;
    @SerializedName("lessonName")
    private String lessonName;
    /**
     * The Date conversion follows the settings of the Gson instance that parses this object.
     */
    @SerializedName("notificationCreate")
    private Date notificationCreate;
    @SerializedName("notificationDetail")
    private String notificationDetail;
    @SerializedName("notificationId")
    private Long notificationId;
    @SerializedName("notificationTitle")
    private String notificationTitle;
    /**
     * notificationType and readed are Long values whose meanings are not defined in this class.
     * Comparing them with == compares boxed objects, so use equals, or unbox after a null check.
     */
    @SerializedName("notificationType")
    private Long notificationType;
    @SerializedName("notificationUrl")
    private String notificationUrl;
    @SerializedName("notificationUserid")
    private Long notificationUserid;
    @SerializedName("notificationUsername")
    private String notificationUsername;
    @SerializedName("readed")
    private Long readed;
    @SerializedName("testId")
    private Long testId;
    @SerializedName("testName")
    private String testName;

    public Long getArticleId() {
        return this.articleId;
    }

    public String getChannel() {
        return this.channel;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    /**
     * Returns the stored list reference, which is null when the JSON had no such key.
     */
    public List<Itest24Notification> getItest24NotificationList() {
        return this.itest24NotificationList;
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

    public Long getTestId() {
        return this.testId;
    }

    public String getTestName() {
        return this.testName;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Stores the caller's list as is, so later edits to that list are visible through the getter.
     */
    public void setItest24NotificationList(List<Itest24Notification> itest24NotificationList) {
        this.itest24NotificationList = itest24NotificationList;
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

    public void setTestId(Long testId) {
        this.testId = testId;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }
}

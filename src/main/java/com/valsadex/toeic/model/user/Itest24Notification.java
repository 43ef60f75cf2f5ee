package com.valsadex.toeic.model.user;

import j9.c_2;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Notification record. Every annotation string equals its field name except the one on the nested
 * list, so check both names when renaming.
 */
public class Itest24Notification implements Serializable {

    @c_2("articleId")
    private Long articleId;
    @c_2("channel")
    private String channel;
    @c_2("groupId")
    private Long groupId;
    @c_2("groupName")
    private String groupName;
    @c_2("lstItest24NotificationOutput")
    private List<Itest24Notification> itest24NotificationList;
    @c_2("lessonId")
    private Long lessonId;
    @c_2("lessonName")
    private String lessonName;
    @c_2("notificationCreate")
    private Date notificationCreate;
    @c_2("notificationDetail")
    private String notificationDetail;
    @c_2("notificationId")
    private Long notificationId;
    @c_2("notificationTitle")
    private String notificationTitle;
    @c_2("notificationType")
    private Long notificationType;
    @c_2("notificationUrl")
    private String notificationUrl;
    @c_2("notificationUserid")
    private Long notificationUserid;
    @c_2("notificationUsername")
    private String notificationUsername;
    /**
     * readed is a Long, not a boolean, so it can be null, 0 or any other number. Comparing two
     * Long values with == compares identity, so use equals or unbox after a null check.
     */
    @c_2("readed")
    private Long readed;
    @c_2("testId")
    private Long testId;
    @c_2("testName")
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

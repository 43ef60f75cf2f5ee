/*
 * Groups three lists from one JSON response, lessons, tests and notifications, each bound to its
 * key by @SerializedName and exposed through plain getters and setters. A list whose key is absent
 * stays null, so callers should check each list separately before use.
 */
package com.valsadex.toeic.model.user;

import com.valsadex.toeic.model.Itest24Lessons;
import com.valsadex.toeic.model.Itest24Tests;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Itest24NotificationResponse implements Serializable{

    @SerializedName("lstItest24LessonsBO")
    private List<Itest24Lessons> lstItest24LessonsBO;
    @SerializedName("lstItest24TestsBO")
    private List<Itest24Tests> lstItest24TestsBO;
    @SerializedName("lstNotificationBO")
    private List<Itest24Notification> lstNotificationBO;

    public List<Itest24Lessons> getLstItest24LessonsBO() {
        return this.lstItest24LessonsBO;
    }

    public List<Itest24Tests> getLstItest24TestsBO() {
        return this.lstItest24TestsBO;
    }

    /**
     * Returns the stored list, not a copy, so edits through it change this response.
     */
    public List<Itest24Notification> getLstNotificationBO() {
        return this.lstNotificationBO;
    }

    public void setLstItest24LessonsBO(List<Itest24Lessons> lstItest24LessonsBO) {
        this.lstItest24LessonsBO = lstItest24LessonsBO;
    }

    public void setLstItest24TestsBO(List<Itest24Tests> lstItest24TestsBO) {
        this.lstItest24TestsBO = lstItest24TestsBO;
    }

    public void setLstNotificationBO(List<Itest24Notification> lstNotificationBO) {
        this.lstNotificationBO = lstNotificationBO;
    }

}

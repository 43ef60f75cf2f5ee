/*
 * Extends EndTestResponse with four lists a data response can carry: tests, lessons, questions and
 * method-file answers, each mapped by its @SerializedName key. Each list stays null when its key
 * is missing, so callers need a null check before iterating.
 */
package com.valsadex.toeic.model;

import app.api.EndTestResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Itest24DataResponse extends EndTestResponse implements Serializable {
    @SerializedName("lstItest24TestsBO")
    private List<Itest24Tests> lstItest24TestsBO;
    @SerializedName("lstItest24LessonsBO")
    private List<Itest24Lessons> lstItest24LessonsBO;
    /**
     * This key has no BO suffix, unlike the other three list keys in this class. The annotation
     * must match the key the JSON actually uses, or this list will not be filled.
     */
    @SerializedName("lstItest24Questions")
    private List<Itest24Questions> lstItest24Questions;
    @SerializedName("lstItest24AnswersMethodFileBO")
    private List<Itest24AnswersMethodFile> lstItest24AnswersMethodFileBO;

    public List<Itest24AnswersMethodFile> getLstItest24AnswersMethodFileBO() {
        return lstItest24AnswersMethodFileBO;
    }

    public void setLstItest24AnswersMethodFileBO(List<Itest24AnswersMethodFile> lstItest24AnswersMethodFileBO) {
        this.lstItest24AnswersMethodFileBO = lstItest24AnswersMethodFileBO;
    }

    public List<Itest24Questions> getLstItest24Questions() {
        return lstItest24Questions;
    }

    public void setLstItest24Questions(List<Itest24Questions> lstItest24Questions) {
        this.lstItest24Questions = lstItest24Questions;
    }

    public List<Itest24Tests> getLstItest24TestsBO() {
        return lstItest24TestsBO;
    }

    public void setLstItest24TestsBO(List<Itest24Tests> lstItest24TestsBO) {
        this.lstItest24TestsBO = lstItest24TestsBO;
    }

    public List<Itest24Lessons> getLstItest24LessonsBO() {
        return lstItest24LessonsBO;
    }

    public void setLstItest24LessonsBO(List<Itest24Lessons> lstItest24LessonsBO) {
        this.lstItest24LessonsBO = lstItest24LessonsBO;
    }
}

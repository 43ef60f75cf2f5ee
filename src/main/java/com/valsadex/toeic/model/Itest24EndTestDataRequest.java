/*
 * Bundles a finished test's data for sending as JSON. It holds the overall Itest24Results, the
 * Itest24TestsAttempts record and two lists of per-answer results, one of Itest24ResultsAnswers
 * and one of Itest24ResultsAnswersMethodFile.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Itest24EndTestDataRequest implements Serializable {
    @SerializedName("itest24Results")
    private Itest24Results itest24Results;
    @SerializedName("itest24TestsAttempts")
    private Itest24TestsAttempts itest24TestsAttempts;
    /**
     * Holds the ordinary answer results. Method-file answer results go in the separate list below,
     * so each kind of answer is serialized under its own key.
     */
    @SerializedName("lstResultsAnswerses")
    private List<Itest24ResultsAnswers> lstResultsAnswerses;
    /**
     * Unlike the other fields, this list is package-private, so classes in
     * com.valsadex.toeic.model can read or replace it without the accessors.
     */
    @SerializedName("lstItest24ResultsAnswersMethodFiles")
    List<Itest24ResultsAnswersMethodFile> lstItest24ResultsAnswersMethodFiles;

    public List<Itest24ResultsAnswersMethodFile> getLstItest24ResultsAnswersMethodFiles() {
        return lstItest24ResultsAnswersMethodFiles;
    }

    public void setLstItest24ResultsAnswersMethodFiles(List<Itest24ResultsAnswersMethodFile> lstItest24ResultsAnswersMethodFiles) {
        this.lstItest24ResultsAnswersMethodFiles = lstItest24ResultsAnswersMethodFiles;
    }

    public Itest24Results getItest24Results() {
        return itest24Results;
    }

    public void setItest24Results(Itest24Results itest24Results) {
        this.itest24Results = itest24Results;
    }

    public Itest24TestsAttempts getItest24TestsAttempts() {
        return itest24TestsAttempts;
    }

    public void setItest24TestsAttempts(Itest24TestsAttempts itest24TestsAttempts) {
        this.itest24TestsAttempts = itest24TestsAttempts;
    }

    public List<Itest24ResultsAnswers> getLstResultsAnswerses() {
        return lstResultsAnswerses;
    }

    public void setLstResultsAnswerses(List<Itest24ResultsAnswers> lstResultsAnswerses) {
        this.lstResultsAnswerses = lstResultsAnswerses;
    }
}

/*
 * Holds answer and result data as a Gson-mapped, Serializable object, where each @SerializedName
 * fixes the JSON key for its field. The only constructor seeds three fields from an
 * Itest24Answers. Every other field is filled later through setters or by Gson.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Itest24ResultsAnswers implements Serializable {

	@SerializedName("itest24ResultsAnswersId")
	private Long itest24ResultsAnswersId;
	@SerializedName("answerid")
	private Long answerid;
	@SerializedName("questionid")
	private Long questionid;
	@SerializedName("testQuestionid")
	private Long testQuestionid;
	/**
	 * resultAnswerId here and resultAnswerid further down differ only in letter case, yet they are
	 * separate fields under separate JSON keys. Renaming or merging either one changes the JSON
	 * format.
	 */
	@SerializedName("resultAnswerId")
	private Long resultAnswerId;
	@SerializedName("resultid")
	private Long resultid;
	@SerializedName("resultAnswerFeedback")
	private String resultAnswerFeedback;
	@SerializedName("resultAnswerPoints")
	private Long resultAnswerPoints;
	/**
	 * The time-exceeded and correctness values are Strings, not booleans, so any test on them has
	 * to compare text.
	 */
	@SerializedName("resultAnswerTimeexceeded")
	private String resultAnswerTimeexceeded;
	@SerializedName("resultAnswerTimespent")
	private Long resultAnswerTimespent;
	@SerializedName("resultAnswerIscorrect")
	private String resultAnswerIscorrect;
	@SerializedName("resultAnswerid")
	private Long resultAnswerid;

	/**
	 * Copies only the answer id, the question id and the text form of getAnswerCorrect(), so every
	 * other field stays null until set. A null argument throws NullPointerException at the first
	 * getter call. Gson can build objects without running a constructor when there is no
	 * no-argument one, so JSON parsing may never run this copy.
	 */
	public Itest24ResultsAnswers(Itest24Answers answers){
		this.answerid = answers.getAnswerid();
		this.questionid = answers.getQuestionid();
		// String.valueOf turns whatever getAnswerCorrect returns into text; for example, true
		// becomes "true", and a null object reference becomes the text "null" rather than a null
		// field.
		this.resultAnswerIscorrect = String.valueOf(answers.getAnswerCorrect());
	}

	public Long getAnswerid() {
		return answerid;
	}

	public Long getItest24ResultsAnswersId() {
		return itest24ResultsAnswersId;
	}

	public Long getQuestionid() {
		return questionid;
	}

	public String getResultAnswerFeedback() {
		return resultAnswerFeedback;
	}

	public Long getResultAnswerId() {
		return resultAnswerId;
	}

	public String getResultAnswerIscorrect() {
		return resultAnswerIscorrect;
	}

	public Long getResultAnswerPoints() {
		return resultAnswerPoints;
	}

	public String getResultAnswerTimeexceeded() {
		return resultAnswerTimeexceeded;
	}

	public Long getResultAnswerTimespent() {
		return resultAnswerTimespent;
	}

	public Long getResultAnswerid() {
		return resultAnswerid;
	}

	public Long getResultid() {
		return resultid;
	}

	public Long getTestQuestionid() {
		return testQuestionid;
	}

	public void setAnswerid(Long answerid) {
		this.answerid = answerid;
	}

	public void setItest24ResultsAnswersId(Long itest24ResultsAnswersId) {
		this.itest24ResultsAnswersId = itest24ResultsAnswersId;
	}

	public void setQuestionid(Long questionid) {
		this.questionid = questionid;
	}

	public void setResultAnswerFeedback(String resultAnswerFeedback) {
		this.resultAnswerFeedback = resultAnswerFeedback;
	}

	public void setResultAnswerId(Long resultAnswerId) {
		this.resultAnswerId = resultAnswerId;
	}

	public void setResultAnswerIscorrect(String resultAnswerIscorrect) {
		this.resultAnswerIscorrect = resultAnswerIscorrect;
	}

	public void setResultAnswerPoints(Long resultAnswerPoints) {
		this.resultAnswerPoints = resultAnswerPoints;
	}

	public void setResultAnswerTimeexceeded(String resultAnswerTimeexceeded) {
		this.resultAnswerTimeexceeded = resultAnswerTimeexceeded;
	}

	public void setResultAnswerTimespent(Long resultAnswerTimespent) {
		this.resultAnswerTimespent = resultAnswerTimespent;
	}

	public void setResultAnswerid(Long resultAnswerid) {
		this.resultAnswerid = resultAnswerid;
	}

	public void setResultid(Long resultid) {
		this.resultid = resultid;
	}

	public void setTestQuestionid(Long testQuestionid) {
		this.testQuestionid = testQuestionid;
	}
}

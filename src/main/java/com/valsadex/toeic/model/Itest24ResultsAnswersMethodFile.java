/*
 * Plain Gson-mapped, Serializable holder that pairs an answer id and a result id with user-entered
 * text, a correctness string and points. It has no logic, and every field starts null until a
 * setter or Gson fills it.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Itest24ResultsAnswersMethodFile implements Serializable {
	@SerializedName("itest24ResultsAnswersId")
	private Long itest24ResultsAnswersId;
	@SerializedName("answerid")
	private Long answerid;
	@SerializedName("resultid")
	private Long resultid;
	/**
	 * answerTextUser is taken from JSON as-is, with no trimming or checks, so it can be empty or
	 * null.
	 */
	@SerializedName("answerTextUser")
	private String answerTextUser;
	@SerializedName("resultAnswerIscorrect")
	private String resultAnswerIscorrect;
	/**
	 * resultAnswerPoints is a boxed Long, so unboxing it to long while it is still unset throws
	 * NullPointerException.
	 */
	@SerializedName("resultAnswerPoints")
	private Long resultAnswerPoints;

	public String getAnswerTextUser() {
		return answerTextUser;
	}

	public Long getAnswerid() {
		return answerid;
	}

	public Long getItest24ResultsAnswersId() {
		return itest24ResultsAnswersId;
	}

	public String getResultAnswerIscorrect() {
		return resultAnswerIscorrect;
	}

	public Long getResultAnswerPoints() {
		return resultAnswerPoints;
	}

	public Long getResultid() {
		return resultid;
	}

	public void setAnswerTextUser(String answerTextUser) {
		this.answerTextUser = answerTextUser;
	}

	public void setAnswerid(Long answerid) {
		this.answerid = answerid;
	}

	public void setItest24ResultsAnswersId(Long itest24ResultsAnswersId) {
		this.itest24ResultsAnswersId = itest24ResultsAnswersId;
	}

	public void setResultAnswerIscorrect(String resultAnswerIscorrect) {
		this.resultAnswerIscorrect = resultAnswerIscorrect;
	}

	public void setResultAnswerPoints(Long resultAnswerPoints) {
		this.resultAnswerPoints = resultAnswerPoints;
	}

	public void setResultid(Long resultid) {
		this.resultid = resultid;
	}
}

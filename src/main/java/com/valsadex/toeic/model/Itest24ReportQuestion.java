/*
 * Holds one report about a question: its comment, its creation date, the report's id and the
 * reporting user's id and name. Gson maps the fields by the annotated names. It is a plain holder
 * with only an implicit constructor and accessors, and nothing checks the fields or ties them
 * together.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Itest24ReportQuestion implements Serializable {
	@SerializedName("questionid")
	private Long questionid;

	@SerializedName("reportComment")
	private String reportComment;

	@SerializedName("reportCreateDate")
	private Date reportCreateDate;

	@SerializedName("reportId")
	private Long reportId;

	@SerializedName("userId")
	private Long userId;

	@SerializedName("userName")
	private String userName;

	public Long getQuestionid() {
		return questionid;
	}

	public String getReportComment() {
		return reportComment;
	}

	public Date getReportCreateDate() {
		return reportCreateDate;
	}

	public Long getReportId() {
		return reportId;
	}

	public Long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setQuestionid(Long questionid) {
		this.questionid = questionid;
	}

	public void setReportComment(String reportComment) {
		this.reportComment = reportComment;
	}

	/**
	 * Keeps the caller's Date object itself, so changing that Date later changes the stored report
	 * date.
	 */
	public void setReportCreateDate(Date reportCreateDate) {
		this.reportCreateDate = reportCreateDate;
	}

	public void setReportId(Long reportId) {
		this.reportId = reportId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	

}

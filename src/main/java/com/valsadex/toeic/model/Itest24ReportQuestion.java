package com.valsadex.toeic.model;

import json.JsonField;

import java.io.Serializable;
import java.util.Date;

/**
 * Report bean with no logic. Its "questionid" and "userId" keys match the spellings used in
 * Itest24Questions.
 */
public class Itest24ReportQuestion implements Serializable {
	@JsonField("questionid")
	private Long questionid;

	@JsonField("reportComment")
	private String reportComment;

	@JsonField("reportCreateDate")
	private Date reportCreateDate;

	@JsonField("reportId")
	private Long reportId;

	@JsonField("userId")
	private Long userId;

	@JsonField("userName")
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

/*
 * Gson-mapped, Serializable record that links a user id and a test id to a creation time and an
 * attempt count, with plain accessors and no logic.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Itest24TestsAttempts implements Serializable {
	@SerializedName("testsAttemptsId")
	private Long testsAttemptsId;
	@SerializedName("userid")
	private Long userid;
	@SerializedName("testid")
	private Long testid;
	@SerializedName("createTime")
	private Date createTime;
	/**
	 * testAttemptCount is a boxed Long that nothing here increments or bounds; it holds whatever
	 * was parsed or set, possibly null.
	 */
	@SerializedName("testAttemptCount")
	private Long testAttemptCount;

	/**
	 * Returns the stored Date itself, so mutating the result changes this record.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public Long getTestAttemptCount() {
		return testAttemptCount;
	}

	public Long getTestid() {
		return testid;
	}

	public Long getTestsAttemptsId() {
		return testsAttemptsId;
	}

	public Long getUserid() {
		return userid;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setTestAttemptCount(Long testAttemptCount) {
		this.testAttemptCount = testAttemptCount;
	}

	public void setTestid(Long testid) {
		this.testid = testid;
	}

	public void setTestsAttemptsId(Long testsAttemptsId) {
		this.testsAttemptsId = testsAttemptsId;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}
}

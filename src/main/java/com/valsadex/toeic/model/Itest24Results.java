/*
 * Holds one test result as exchanged in JSON. It keeps the start and end dates, points and maximum
 * points, time spent and time remaining, the ids of the test, the user and the grading scale, and
 * the related Itest24Tests object. It is a plain holder with an implicit constructor and
 * accessors. No value is computed here, so points, time and ids stay exactly as they were set or
 * decoded, and every wrapper field is null when the JSON omits it.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Itest24Results implements Serializable{

	  @SerializedName("resultDateend") 
	    private Date resultDateend;

	  @SerializedName("resultDatestart") 
	    private Date resultDatestart;

	  @SerializedName("resultPoints") 
	    private Long resultPoints;

	  @SerializedName("resultPointsmax") 
	    private Long resultPointsmax;

	  /**
	   * Kept as text, unlike the numeric time fields, so whatever string arrives is stored without
	   * being parsed or checked.
	   */
	  @SerializedName("resultTimeexceeded") 
	    private String resultTimeexceeded;

	  @SerializedName("resultTimespent") 
	    private Long resultTimespent;

	  /**
	   * Separate from resultTimespent. Nothing here keeps the two consistent or computes one from
	   * the other.
	   */
	  @SerializedName("timeRemain") 
	    private Long timeRemain;

	  @SerializedName("resultid") 
	    private Long resultid;

	  @SerializedName("testid") 
	    private Long testid;

	  @SerializedName("userid") 
	    private Long userid;

	  @SerializedName("gscaleGradeid") 
	    private Long gscaleGradeid;

	  /**
	   * The JSON key "itest24TestsBO" differs from the field name. Renaming the field leaves JSON
	   * matching unchanged, but changing the annotation stops Gson from matching JSON that uses
	   * the old key.
	   */
	  @SerializedName("itest24TestsBO") 
	    private Itest24Tests itest24Tests;

	  @SerializedName("gscaleid") 
	    private Long gscaleid;

	public Long getGscaleGradeid() {
		return gscaleGradeid;
	}

	public Long getGscaleid() {
		return gscaleid;
	}

	public Itest24Tests getItest24Tests() {
		return itest24Tests;
	}

	public Date getResultDateend() {
		return resultDateend;
	}

	public Date getResultDatestart() {
		return resultDatestart;
	}

	public Long getResultPoints() {
		return resultPoints;
	}

	public Long getResultPointsmax() {
		return resultPointsmax;
	}

	public String getResultTimeexceeded() {
		return resultTimeexceeded;
	}

	public Long getResultTimespent() {
		return resultTimespent;
	}

	public Long getResultid() {
		return resultid;
	}

	public Long getTestid() {
		return testid;
	}

	public Long getTimeRemain() {
		return timeRemain;
	}

	public Long getUserid() {
		return userid;
	}

	public void setGscaleGradeid(Long gscaleGradeid) {
		this.gscaleGradeid = gscaleGradeid;
	}

	public void setGscaleid(Long gscaleid) {
		this.gscaleid = gscaleid;
	}

	/**
	 * Stores the given Itest24Tests object itself, so this result and the caller share one
	 * instance.
	 */
	public void setItest24Tests(Itest24Tests itest24Tests) {
		this.itest24Tests = itest24Tests;
	}

	public void setResultDateend(Date resultDateend) {
		this.resultDateend = resultDateend;
	}

	public void setResultDatestart(Date resultDatestart) {
		this.resultDatestart = resultDatestart;
	}

	public void setResultPoints(Long resultPoints) {
		this.resultPoints = resultPoints;
	}

	public void setResultPointsmax(Long resultPointsmax) {
		this.resultPointsmax = resultPointsmax;
	}

	public void setResultTimeexceeded(String resultTimeexceeded) {
		this.resultTimeexceeded = resultTimeexceeded;
	}

	public void setResultTimespent(Long resultTimespent) {
		this.resultTimespent = resultTimespent;
	}

	public void setResultid(Long resultid) {
		this.resultid = resultid;
	}

	public void setTestid(Long testid) {
		this.testid = testid;
	}

	public void setTimeRemain(Long timeRemain) {
		this.timeRemain = timeRemain;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}
	  
	  
}

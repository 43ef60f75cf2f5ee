/*
 * Holds one question as exchanged in JSON, together with its list of answers and a list of nested
 * child questions of the same class. It also has fields for a selected answer, a sequence value, a
 * result status and a user id. There are only the implicit no-argument constructor and plain
 * accessors, with no conversion method, so callers fill an instance directly or let Gson do it
 * using the annotated names. Nothing here validates a value or derives one field from another.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Java serialization follows both lists, so Itest24Answers and every nested question must be
 * serializable for an instance to be written.
 */
public class Itest24Questions implements Serializable{
	@SerializedName("questionView")
	private String	questionView;

	@SerializedName("createTime")
	private Date	createTime;

	@SerializedName("questionGroup")
	private Long	questionGroup;

	@SerializedName("questionNo")
	private Long	questionNo;

	/**
	 * Independent of lstQuestionBOChild. Nothing in this class keeps a child's parent id equal to
	 * the questionid of the question whose list holds it.
	 */
	@SerializedName("questionParrentId")
	private Long	questionParrentId;

	/**
	 * A Float wrapper, so it is null when absent from JSON, and unboxing that null to a float
	 * throws NullPointerException.
	 */
	@SerializedName("questionPoints")
	private Float	questionPoints;

	@SerializedName("questionPost")
	private String	questionPost;

	@SerializedName("questionPre")
	private String	questionPre;

	@SerializedName("questionShufflea")
	private Long	questionShufflea;

	@SerializedName("questionSolution")
	private String	questionSolution;

	@SerializedName("questionStatus")
	private String	questionStatus;

	@SerializedName("questionText")
	private String	questionText;

	@SerializedName("questionTime")
	private Long	questionTime;

	@SerializedName("questionType")
	private Long 	questionType;

	@SerializedName("questionid")
	private Long 	questionid;

	@SerializedName("subjectid")
	private Long subjectid;
	
	@SerializedName("questionType2")
	private Long questionType2;
	
	@SerializedName("subjectName")
	private String subjectName;
		
	/**
	 * Stored and returned by reference, so the list a caller passes in or gets back is the same
	 * list this question holds.
	 */
	@SerializedName("lstAnswersBO")
	private List<Itest24Answers> lstAnswersBO;
	
	/**
	 * The elements are the same class, so questions can nest to any depth, and Gson walks each
	 * level in turn when writing or reading JSON.
	 */
	@SerializedName("lstQuestionBOChild")
	private List<Itest24Questions> lstQuestionBOChild;
	
	@SerializedName("answerSelect")
	private String answerSelect;
	
	/**
	 * stt and statusResult are primitive ints that read 0 when unset or missing from JSON, so 0
	 * cannot be told apart from an absent value. The Long and Float fields use null for that case.
	 */
	@SerializedName("stt")
	private int stt;
	
	@SerializedName("statusResult")
	private int statusResult;
	
	@SerializedName("userId")
	private Long userId;


	public String getAnswerSelect() {
		return answerSelect;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public List<Itest24Answers> getLstAnswersBO() {
		return lstAnswersBO;
	}

	public List<Itest24Questions> getLstQuestionBOChild() {
		return lstQuestionBOChild;
	}

	public Long getQuestionGroup() {
		return questionGroup;
	}

	public Long getQuestionNo() {
		return questionNo;
	}

	public Long getQuestionParrentId() {
		return questionParrentId;
	}

	public Float getQuestionPoints() {
		return questionPoints;
	}

	public String getQuestionPost() {
		return questionPost;
	}

	public String getQuestionPre() {
		return questionPre;
	}

	public Long getQuestionShufflea() {
		return questionShufflea;
	}

	public String getQuestionSolution() {
		return questionSolution;
	}

	public String getQuestionStatus() {
		return questionStatus;
	}

	public String getQuestionText() {
		return questionText;
	}

	public Long getQuestionTime() {
		return questionTime;
	}

	public Long getQuestionType() {
		return questionType;
	}

	public Long getQuestionType2() {
		return questionType2;
	}

	public String getQuestionView() {
		return questionView;
	}

	public Long getQuestionid() {
		return questionid;
	}

	public int getStatusResult() {
		return statusResult;
	}

	public int getStt() {
		return stt;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public Long getSubjectid() {
		return subjectid;
	}

	public Long getUserId() {
		return userId;
	}

	public void setAnswerSelect(String answerSelect) {
		this.answerSelect = answerSelect;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setLstAnswersBO(List<Itest24Answers> lstAnswersBO) {
		this.lstAnswersBO = lstAnswersBO;
	}

	/**
	 * Keeps the given list itself, so later changes the caller makes to that list change this
	 * question's children too.
	 */
	public void setLstQuestionBOChild(List<Itest24Questions> lstQuestionBOChild) {
		this.lstQuestionBOChild = lstQuestionBOChild;
	}

	public void setQuestionGroup(Long questionGroup) {
		this.questionGroup = questionGroup;
	}

	public void setQuestionNo(Long questionNo) {
		this.questionNo = questionNo;
	}

	public void setQuestionParrentId(Long questionParrentId) {
		this.questionParrentId = questionParrentId;
	}

	public void setQuestionPoints(Float questionPoints) {
		this.questionPoints = questionPoints;
	}

	public void setQuestionPost(String questionPost) {
		this.questionPost = questionPost;
	}

	public void setQuestionPre(String questionPre) {
		this.questionPre = questionPre;
	}

	public void setQuestionShufflea(Long questionShufflea) {
		this.questionShufflea = questionShufflea;
	}

	public void setQuestionSolution(String questionSolution) {
		this.questionSolution = questionSolution;
	}

	public void setQuestionStatus(String questionStatus) {
		this.questionStatus = questionStatus;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public void setQuestionTime(Long questionTime) {
		this.questionTime = questionTime;
	}

	public void setQuestionType(Long questionType) {
		this.questionType = questionType;
	}

	public void setQuestionType2(Long questionType2) {
		this.questionType2 = questionType2;
	}

	public void setQuestionView(String questionView) {
		this.questionView = questionView;
	}

	public void setQuestionid(Long questionid) {
		this.questionid = questionid;
	}

	public void setStatusResult(int statusResult) {
		this.statusResult = statusResult;
	}

	public void setStt(int stt) {
		this.stt = stt;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public void setSubjectid(Long subjectid) {
		this.subjectid = subjectid;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	

}

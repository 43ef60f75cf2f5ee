/*
 * Carries a lesson record between JSON and the Itest24Lessons object, together with extra values
 * for querying and for the screen. Gson maps the fields by the annotation names. Both copy
 * constructors and toBO move the same fifteen lesson fields. The public-date range bounds, the
 * selected-id list, the status query value, ckbKeepDialog, begin and rowPerPage exist only on this
 * form and are dropped by every copy or conversion. toString renders most fields as one line of
 * text.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so whatever list is stored in
 * lstIdLessonsSelected must itself be serializable for that to succeed.
 */
public class Itest24LessonsForm implements Serializable{
	@SerializedName("categoryId")
	private Long		categoryId;

	@SerializedName("categoryName")
	private String		categoryName;

	@SerializedName("childCategoryId")
	private Long		childCategoryId;

	@SerializedName("id")
	private Long		id;

	@SerializedName("lessonsDateCreate")
	private Date		lessonsDateCreate;

	@SerializedName("lessonsDatePublic")
	private Date		lessonsDatePublic;

	/**
	 * This field and lessonsDatePublicEnd form a date range kept apart from lessonsDatePublic. No
	 * constructor, and not toBO, carries either of them.
	 */
	@SerializedName("lessonsDatePublicStart")
	private Date		lessonsDatePublicStart;

	@SerializedName("lessonsDatePublicEnd")
	private Date		lessonsDatePublicEnd;

	@SerializedName("lessonsExcerpt")
	private String		lessonsExcerpt;

	@SerializedName("lessonsImage")
	private String		lessonsImage;

	@SerializedName("lessonsModified")
	private Date		lessonsModified;

	@SerializedName("lessonsStatus")
	private String		lessonsStatus;

	@SerializedName("lessonsTitle")
	private String		lessonsTitle;

	@SerializedName("lessonsUrl")
	private String		lessonsUrl;

	@SerializedName("postPassword")
	private String		postPassword;

	@SerializedName("tagName")
	private String		tagName;

	@SerializedName("userId")
	private Long		userId;
	
	/**
	 * Stored by reference. The setter keeps the caller's list and the getter returns that same
	 * list, so later changes made by either side are visible to both.
	 */
	@SerializedName("lstIdLessonsSelected")
	private List<Long> lstIdLessonsSelected;
	
	/**
	 * Carried only on this form and never reaches the Itest24Lessons built by toBO.
	 */
	@SerializedName("statusQueryLstLessonsId")
	private Long 		statusQueryLstLessonsId;
	
	@SerializedName("ckbKeepDialog")
	private Boolean ckbKeepDialog;
	
	/**
	 * begin and rowPerPage are primitive ints, so they read 0, never null, when unset or when the
	 * JSON omits them. The copy constructors also leave them at 0.
	 */
	@SerializedName("begin")
	private int begin;
	@SerializedName("rowPerPage")
	private int rowPerPage;
	
	

	/**
	 * Lets Gson and callers create an empty form, with object fields null and begin and rowPerPage
	 * at 0.
	 */
	public Itest24LessonsForm() {

	}
	/**
	 * Copies only the fifteen lesson fields from form. The date range, the selected ids, the
	 * status query and ckbKeepDialog come out null, and begin and rowPerPage come out 0.
	 * References are shared rather than cloned.
	 */
	public Itest24LessonsForm(Itest24LessonsForm form) {
		this.categoryId = form.getCategoryId();
		this.categoryName = form.getCategoryName();
		this.childCategoryId = form.getChildCategoryId();
		this.id = form.getId();
		this.lessonsDateCreate = form.getLessonsDateCreate();
		this.lessonsDatePublic = form.getLessonsDatePublic();
		this.lessonsExcerpt = form.getLessonsExcerpt();
		this.lessonsImage = form.getLessonsImage();
		this.lessonsModified = form.getLessonsModified();
		this.lessonsStatus = form.getLessonsStatus();
		this.lessonsTitle = form.getLessonsTitle();
		this.lessonsUrl = form.getLessonsUrl();
		this.postPassword = form.getPostPassword();
		this.tagName = form.getTagName();
		this.userId = form.getUserId();
	}

	/**
	 * Fills the same fifteen fields from an Itest24Lessons. A null bo throws NullPointerException
	 * at the first getter.
	 */
	public Itest24LessonsForm(Itest24Lessons bo) {
		this.categoryId = bo.getCategoryId();
		this.categoryName = bo.getCategoryName();
		this.childCategoryId = bo.getChildCategoryId();
		this.id = bo.getId();
		this.lessonsDateCreate = bo.getLessonsDateCreate();
		this.lessonsDatePublic = bo.getLessonsDatePublic();
		this.lessonsExcerpt = bo.getLessonsExcerpt();
		this.lessonsImage = bo.getLessonsImage();
		this.lessonsModified = bo.getLessonsModified();
		this.lessonsStatus = bo.getLessonsStatus();
		this.lessonsTitle = bo.getLessonsTitle();
		this.lessonsUrl = bo.getLessonsUrl();
		this.postPassword = bo.getPostPassword();
		this.tagName = bo.getTagName();
		this.userId = bo.getUserId();
	}

	

	public int getBegin() {
		return begin;
	}

	public Long getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}
	

	public Long getChildCategoryId() {
		return childCategoryId;
	}

	public Boolean getCkbKeepDialog() {
		return ckbKeepDialog;
	}

	public Long getId() {
		return id;
	}

	public Date getLessonsDateCreate() {
		return lessonsDateCreate;
	}

	public Date getLessonsDatePublic() {
		return lessonsDatePublic;
	}

	public Date getLessonsDatePublicEnd() {
		return lessonsDatePublicEnd;
	}

	public Date getLessonsDatePublicStart() {
		return lessonsDatePublicStart;
	}

	public String getLessonsExcerpt() {
		return lessonsExcerpt;
	}

	public String getLessonsImage() {
		return lessonsImage;
	}

	public Date getLessonsModified() {
		return lessonsModified;
	}

	public String getLessonsStatus() {
		return lessonsStatus;
	}

	public String getLessonsTitle() {
		return lessonsTitle;
	}

	public String getLessonsUrl() {
		return lessonsUrl;
	}

	public List<Long> getLstIdLessonsSelected() {
		return lstIdLessonsSelected;
	}

	public String getPostPassword() {
		return postPassword;
	}

	public int getRowPerPage() {
		return rowPerPage;
	}

	public Long getStatusQueryLstLessonsId() {
		return statusQueryLstLessonsId;
	}

	public String getTagName() {
		return tagName;
	}

	public Long getUserId() {
		return userId;
	}

	public void setBegin(int begin) {
		this.begin = begin;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setChildCategoryId(Long childCategoryId) {
		this.childCategoryId = childCategoryId;
	}

	public void setCkbKeepDialog(Boolean ckbKeepDialog) {
		this.ckbKeepDialog = ckbKeepDialog;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLessonsDateCreate(Date lessonsDateCreate) {
		this.lessonsDateCreate = lessonsDateCreate;
	}

	public void setLessonsDatePublic(Date lessonsDatePublic) {
		this.lessonsDatePublic = lessonsDatePublic;
	}

	public void setLessonsDatePublicEnd(Date lessonsDatePublicEnd) {
		this.lessonsDatePublicEnd = lessonsDatePublicEnd;
	}

	public void setLessonsDatePublicStart(Date lessonsDatePublicStart) {
		this.lessonsDatePublicStart = lessonsDatePublicStart;
	}

	public void setLessonsExcerpt(String lessonsExcerpt) {
		this.lessonsExcerpt = lessonsExcerpt;
	}

	public void setLessonsImage(String lessonsImage) {
		this.lessonsImage = lessonsImage;
	}

	public void setLessonsModified(Date lessonsModified) {
		this.lessonsModified = lessonsModified;
	}

	public void setLessonsStatus(String lessonsStatus) {
		this.lessonsStatus = lessonsStatus;
	}

	public void setLessonsTitle(String lessonsTitle) {
		this.lessonsTitle = lessonsTitle;
	}

	public void setLessonsUrl(String lessonsUrl) {
		this.lessonsUrl = lessonsUrl;
	}

	public void setLstIdLessonsSelected(List<Long> lstIdLessonsSelected) {
		this.lstIdLessonsSelected = lstIdLessonsSelected;
	}

	public void setPostPassword(String postPassword) {
		this.postPassword = postPassword;
	}

	public void setRowPerPage(int rowPerPage) {
		this.rowPerPage = rowPerPage;
	}

	public void setStatusQueryLstLessonsId(Long statusQueryLstLessonsId) {
		this.statusQueryLstLessonsId = statusQueryLstLessonsId;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * The local is named form, but it holds the new Itest24Lessons being filled.
	 */
	public Itest24Lessons toBO() {
		Itest24Lessons form = new Itest24Lessons();
		form.setCategoryId(categoryId);
		form.setCategoryName(categoryName);
		form.setChildCategoryId(childCategoryId);
		// A null id is skipped so that it does not overwrite the id the new Itest24Lessons starts
		// with. For example, a form decoded without "id" gives an object whose id is that
		// constructor default.
		if(id!=null){
			form.setId(id);
		}
		form.setLessonsDateCreate(lessonsDateCreate);
		form.setLessonsDatePublic(lessonsDatePublic);
		form.setLessonsExcerpt(lessonsExcerpt);
		form.setLessonsImage(lessonsImage);
		form.setLessonsModified(lessonsModified);
		form.setLessonsStatus(lessonsStatus);
		form.setLessonsTitle(lessonsTitle);
		form.setLessonsUrl(lessonsUrl);
		form.setPostPassword(postPassword);
		form.setTagName(tagName);
		form.setUserId(userId);
		return form;
	}

	@Override
	public String toString() {
		// String concatenation prints "null" for unset fields and prints each Date through its own
		// toString. lstIdLessonsSelected, statusQueryLstLessonsId, begin and rowPerPage are not
		// included.
		return "Itest24LessonsForm{categoryId=" + categoryId
				+ ", categoryName=" + categoryName + ", childCategoryId="
				+ childCategoryId + ", id=" + id + ", lessonsDateCreate="
				+ lessonsDateCreate + ", lessonsDatePublic="
				+ lessonsDatePublic + ", lessonsDatePublicStart="
				+ lessonsDatePublicStart + ", lessonsDatePublicEnd="
				+ lessonsDatePublicEnd + ", lessonsExcerpt=" + lessonsExcerpt
				+ ", lessonsImage=" + lessonsImage + ", lessonsModified="
				+ lessonsModified + ", lessonsStatus=" + lessonsStatus
				+ ", lessonsTitle=" + lessonsTitle + ", lessonsUrl="
				+ lessonsUrl + ", postPassword=" + postPassword + ", tagName="
				+ tagName + ", userId=" + userId + ", ckbKeepDialog="
				+ ckbKeepDialog + "}";
	}
	

}

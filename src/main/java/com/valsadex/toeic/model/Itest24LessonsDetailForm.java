/*
 * Carries a lesson-detail record between JSON and the Itest24LessonsDetail object. Gson fills and
 * reads the fields by the names in the annotations. The constructors copy values in from an
 * Itest24LessonsDetail or from another form, and toBO copies them back out. Every one of these
 * conversions moves the same fifteen fields, so ckbKeepDialog and parrentTitle exist only on this
 * form and are left behind by any copy or conversion.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Itest24LessonsDetailForm {
	@SerializedName("content")
	private String	content;

	@SerializedName("dateCreate")
	private Date	dateCreate;

	@SerializedName("dateModified")
	private Date	dateModified;

	@SerializedName("excerpt")
	private String	excerpt;

	@SerializedName("id")
	private Long	id;

	@SerializedName("image")
	private String	image;

	@SerializedName("lessonsId")
	private Long	lessonsId;

	@SerializedName("parrentId")
	private Long	parrentId;

	@SerializedName("password")
	private String	password;

	@SerializedName("status")
	private Long	status;

	@SerializedName("tagName")
	private String	tagName;

	@SerializedName("testFollow")
	private String	testFollow;

	@SerializedName("title")
	private String	title;

	@SerializedName("url")
	private String	url;

	@SerializedName("userId")
	private Long	userId;
	
	/**
	 * Set only through its setter or by Gson; neither constructor nor toBO reads or writes it.
	 */
	@SerializedName("ckbKeepDialog")
	private Boolean ckbKeepDialog;
	
	/**
	 * Like ckbKeepDialog, this field is not copied by either constructor and is not passed on by
	 * toBO.
	 */
	@SerializedName("parrentTitle")
	private String parrentTitle;
	

	/**
	 * Gson can build instances through this no-argument constructor, and every field starts out
	 * null.
	 */
	public Itest24LessonsDetailForm() {

	}

	/**
	 * Each field is assigned the reference bo returns, so the Date objects are shared with bo and
	 * changing one in place shows in both. A null bo throws NullPointerException at the first
	 * getter.
	 */
	public Itest24LessonsDetailForm(Itest24LessonsDetail bo) {
		this.content = bo.getContent();
		this.dateCreate = bo.getDateCreate();
		this.dateModified = bo.getDateModified();
		this.excerpt = bo.getExcerpt();
		this.id = bo.getId();
		this.image = bo.getImage();
		this.lessonsId = bo.getLessonsId();
		this.parrentId = bo.getParrentId();
		this.password = bo.getPassword();
		this.status = bo.getStatus();
		this.tagName = bo.getTagName();
		this.testFollow = bo.getTestFollow();
		this.title = bo.getTitle();
		this.url = bo.getUrl();
		this.userId = bo.getUserId();
	}
	
	/**
	 * Performs the same fifteen-field copy as the constructor above, but from another form. The
	 * source's ckbKeepDialog and parrentTitle are not copied and stay null here.
	 */
	public Itest24LessonsDetailForm( Itest24LessonsDetailForm form) {
		this.content = form.getContent();
		this.dateCreate = form.getDateCreate();
		this.dateModified = form.getDateModified();
		this.excerpt = form.getExcerpt();
		this.id = form.getId();
		this.image = form.getImage();
		this.lessonsId = form.getLessonsId();
		this.parrentId = form.getParrentId();
		this.password = form.getPassword();
		this.status = form.getStatus();
		this.tagName = form.getTagName();
		this.testFollow = form.getTestFollow();
		this.title = form.getTitle();
		this.url = form.getUrl();
		this.userId = form.getUserId();
	}

	public Boolean getCkbKeepDialog() {
		return ckbKeepDialog;
	}

	public String getContent() {
		return content;
	}

	public Date getDateCreate() {
		return dateCreate;
	}

	public Date getDateModified() {
		return dateModified;
	}

	public String getExcerpt() {
		return excerpt;
	}

	public Long getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public Long getLessonsId() {
		return lessonsId;
	}

	public Long getParrentId() {
		return parrentId;
	}

	public String getParrentTitle() {
		return parrentTitle;
	}

	public String getPassword() {
		return password;
	}

	public Long getStatus() {
		return status;
	}

	public String getTagName() {
		return tagName;
	}

	public String getTestFollow() {
		return testFollow;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public Long getUserId() {
		return userId;
	}

	public void setCkbKeepDialog(Boolean ckbKeepDialog) {
		this.ckbKeepDialog = ckbKeepDialog;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDateCreate(Date dateCreate) {
		this.dateCreate = dateCreate;
	}

	public void setDateModified(Date dateModified) {
		this.dateModified = dateModified;
	}

	public void setExcerpt(String excerpt) {
		this.excerpt = excerpt;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLessonsId(Long lessonsId) {
		this.lessonsId = lessonsId;
	}

	public void setParrentId(Long parrentId) {
		this.parrentId = parrentId;
	}

	public void setParrentTitle(String parrentTitle) {
		this.parrentTitle = parrentTitle;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public void setTestFollow(String testFollow) {
		this.testFollow = testFollow;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * Builds a new Itest24LessonsDetail from the fifteen shared fields. The Date and String
	 * references are handed over as they are, not cloned.
	 */
	public Itest24LessonsDetail toBO() {
		Itest24LessonsDetail bo = new Itest24LessonsDetail();
		bo.setContent(content);
		bo.setDateCreate(dateCreate);
		bo.setDateModified(dateModified);
		bo.setExcerpt(excerpt);
		// A null id is not passed on, so the new object keeps whatever id its own constructor gave
		// it instead of having it overwritten with null. For example, a form decoded from JSON
		// with no "id" key yields a detail whose id is that default.
		if (id != null) {
			bo.setId(id);
		}
		bo.setImage(image);
		bo.setLessonsId(lessonsId);
		bo.setParrentId(parrentId);
		bo.setPassword(password);
		bo.setStatus(status);
		bo.setTagName(tagName);
		bo.setTestFollow(testFollow);
		bo.setTitle(title);
		bo.setUrl(url);
		bo.setUserId(userId);
		return bo;
	}

}

/*
 * Represents one lesson as a Gson-mapped, Serializable bean. It holds the lesson's metadata (dates
 * of creation, publishing and change, title, excerpt, status, price, image, URL, tag, author and
 * category) plus two nested lists: the lesson's Itest24LessonsDetail entries and its Itest24Tests.
 * @SerializedName fixes each JSON key, and the detail list is read from lstItest24LessonsDetailBO,
 * a BO suffix its field name lacks. Every method is a plain accessor, so no value is checked or
 * derived.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Itest24Lessons implements Serializable {
    @SerializedName("id")
    private Long id;
    /**
     * Three separate Date fields record creation, publishing and modification. How they are parsed
     * from JSON depends on the Gson instance in use, not on this class.
     */
    @SerializedName("lessonsDateCreate")
    private Date lessonsDateCreate;
    @SerializedName("lessonsDatePublic")
    private Date lessonsDatePublic;
    /**
     * Stored and returned as received; no method here compares or transforms it.
     */
    @SerializedName("postPassword")
    private String postPassword;
    @SerializedName("lessonsExcerpt")
    private String lessonsExcerpt;
    @SerializedName("lessonsModified")
    private Date lessonsModified;
    /**
     * A boxed Long with no unit or currency handling here. A missing key leaves null, so callers
     * must check before doing arithmetic.
     */
    @SerializedName("lessonsPrice")
    private Long lessonsPrice;
    @SerializedName("lessonsTitle")
    private String lessonsTitle;
    @SerializedName("lessonsStatus")
    private String lessonsStatus;
    /**
     * Kept apart from categoryId: a lesson can carry both a category id and a child category id,
     * and the class does not relate the two.
     */
    @SerializedName("childCategoryId")
    private Long childCategoryId;
    @SerializedName("userName")
    private String userName;
    /**
     * categoryName, userName and tagName are display strings delivered alongside the ids. Nothing
     * here keeps them in step with categoryId or userId.
     */
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("tagName")
    private String tagName;
    @SerializedName("lessonsImage")
    private String lessonsImage;
    @SerializedName("lessonsUrl")
    private String lessonsUrl;
    @SerializedName("userId")
    private Long userId;
    @SerializedName("categoryId")
    private Long categoryId;
    /**
     * The key carries a BO suffix that the field name lacks, so the annotation, not the field
     * name, decides which JSON array fills this list.
     */
    @SerializedName("lstItest24LessonsDetailBO")
    private List<Itest24LessonsDetail> lstItest24LessonsDetail;
    /**
     * The tests attached to this lesson. Like the detail list, it is null when absent, and the
     * getter hands back the stored list itself.
     */
    @SerializedName("lstItest24TestsBO")
    private List<Itest24Tests> lstItest24TestsBO;

    public List<Itest24Tests> getLstItest24TestsBO() {
        return lstItest24TestsBO;
    }

    public void setLstItest24TestsBO(List<Itest24Tests> lstItest24TestsBO) {
        this.lstItest24TestsBO = lstItest24TestsBO;
    }

    public List<Itest24LessonsDetail> getLstItest24LessonsDetail() {
        return lstItest24LessonsDetail;
    }

    public void setLstItest24LessonsDetail(List<Itest24LessonsDetail> lstItest24LessonsDetail) {
        this.lstItest24LessonsDetail = lstItest24LessonsDetail;
    }

    public String getLessonsUrl() {
        return lessonsUrl;
    }

    public void setLessonsUrl(String lessonsUrl) {
        this.lessonsUrl = lessonsUrl;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getLessonsImage() {
        return lessonsImage;
    }

    public void setLessonsImage(String lessonsImage) {
        this.lessonsImage = lessonsImage;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getPostPassword() {
        return postPassword;
    }

    public void setPostPassword(String postPassword) {
        this.postPassword = postPassword;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getLessonsDateCreate() {
        return lessonsDateCreate;
    }

    public void setLessonsDateCreate(Date lessonsDateCreate) {
        this.lessonsDateCreate = lessonsDateCreate;
    }

    public Date getLessonsDatePublic() {
        return lessonsDatePublic;
    }

    public void setLessonsDatePublic(Date lessonsDatePublic) {
        this.lessonsDatePublic = lessonsDatePublic;
    }

    public String getLessonsExcerpt() {
        return lessonsExcerpt;
    }

    public void setLessonsExcerpt(String lessonsExcerpt) {
        this.lessonsExcerpt = lessonsExcerpt;
    }

    public Date getLessonsModified() {
        return lessonsModified;
    }

    public void setLessonsModified(Date lessonsModified) {
        this.lessonsModified = lessonsModified;
    }

    public Long getLessonsPrice() {
        return lessonsPrice;
    }

    public void setLessonsPrice(Long lessonsPrice) {
        this.lessonsPrice = lessonsPrice;
    }

    public String getLessonsTitle() {
        return lessonsTitle;
    }

    public void setLessonsTitle(String lessonsTitle) {
        this.lessonsTitle = lessonsTitle;
    }

    public String getLessonsStatus() {
        return lessonsStatus;
    }

    public void setLessonsStatus(String lessonsStatus) {
        this.lessonsStatus = lessonsStatus;
    }

    public Long getChildCategoryId() {
        return childCategoryId;
    }

    public void setChildCategoryId(Long childCategoryId) {
        this.childCategoryId = childCategoryId;
    }
}

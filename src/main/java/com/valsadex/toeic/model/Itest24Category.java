/*
 * Represents one category as a Gson-mapped, Serializable bean whose JSON keys are fixed by
 * @SerializedName. Besides its identifiers, name, status, sort value, URL, type and icon, it can
 * carry two nested lists: lstTestShow of Itest24Tests and lstLessonsShow of Itest24Lessons. One
 * category object can therefore arrive with its tests and lessons already attached. Every method
 * is a plain accessor with no checks.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Itest24Category implements Serializable {
    @SerializedName("categoryId")
    private Long categoryId;
    /**
     * Boxed like categoryId, so a missing parent key leaves null, which is distinct from any
     * numeric id.
     */
    @SerializedName("parentId")
    private Long parentId;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("createDate")
    private Date createDate;
    @SerializedName("status")
    private Long status;
    /**
     * A boxed Long, so it can be null when the key is missing. Code that orders categories by this
     * value has to handle null before unboxing.
     */
    @SerializedName("sort")
    private Long sort;
    @SerializedName("userId")
    private Long userId;
    @SerializedName("categoryUrl")
    private String categoryUrl;
    @SerializedName("categoryType")
    private String categoryType;
    @SerializedName("categoryIcon")
    private String categoryIcon;
    /**
     * Both nested lists stay null, not empty, when the JSON omits them. The getters return the
     * stored list itself, so changes made through a returned list affect this object.
     */
    @SerializedName("lstTestShow")
    private List<Itest24Tests> lstTestShow;
    @SerializedName("lstLessonsShow")
    private List<Itest24Lessons> lstLessonsShow;

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public Long getSort() {
        return sort;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public List<Itest24Tests> getLstTestShow() {
        return lstTestShow;
    }

    public void setLstTestShow(List<Itest24Tests> lstTestShow) {
        this.lstTestShow = lstTestShow;
    }

    public List<Itest24Lessons> getLstLessonsShow() {
        return lstLessonsShow;
    }

    public void setLstLessonsShow(List<Itest24Lessons> lstLessonsShow) {
        this.lstLessonsShow = lstLessonsShow;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public void setCategoryUrl(String categoryUrl) {
        this.categoryUrl = categoryUrl;
    }
}

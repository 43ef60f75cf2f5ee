package com.valsadex.toeic.model;

import j9.c_2;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Category node that can also carry the tests and lessons shown under it.
 */
public class Itest24Category implements Serializable {
    @c_2("categoryId")
    private Long categoryId;
    @c_2("parentId")
    private Long parentId;
    @c_2("categoryName")
    private String categoryName;
    @c_2("createDate")
    private Date createDate;
    @c_2("status")
    private Long status;
    /**
     * Long, so ordering by sort must handle null values.
     */
    @c_2("sort")
    private Long sort;
    @c_2("userId")
    private Long userId;
    /**
     * categoryUrl and categoryType are plain strings; this class checks no format.
     */
    @c_2("categoryUrl")
    private String categoryUrl;
    @c_2("categoryType")
    private String categoryType;
    @c_2("categoryIcon")
    private String categoryIcon;
    /**
     * Null unless set; nothing here fills the list from categoryId. The getter hands out the
     * stored list itself, so changes made through it affect this object.
     */
    @c_2("lstTestShow")
    private List<Itest24Tests> lstTestShow;
    @c_2("lstLessonsShow")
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

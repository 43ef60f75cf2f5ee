package com.valsadex.toeic.model;

import j9.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * Every numeric field is a boxed Long that stays null until set, so unboxing one such as getSort()
 * into a long throws NullPointerException.
 */
public class AppCategory implements Serializable{
    @c_2("userId")
    private Long userId;
    @c_2("status")
    private Long status;
    @c_2("sort")
    private Long sort;
    @c_2("parentId")
    private Long parentId;
    @c_2("categoryName")
    private String categoryName;
    @c_2("categoryIcon")
    private String categoryIcon;
    @c_2("categoryId")
    private Long categoryId;
    @c_2("categoryDesc")
    private String categoryDesc;
    /**
     * Kept as the raw string, with no parsing or format check here.
     */
    @c_2("createDate")
    private String createDate;
    @c_2("categoryApp")
    private String categoryApp;

    /**
     * This is the only field without a c_2 name. It is not transient, so Java serialization still
     * writes it, and the list and each child must be serializable. Children are AppCategory too,
     * forming a tree.
     */
    private List<AppCategory> lstChildCategoryApp;

    public String getCategoryApp() {
        return categoryApp;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Returns the stored list itself, not a copy, so changes by the caller alter this category. It
     * is null until set.
     */
    public List<AppCategory> getLstChildCategoryApp() {
        return lstChildCategoryApp;
    }

    public Long getParentId() {
        return parentId;
    }

    public Long getSort() {
        return sort;
    }

    public Long getStatus() {
        return status;
    }

    public Long getUserId() {
        return userId;
    }

    public void setCategoryApp(String categoryApp) {
        this.categoryApp = categoryApp;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setLstChildCategoryApp(List<AppCategory> lstChildCategoryApp) {
        this.lstChildCategoryApp = lstChildCategoryApp;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}

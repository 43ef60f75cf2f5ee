/*
 * Holds one category record as a plain bean: Gson reads and writes each annotated field under a
 * JSON key equal to its field name, and every getter and setter only returns or assigns its field,
 * with no checks, defaults or conversion, so any value may be null.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping members changes it, and older serialized instances then fail to deserialize.
 */
public class AppCategory implements Serializable{
    /**
     * Numeric values are boxed Long, so a JSON key that is absent or null leaves the field null
     * rather than 0, and unboxing it in a caller throws NullPointerException.
     */
    @SerializedName("userId")
    private Long userId;
    @SerializedName("status")
    private Long status;
    @SerializedName("sort")
    private Long sort;
    @SerializedName("parentId")
    private Long parentId;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("categoryIcon")
    private String categoryIcon;
    @SerializedName("categoryId")
    private Long categoryId;
    @SerializedName("categoryDesc")
    private String categoryDesc;
    /**
     * Kept as raw text; no date parsing happens here, so the format is whatever the JSON carried.
     */
    @SerializedName("createDate")
    private String createDate;
    @SerializedName("categoryApp")
    private String categoryApp;

    /**
     * This is the only field without a SerializedName. It is not transient, so Java serialization still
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
     * Returns the stored list itself, not a copy, so a caller's edits change this category's
     * children.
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

    /**
     * Keeps the given reference as is; passing null clears the children.
     */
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

    /**
     * Like every setter here, accepts null without complaint.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }
}

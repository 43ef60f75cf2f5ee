/*
 * Represents one lesson detail entry as a Gson-mapped, Serializable bean with content, URL,
 * status, dates, author, price and a testFollow string. Besides the mapped fields it holds
 * lstChild, a list of further Itest24LessonsDetail objects. Entries can therefore be nested into a
 * tree of any depth by the code that fills them. Each method only reads or writes one field.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Itest24LessonsDetail implements Serializable {

    @SerializedName("id")
    private Long id;
    /**
     * Spelled parrentId in both the field and the JSON key. Correcting the spelling in the
     * annotation would stop the value from being read from existing data.
     */
    @SerializedName("parrentId")
    private Long parrentId;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("url")
    private String url;
    @SerializedName("tagName")
    private String tagName;
    @SerializedName("excerpt")
    private String excerpt;
    /**
     * Returned exactly as stored; nothing in this class compares or changes it.
     */
    @SerializedName("password")
    private String password;
    @SerializedName("image")
    private String image;
    /**
     * A numeric status held as a boxed Long, so a missing key gives null rather than 0.
     */
    @SerializedName("status")
    private Long status;
    @SerializedName("dateCreate")
    private Date dateCreate;
    @SerializedName("dateModified")
    private Date dateModified;
    @SerializedName("userId")
    private Long userId;
    @SerializedName("userName")
    private String userName;
    /**
     * A boxed Long price for this entry, null when the key is absent.
     */
    @SerializedName("lessonsPrice")
    private Long lessonsPrice;
    @SerializedName("lessonsId")
    private Long lessonsId;

    /**
     * Declared after the other mapped fields but mapped the same way, since field order does not
     * affect Gson's key matching.
     */
    @SerializedName("testFollow")
    private String testFollow;

    public String getTestFollow() {
        return testFollow;
    }

    public void setTestFollow(String testFollow) {
        this.testFollow = testFollow;
    }

    // Child details; not mapped from JSON
    private List<Itest24LessonsDetail> lstChild;

    /**
     * Returns the stored list itself, so adding to it changes this entry. It is null unless it has
     * been set, so code building the tree must set it before adding children.
     */
    public List<Itest24LessonsDetail> getLstChild() {
        return lstChild;
    }

    public void setLstChild(List<Itest24LessonsDetail> lstChild) {
        this.lstChild = lstChild;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParrentId() {
        return parrentId;
    }

    public void setParrentId(Long parrentId) {
        this.parrentId = parrentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public Date getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(Date dateCreate) {
        this.dateCreate = dateCreate;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getLessonsPrice() {
        return lessonsPrice;
    }

    public void setLessonsPrice(Long lessonsPrice) {
        this.lessonsPrice = lessonsPrice;
    }

    public Long getLessonsId() {
        return lessonsId;
    }

    public void setLessonsId(Long lessonsId) {
        this.lessonsId = lessonsId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

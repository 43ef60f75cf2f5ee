/*
 * Holds a user's account data as Gson maps it to and from JSON, including user name, password,
 * social, VIP, ad, wallet and payment data. Fields are bound to keys by @SerializedName, and the
 * accessors mostly pass values through. getIsRemoveAds is an exception because it substitutes a
 * default. The isVip pair is another, because its accessor names differ from the field.
 */
package com.valsadex.toeic.model.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UsersForm implements Serializable {
    @SerializedName("affiliateCode")
    private String affiliateCode;
    @SerializedName("affiliateCodeUserAdd")
    private String affiliateCodeUserAdd;
    @SerializedName("description")
    private String description;
    @SerializedName("emailAddress")
    private String emailAddress;
    @SerializedName("fullName")
    private String fullName;
    /**
     * Stored as a String rather than a boolean; the getter turns null into "NO" and returns any
     * other value unchanged.
     */
    @SerializedName("isRemoveAds")
    private String isRemoveAds;
    /**
     * Primitive boolean, so an absent key leaves it false. The accessors are isVip() and setVip(),
     * which bean-style tools read as a property named vip, while Gson uses the field and its key
     * isVip.
     */
    @SerializedName("isVip")
    private boolean isVip;
    /**
     * Has no private modifier, so other classes in this package can read or replace the list
     * directly without the accessors.
     */
    @SerializedName("lstPayment")
    List<AcountPayment> lstPayment;
    /**
     * Held as a plain String and returned as is; because the class is Serializable, the value also
     * goes wherever an instance is serialized.
     */
    @SerializedName("password")
    private String password;
    @SerializedName("picture")
    private String picture;
    @SerializedName("socialId")
    private String socialId;
    @SerializedName("socialLink")
    private String socialLink;
    @SerializedName("socialType")
    private Long socialType;
    @SerializedName("status")
    private Long status;
    @SerializedName("userId")
    private Long userId;
    @SerializedName("userName")
    private String userName;
    /**
     * Boxed Long that stays null when missing; unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("wallet")
    private Long wallet;
    /**
     * Starts as "com.valsadex.toeic", the same string as this package's root. setAppId can overwrite
     * it, including with null.
     */
    @SerializedName("appId")
    private String appId = "com.valsadex.toeic";

    public String getAffiliateCode() {
        return this.affiliateCode;
    }

    public String getAffiliateCodeUserAdd() {
        return this.affiliateCodeUserAdd;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getDescription() {
        return this.description;
    }

    public String getEmailAddress() {
        return this.emailAddress;
    }

    public String getFullName() {
        return this.fullName;
    }

    public String getIsRemoveAds() {
        // Example: after setIsRemoveAds(null) this returns "NO", and after setIsRemoveAds("YES")
        // it returns "YES". The field itself stays null, and Gson works on the field, not on this
        // getter's default.
        return this.isRemoveAds == null ? "NO" : this.isRemoveAds;
    }

    public List<AcountPayment> getLstPayment() {
        return this.lstPayment;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPicture() {
        return this.picture;
    }

    public String getSocialId() {
        return this.socialId;
    }

    public String getSocialLink() {
        return this.socialLink;
    }

    public Long getSocialType() {
        return this.socialType;
    }

    public Long getStatus() {
        return this.status;
    }

    public Long getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public Long getWallet() {
        return this.wallet;
    }

    public boolean isVip() {
        return this.isVip;
    }

    public void setAffiliateCode(String affiliateCode) {
        this.affiliateCode = affiliateCode;
    }

    public void setAffiliateCodeUserAdd(String affiliateCodeUserAdd) {
        this.affiliateCodeUserAdd = affiliateCodeUserAdd;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIsRemoveAds(String isRemoveAds) {
        this.isRemoveAds = isRemoveAds;
    }

    public void setLstPayment(List<AcountPayment> lstPayment) {
        this.lstPayment = lstPayment;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public void setSocialLink(String socialLink) {
        this.socialLink = socialLink;
    }

    public void setSocialType(Long socialType) {
        this.socialType = socialType;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVip(boolean vip) {
        this.isVip = vip;
    }

    public void setWallet(Long wallet) {
        this.wallet = wallet;
    }
}

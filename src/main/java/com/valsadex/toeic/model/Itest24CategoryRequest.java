/*
 * Carries the category data sent in a request: a list of Itest24Category, a list of AppCategory
 * and a list of parent ids, each under its own JSON key.
 */
package com.valsadex.toeic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Itest24CategoryRequest implements Serializable {
    /**
     * The JSON key is lstCategoryBO although the field is lstCategory. Itest24CategoryResponse
     * reads its category list from the key lstCategory, so request and response use different keys
     * for this list.
     */
    @SerializedName("lstCategoryBO")
    private List<Itest24Category> lstCategory;
    @SerializedName("lsAppCategoryBO")
    private List<AppCategory> lsAppCategoryBO;
    /**
     * Package-private, unlike the other fields, so classes in this package can reach it without
     * the accessors.
     */
    @SerializedName("lstParrentId")
    List<Long> lstParrentId;

    public List<Long> getLstParrentId() {
        return lstParrentId;
    }

    public void setLstParrentId(List<Long> lstParrentId) {
        this.lstParrentId = lstParrentId;
    }

    public List<Itest24Category> getLstCategory() {
        return lstCategory;
    }

    public void setLstCategory(List<Itest24Category> lstCategory) {
        this.lstCategory = lstCategory;
    }

    public List<AppCategory> getLsAppCategoryBO() {
        return lsAppCategoryBO;
    }

    public void setLsAppCategoryBO(List<AppCategory> lsAppCategoryBO) {
        this.lsAppCategoryBO = lsAppCategoryBO;
    }
}

/*
 * Extends EndTestResponse with the category lists a response returns, reading them from the keys
 * lstCategory and lsAppCategoryBO. Both lists stay null when their keys are absent.
 */
package com.valsadex.toeic.model;

import app.api.EndTestResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Itest24CategoryResponse extends EndTestResponse {
    @SerializedName("lstCategory")
    private List<Itest24Category> lstCategory;
    /**
     * Uses the same key as the matching field in Itest24CategoryRequest, whereas the category
     * list's key differs between the two classes.
     */
    @SerializedName("lsAppCategoryBO")
    private List<AppCategory> lsAppCategoryBO;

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

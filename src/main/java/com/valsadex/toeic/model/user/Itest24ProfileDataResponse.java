/*
 * Extends EndTestResponse with a list of Itest24Results and a UsersForm, both bound to JSON keys
 * by @SerializedName. Gson also reads the inherited fields, so one JSON object fills both layers.
 */
package com.valsadex.toeic.model.user;

import com.valsadex.toeic.model.Itest24Results;

import app.api.EndTestResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Itest24ProfileDataResponse extends EndTestResponse{
    @SerializedName("lstItest24Results")
    private List<Itest24Results> lstItest24Results;
    @SerializedName("usersBO")
    private UsersForm usersBO;

    public List<Itest24Results> getLstItest24Results(){
        return this.lstItest24Results;
    }

    /**
     * Null when the usersBO key is absent.
     */
    public UsersForm getUsersBO(){
        return this.usersBO;
    }

    public void setLstItest24Results(List<Itest24Results> lstItest24Results){
        this.lstItest24Results = lstItest24Results;
    }

    public void setUsersBO(UsersForm usersBO){
        this.usersBO = usersBO;
    }
}

/*
 * A paid period with a start and end date, filled by Gson from the JSON keys of the same names;
 * the class offers getters only.
 */
package com.valsadex.toeic.model.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * One paid VIP period of a user.
 */
public class AcountPayment implements Serializable {
    @SerializedName("startDate")
    private Date startDate;
    @SerializedName("endDate")
    private Date endDate;

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}

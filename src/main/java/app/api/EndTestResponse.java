package app.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of the server's replies. errorCode is null on success and names the failure otherwise
 * (for example "USER_NOT_FOUND").
 */
public class EndTestResponse implements Serializable {
    @SerializedName("errorCode")
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

}

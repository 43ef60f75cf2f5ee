// Stand-in for Google Mobile Ads, which is not served here.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public int getCode() {
        return 0;
    }

    public String getDomain() {
        return "com.google.android.gms.ads";
    }

    public String getMessage() {
        return message;
    }
}

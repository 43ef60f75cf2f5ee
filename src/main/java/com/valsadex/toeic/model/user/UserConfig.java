package com.valsadex.toeic.model.user;

/**
 * A key and value read from the ITEST24_USERS_CONFIG table.
 */
public class UserConfig {
    private final String key;
    private final String value;

    public UserConfig(String key, String value) {
        this.key = key;
        this.value = value;
    }

}

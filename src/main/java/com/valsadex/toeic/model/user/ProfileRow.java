package com.valsadex.toeic.model.user;

/**
 * One row of the profile list: its label (also the row's tag), the text under it and its icon.
 */
public class ProfileRow {
    private final String label;
    private String value;
    private final int icon;

    public ProfileRow(String label, String value, int icon) {
        this.label = label;
        this.value = value;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getIcon() {
        return icon;
    }
}

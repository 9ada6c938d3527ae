package com.dh.journey.model.chat;

/**
 * A place near the user in the location picker; checked is the picked row marker (-1 none).
 */
public class NearLocalEntity {
    private String title;
    private String detialAddress;
    private int checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetialAddress() {
        return detialAddress;
    }

    public void setDetialAddress(String detialAddress) {
        this.detialAddress = detialAddress;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}

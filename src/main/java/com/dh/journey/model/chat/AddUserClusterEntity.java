package com.dh.journey.model.chat;

import com.dh.journey.model.BaseEntity;

/**
 * data : id of the user group just created
 */
public class AddUserClusterEntity extends BaseEntity {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

package com.dh.journey.model.chat;

import com.dh.journey.model.BaseEntity;

/**
 * data : "true" or "false", whether the looked-up user is a friend
 */
public class CheckFriendsEntity extends BaseEntity {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

package com.dh.journey.model.entity;

import com.dh.journey.model.BaseEntity;

/**
 * A user profile reply: the current user (user/queryUser) or another one (queryUserBaseInfo ...).
 */
public class MySelf extends BaseEntity {
    private User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }
}

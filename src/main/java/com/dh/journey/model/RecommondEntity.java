package com.dh.journey.model;

/**
 * data : the recommend (invitation) id of the current user
 */
public class RecommondEntity extends BaseEntity {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

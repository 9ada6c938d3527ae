package com.dh.journey.model.commonentity;

import com.dh.journey.model.BaseEntity;

/**
 * data : the URL prefix put in front of uploaded file keys
 */
public class ImageEntity extends BaseEntity {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

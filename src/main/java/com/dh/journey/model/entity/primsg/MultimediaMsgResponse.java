package com.dh.journey.model.entity.primsg;

import com.dh.journey.model.BaseEntity;

/**
 * Reply of sending a media, card or location message: the stored message.
 */
public class MultimediaMsgResponse extends BaseEntity {
    private ChatMessage data;

    public ChatMessage getData() {
        return data;
    }

    public void setData(ChatMessage data) {
        this.data = data;
    }
}

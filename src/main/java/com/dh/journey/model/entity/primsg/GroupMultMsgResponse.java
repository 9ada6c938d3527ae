package com.dh.journey.model.entity.primsg;

import com.dh.journey.model.BaseEntity;

/**
 * Reply of sending a group media, card or location message: the stored message.
 */
public class GroupMultMsgResponse extends BaseEntity {
    private ChatGroupMessage data;

    public ChatGroupMessage getData() {
        return data;
    }

    public void setData(ChatGroupMessage data) {
        this.data = data;
    }
}

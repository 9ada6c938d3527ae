/*
 * data stays null when never set, so callers must handle null separately from an empty list.
 */
package com.dh.journey.model.entity.primsg;

import com.dh.journey.model.BaseEntity;

import java.util.List;

/**
 * Offline (unread) messages.
 */
public class PriMsgResponse extends BaseEntity {
    private List<ChatMessage> data;

    public List<ChatMessage> getData() {
        return data;
    }

    public void setData(List<ChatMessage> data) {
        this.data = data;
    }
}

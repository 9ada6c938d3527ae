package com.dh.journey.model.chatroom;

import com.dh.journey.model.BaseEntity;

/**
 * Only code and msg are read.
 */
public class ChatRoom extends BaseEntity {
}

/*
 * Wraps one integer code, a room or IM connection state taken from the eight constants below, so
 * that it can be posted as an event object.
 */
package com.belrovio.eventmanager;

public class EventMessage {
    public static final int MSG_TYPE_ROOM_CONNECTING = 1;
    
    public static final int MSG_TYPE_ROOM_SUCCESS = 2;
    
    public static final int MSG_TYPE_ROOM_RECONNECT = 3;
    
    public static final int MSG_TYPE_ROOM_FAIL = 4;
    
    //IM连接
    public static final int MSG_TYPE_IM_ROOM_CONNECTING = 5;
    
    public static final int MSG_TYPE_IM_ROOM_SUCCESS = 6;
    
    public static final int MSG_TYPE_IM_ROOM_RECONNECT = 7;
    
    public static final int MSG_TYPE_IM_ROOM_FAIL = 8;
    
    /**
     * Holds whatever int the constructor received; nothing checks it against the constants.
     */
    public int form;
    
    public EventMessage(int form) {
        this.form = form;
    }
}

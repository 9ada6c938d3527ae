/*
 * Callback that IMReconnect runs after its delay, always with a null Message.
 */
package com.dh.journey.chat.inter;

import android.os.Message;

public interface IReconnect {
    void excute(Message msg);
}

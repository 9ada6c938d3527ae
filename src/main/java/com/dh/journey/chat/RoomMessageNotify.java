/*
 * Reports room and IM connection state to the app by posting EventMessage objects on
 * RxFlowableBus, always through a Handler on the main looper. Two independent retry cycles are
 * kept, one for the chat room and one for the IM channel, each with its own counter. A reconnect
 * call schedules one attempt 2000 ms later, up to five times, and the next call reports failure
 * instead. A success or failure report resets that cycle's counter to zero.
 */
package com.dh.journey.chat;

import android.os.Handler;
import android.os.Looper;

import com.belrovio.eventmanager.EventMessage;
import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.chat.inter.IReconnect;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.ChatRoomReq;

public class RoomMessageNotify {
    private static RoomMessageNotify instance;
    private int roomReconnectCount = 0;
    private int imReconnectCount = 0;
    private static final int ROOM_RETRY_LIMIT = 5;
    private static final int IM_RETRY_LIMIT = 5;
    private boolean roomReconnectFail = false;
    private boolean imReconnectFail = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private RoomMessageNotify() { }

    /**
     * Creates the instance on first call without synchronization; later calls return that same
     * object.
     */
    public static RoomMessageNotify getInstance() {
        if (instance == null) {
            instance = new RoomMessageNotify();
        }
        return instance;
    }

    /**
     * Posting through the main-looper Handler means subscribers receive the event on the main
     * thread, whatever thread called in.
     */
    private void sendMsg(final EventMessage em) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                RxFlowableBus.getInstance().postComm(em);
            }
        });
    }


    //人聊天室
    public void RoomConnecting() {
        EventMessage em = new EventMessage(EventMessage.MSG_TYPE_ROOM_CONNECTING);
        sendMsg(em);
    }

    public void RoomConnectSuc() {
        resetRoomConMSG();
        EventMessage em = new EventMessage(EventMessage.MSG_TYPE_ROOM_SUCCESS);
        sendMsg(em);
    }

    private void resetRoomConMSG() {
        roomReconnectFail = false;
        roomReconnectCount = 0;
    }

    /**
     * Trace: five calls raise roomReconnectCount from 0 to 5, each scheduling one enterRoom
     * request. The sixth call sees 5 and calls RoomConnectFail, whose reset clears both the count
     * and the fail flag, so a seventh call starts a new cycle of five.
     */
    public void RoomReconnect(final String anchorUid) {
        if (roomReconnectFail) {
            return;
        }
        if (roomReconnectCount >= ROOM_RETRY_LIMIT) {
            roomReconnectCount = 0;
            roomReconnectFail = true;
            RoomConnectFail();
            return;
        }
        roomReconnectCount++;
        // Each attempt waits the fixed RECONNECT_STEP rather than a delay that grows with the
        // count; the request is built and subscribed inside the delayed task, and only then is the
        // reconnect event posted.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatRoomReq request = AppClient.getRetrofit().create(ChatRoomReq.class);
                ChatReceiver.subscribeRequest(request.enterRoom(anchorUid));
                EventMessage em = new EventMessage(EventMessage.MSG_TYPE_ROOM_RECONNECT);
                sendMsg(em);
            }
        }, RECONNECT_STEP);
    }

    public void RoomConnectFail() {
        resetRoomConMSG();
        EventMessage em = new EventMessage(EventMessage.MSG_TYPE_ROOM_FAIL);
        sendMsg(em);
    }

    //通道IM层
    public void IMConnecting() {
        EventMessage em = new EventMessage(EventMessage.MSG_TYPE_IM_ROOM_CONNECTING);
        sendMsg(em);
    }

    public void IMConnectSuc() {
        resetIMConMsg();
        EventMessage em = new EventMessage(EventMessage.MSG_TYPE_IM_ROOM_SUCCESS);
        sendMsg(em);
    }

    private void resetIMConMsg() {
        imReconnectFail = false;
        imReconnectCount = 0;
    }

    public void IMReconnect(final IReconnect reconnect) {
        if (imReconnectFail) {
            return;
        }
        if (imReconnectCount >= IM_RETRY_LIMIT) {
            imReconnectCount = 0;
            imReconnectFail = true;
            IMConnectFail();
            return;
        }
        imReconnectCount++;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null callback still counts as an attempt and still posts the reconnect event;
                // excute always receives a null Message.
                if (reconnect != null) {
                    reconnect.excute(null);
                }
                EventMessage em = new EventMessage(EventMessage.MSG_TYPE_IM_ROOM_RECONNECT);
                sendMsg(em);
            }
        }, RECONNECT_STEP);
    }

    public void IMConnectFail() {
        resetIMConMsg();
        EventMessage em = new EventMessage(EventMessage.MSG_TYPE_IM_ROOM_FAIL);
        sendMsg(em);
    }

    private static final int RECONNECT_STEP = 2000;
}

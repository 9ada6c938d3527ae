/*
 * Runs as a blocking loop that reads framed messages from the chat connection's input stream,
 * turns each frame into app events and posts them to RxFlowableBus on the main thread. Each frame
 * is a 2-byte length, a 4-byte protocol number and a body, and run() picks a parser for the body
 * by that protocol number. The parsers read length-prefixed strings and JSON from the body, then
 * call back into ChatClient, fire Retrofit requests or update local storage and call state. The
 * loop's state is the owning client, the last protocol number seen and a running flag, and an I/O
 * failure or a duplicate-login notice clears the flag and ends the loop.
 */
package com.dh.journey.chat;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.app.MyApplication;
import com.dh.journey.common.Me;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.listener.PlayerCompleteListener;
import com.dh.journey.model.chat.RtcCheckBean;
import com.dh.journey.model.entity.User;
import com.dh.journey.model.entity.primsg.ChatMessage;
import com.dh.journey.model.greendao.GroupMessage;
import com.dh.journey.model.greendao.GroupUser;
import com.dh.journey.model.greendao.ListGroup;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.ChatRoomReq;
import com.dh.journey.net.SocialReq;
import com.dh.journey.ui.activity.ActivityCollector;
import com.dh.journey.ui.activity.chat.PersonalChatActivity;
import com.dh.journey.ui.activity.rtc.RTCAuthInfo;
import com.dh.journey.util.ChatMesTransfer;
import com.dh.journey.util.StringUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Meant to run on a background thread, because every read on the stream blocks until data arrives;
 * UI work is sent to the main looper through notifyUI.
 */
public class ChatReceiver implements Runnable {
    /**
     * Uses ChatClient's simple name, so log lines from the receiver and the client share one tag.
     */
    private static final String TAG = ChatClient.class.getSimpleName();
    /**
     * Stream shared with the owning ChatClient; frames are read from it in order and never
     * rewound.
     */
    private DataInputStream dis;
    /**
     * Set to null after any I/O failure; the loop stops in the same pass, so nothing later in
     * run() uses it.
     */
    private ChatClient chatClient;
    /**
     * Protocol number of the server's common error frame; it is also checked against lastPn when
     * the stream ends.
     */
    private static final int COMMON_ERR = 11;
    /**
     * Holds the protocol number of the most recent frame header, stored before its body is read,
     * so the EOF handler can tell whether the server sent a common error just before closing.
     */
    private int lastPn = 0;
    /**
     * Cleared on duplicate login or I/O failure, which ends run(); no method here sets it back to
     * true.
     */
    private boolean isRunning = false;
    public static final String PRIVTE_CHAT = "privateChat";
    public static final String Group_CHAT = "GroupChat";
    /**
     * Bound to the main looper, so every runnable posted by notifyUI runs on the UI thread no
     * matter which thread calls it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts in the running state, so run() reads from dis as soon as it is started on a thread.
     */
    public ChatReceiver(ChatClient chatClient, DataInputStream dis) {
        this.chatClient = chatClient;
        this.dis = dis;
        isRunning = true;
    }

    /**
     * Reads one frame per pass: first the header, then a body read into a byte array, then error
     * handling, then dispatch. Branches that end with continue skip the rest of the pass. Only
     * IOException and its subclasses are caught, so any unchecked exception thrown while parsing
     * ends run() and the thread with it.
     */
    @Override
    public void run() {
        while (isRunning()) {
            int protocol = -1;
            try {
                // The length counts the 4-byte protocol number plus the body. It is big-endian, as
                // DataInputStream always reads, and the ByteBuffer below uses the same byte order.
                short length = dis.readShort();
                protocol = dis.readInt();
                Log.d(TAG, "protocol number:" + protocol);
                Log.d(TAG, "body length:" + (length - 4));//协议号占4字节，去掉其长度
                // Recorded before the body is read, so an EOF that happens partway through a body
                // still sees this frame's protocol number.
                lastPn = protocol;
                int bodyLength = length - 4;

                // A declared length under 4 leaves no body, so only the 6 header bytes are
                // consumed and the loop goes on to the next header.
                if (bodyLength < 0) {
                    continue;
                }
                // Sized by length, not bodyLength, so the array carries 4 trailing zero bytes past
                // the body. For example, length 12 gives a 12-byte array with an 8-byte body and 4
                // zeros.
                byte[] values = new byte[length];
                int hasRead = 0;
                // read() may return fewer bytes than asked for, so the loop keeps going until
                // bodyLength bytes have arrived. On end of stream it stops with a short count, the
                // partly filled frame is still dispatched, and the next readShort then throws
                // EOFException.
                while (hasRead != bodyLength) {
                    int currentRead = dis.read(values, hasRead, bodyLength - hasRead);
                    if (currentRead == -1) {
                        break;
                    } else {
                        hasRead += currentRead;
                    }
                }
                Log.d(TAG, "read buffer length:" + hasRead);
                // The buffer and dis1 both start at offset 0 of the same bytes. Most parsers take
                // the buffer; parseSyncRoomStatus reads through dis1 with readUTF.
                ByteBuffer buffer = ByteBuffer.wrap(values);
                DataInputStream dis1 = new DataInputStream(new ByteArrayInputStream(values));
                // An error frame carries the protocol number of the request that failed, an error
                // type, and then a trailing payload. The payload array holds whatever was read
                // past those first 8 bytes.
                if (protocol == MessageDefine.ERR) {
                    int errReq = buffer.getInt();
                    int errType = buffer.getInt();
                    // Clamped at zero, so a body shorter than 8 bytes gives an empty payload
                    // rather than a negative array size.
                    byte[] erros = new byte[Math.max(hasRead - 8, 0)];
                    buffer.get(erros);
                    // For a failed auth request, error types 1 and 21 make the client fetch a new
                    // token. Other auth error types are only logged.
                    if(errReq == MessageDefine.MSG_AUTH){
                        if (errType == 1 || errType == 21) {
                            chatClient.getRpcToken();
                        }
                    }else if (errReq == MessageDefine.MSG_PUB_CHAT){
                        switch (errType){
                            case MessageDefine.ERR_CHAT_ILLEGAL_WORDS:
                                notifyUI(new NotifyMessage(MessageDefine.ERR_CHAT_ILLEGAL_WORDS));
                                break;
                            case MessageDefine.ERR_CHAT_GAG:
                                notifyUI(new NotifyMessage(MessageDefine.ERR_CHAT_GAG));
                                break;
                            case MessageDefine.ERR_NO_BIND_MOBILE:
                                NotifyMessage message = new NotifyMessage(MessageDefine.ERR_NO_BIND_MOBILE);
                                try{
                                    // The text is taken from the payload after its first two
                                    // bytes. A payload shorter than 2 bytes throws here; the empty
                                    // catch drops that, and the event is sent without text.
                                    // Example: 20 bytes read gives a 12-byte payload and 10 bytes
                                    // of text.
                                    message.setMsg(new String(erros, 2, erros.length - 2));
                                }catch (Exception e){
                                }
                                notifyUI(message);
                                break;
                            case MessageDefine.ERR_CUS_MESSAGE:
                                NotifyMessage message1 = new NotifyMessage(MessageDefine.ERR_CUS_MESSAGE);
                                try{
                                    message1.setMsg(new String(erros, 2, erros.length - 2));
                                }catch (Exception e){
                                }
                                notifyUI(message1);
                                break;
                        }
                    }
                    Log.d(TAG, "reqPn:" + errReq);
                    Log.d(TAG, "errTp:" + errType);
                    // Uses the same 2-byte skip as the UI text, with an explicit length check in
                    // place of the try/catch.
                    Log.d(TAG, "array:" + (erros.length >= 2 ? new String(erros, 2, erros.length - 2) : ""));
                } else if (protocol == COMMON_ERR) {
                    // lastPn is already 11 at this point, so if the stream ends next, the EOF
                    // handler disconnects instead of sending urgent data.
                    notifyUI(new NotifyMessage(CometProtocol.MSG_SOCKET_COMMON_ERR));
                    continue;
                } else {
                    // Fills the template that MessageDefine.getMsg returns for this protocol
                    // number with "ok".
                    Log.d(TAG, String.format(MessageDefine.getMsg(protocol), "ok"));
                }

                // Once auth succeeds, the client syncs its environment and starts the heartbeat,
                // then rejoins the room recorded in Me, if there is one.
                if (protocol == MessageDefine.MSG_AUTH) {
                    chatClient.syncEnv();
                    chatClient.heartbeat();
                    if (!StringUtils.isEmpty(Me.getInRoomOwnerId())) {
                        // In another user's room, rejoining goes through the HTTP enterRoom
                        // request and shows a connecting state. In the user's own room, it goes
                        // straight through the chat client.
                        if (!Me.getInRoomOwnerId().equals(Me.getId())) {
                            RoomMessageNotify.getInstance().RoomConnecting();
                            subscribeRequest(AppClient.getRetrofit().create(ChatRoomReq.class).enterRoom(Me.getInRoomOwnerId()));
                        } else {
                            chatClient.inRoom(Me.getInRoomOwnerId());
                        }
                    }
                } else if (protocol == MessageDefine.MSG_PUB_CHAT) {
                    // Each push parser reads the buffer from its start, and the continue skips the
                    // checks below, which no longer apply to this frame.
                    parsePubChat(buffer);
                    continue;
                } else if (protocol == MessageDefine.PUSH_ROOM) {
                    parseRoomPush(buffer);
                    continue;
                } else if (protocol == MessageDefine.PUSH_P2P) {
                    parseP2PPush(buffer);
                    continue;
                }else if(protocol == MessageDefine.PUSH_WORLD){
                    parseWorldPush(buffer);
                    continue;
                }
                else if (protocol == MessageDefine.MSG_DUPLICATE_LOGIN) {
                    // Stops this loop and marks the client as logged out by a duplicate login
                    // before disconnecting, so the UI event that follows can be told apart from an
                    // ordinary drop.
                    isRunning = false;
                    chatClient.isDuplicateLogin = true;
                    ChatClient.loginOutStatus = false;
                    chatClient.disConnect();
                    NotifyMessage temp = new NotifyMessage();
                    temp.setCometProtocol(MessageDefine.MSG_DUPLICATE_LOGIN);
                    notifyUI(temp);
                    continue;
                } else if (protocol == MessageDefine.MSG_SYNC_ROOM_STATUS) {
                    // Reads with readUTF from dis1, not from the ByteBuffer that the other parsers
                    // use.
                    parseSyncRoomStatus(dis1);
                    continue;
                } else if (protocol == MessageDefine.MSG_PING) {
                    // Heartbeat replies only refresh the client's last-ping time; nothing is
                    // posted to the UI.
                    chatClient.setLastPingOkTime(System.currentTimeMillis());
                    continue;
                }else if(protocol == MessageDefine.GAG){
                    continue;
                } else if(protocol == MessageDefine.KICKED){
                    continue;
                }else if(protocol == MessageDefine.RGAG){
                    // notifyUI turns null into an empty string, so subscribers get an empty event
                    // with no payload.
                    notifyUI(null);
                }else if (protocol == MessageDefine.MSG_IN_ROOM){
                    RoomMessageNotify.getInstance().IMConnectSuc();
                    parseInRoom(buffer);
                } else if(protocol == MessageDefine.PUSH_ALL_ROOM){
                    parseAllRoomPush(buffer);
                }
            } catch (EOFException e) {
                // The stream ended. If the last frame was a common error (11), the session is over
                // and the client disconnects. After any other frame, the client sends urgent data.
                Log.e(TAG, "receiver eof", e);
                isRunning = false;
                //上一个协议号是11(非法数据错误)时直接断开,否则发送紧急数据
                if (lastPn != COMMON_ERR) {
                    chatClient.sendUrgentData();
                } else {
                    //会话结束连接断开
                    chatClient.disConnect();
                }
                chatClient = null;
            } catch (SocketException e) {
                isRunning = false;
                Log.e(TAG, "local msg:" + e.getLocalizedMessage());
                Log.e(TAG, "message:" + e.getMessage());
                Log.e(TAG, "cause:" + e.getCause());
                Log.e(TAG, "socket exception:", e);
                // After a socket error, the client is asked to send urgent data; it is not
                // disconnected directly here.
                chatClient.sendUrgentData();
                chatClient = null;
            } catch (IOException e) {
                isRunning = false;
                chatClient = null;
                Log.e(TAG, "receiver err", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads an app key and a JSON body. A body that is not JSON is dropped silently. A valid body
     * posts an empty event; its contents are not attached to it.
     */
    private void parseAllRoomPush(ByteBuffer buffer) {
        try{
            String appKey = readString(buffer);
            Log.d(TAG, "appKey:" + appKey);
            String body = readString(buffer);
            Log.d(TAG, "all room push body:" + body);
            JSONObject jsonObject = new JSONObject(body);
            int cometProtocol = jsonObject.optInt("cometProtocol");
            // Posts an empty string through notifyUI, with no payload attached.
            notifyUI(null);
        }catch (JSONException e){

        }
    }

    /**
     * The three strings must still be read in frame order even though only the body is logged. The
     * event describes the local user, taken from Me, entering the room, not anyone named in the
     * frame.
     */
    private void parseInRoom(ByteBuffer buffer) {
        String appKey = readString(buffer);
        String roomOwnerId = readString(buffer);
        String body = readString(buffer);
        Log.d("chatClient","body : "  + body);
        NotifyMessage message = new NotifyMessage();
        User user = new User();
        user.setId(Me.getId());
        user.setName(Me.getName());
        user.setHeadPortrait(Me.getHeadimage());
        user.setSort(Me.getSort());
        message.setType(1);
        message.setCometProtocol(CometProtocol.ENTER_ROOM);
        message.setData(user);
        notifyUI(message);
    }

    /**
     * Reads an app key and a JSON body, then branches on the body's cometProtocol. The branches
     * cover private messages and calls, group messages, group exits and member removal. Only
     * JSONException is caught here, so other runtime errors reach run().
     */
    private void parseP2PPush(ByteBuffer buffer) {
        try {
            String appKey = readString(buffer);
            Log.d(TAG, "appKey:" + appKey);
            String p2pMsg = readString(buffer);
            Log.d(TAG, "p2p body:" + p2pMsg);
            JSONObject jsonObject = new JSONObject(p2pMsg);
            int cometProtocol = jsonObject.optInt("cometProtocol");
            Gson gson = new Gson();
            // Both private-message protocol values deserialize the whole body as a ChatMessage.
            // Ordinary messages are posted to the UI, while voice and video call messages drive
            // the call flow below.
            if(cometProtocol == CometProtocol.PRIVATE_MSG || cometProtocol == CometProtocol.PRIVATE_MSG_PUB){
                final ChatMessage chatMessage = gson.fromJson(p2pMsg, ChatMessage.class);
                NotifyMessage message = new NotifyMessage();
                message.setCometProtocol(cometProtocol);
                message.setData(chatMessage);

                if(chatMessage.getMsgType() != Message.MSG_TYPE_CALLVIDEO && chatMessage.getMsgType() != Message.MSG_TYPE_CALLVOICE){
                    // The beep plays only when the sender is in the local user table and has
                    // no-disturbing set to 0. A sender unknown to the table gets no beep, but the
                    // message is still posted.
                    com.dh.journey.model.greendao.User user = DaoUtils.getUserManager().getUserById(chatMessage.getUid());
                    if(user != null){
                        if(user.getUserNoDisturbing() == 0){
                            MyApplication.ringManager.playBee(new PlayerCompleteListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {

                                }
                            });
                        }
                    }
                    notifyUI(message);
                }else {
                    // The call's extMsg holds a channel and a password joined by the literal
                    // "#*#*###"; the regex escapes each '*'. For example, "room1#*#*###pw" gives
                    // channel "room1" and password "pw".
                    String[] strMsg = chatMessage.getExtMsg().split("#\\*#\\*###");
                    if (strMsg.length < 2) {
                        Log.e(TAG, "unexpected rtc ext msg format");
                        return;
                    }
                    String channel = strMsg[0];
                    String rtc_password = strMsg[1];

                    // A call is already in progress on a different channel, so this incoming call
                    // is answered with a hangup request for the matching media type, and nothing
                    // is posted to the UI.
                    if((MyApplication.isCallIn || MyApplication.isconnection) && MyApplication.binder != null && !MyApplication.binder.getChannelRecever().equals(channel)){
                        if(chatMessage.getExtMsg().split("#\\*#\\*###")[0].equals(MyApplication.binder.getChannelRecever())){
                            MyApplication.binder.setCallMsg(chatMessage.getMsg());
                            MyApplication.unbindForgroundService();
                            return;
                        }
                        // The hangup reuses the room, password, credentials and server details
                        // from the incoming call's extObjStr. It rejoins room and password with
                        // the same separator used in extMsg.
                        RtcCheckBean rtcChkBean = new Gson().fromJson(chatMessage.getExtObjStr(), RtcCheckBean.class);
                        SocialReq service = AppClient.getRetrofit().create(SocialReq.class);

                        Observable<RtcCheckBean> hangup;

                        if(chatMessage.getMsgType() == Message.MSG_TYPE_CALLVIDEO){
                            hangup = service.rtcHangUpVideo(chatMessage.getUid(),Me.getName(),Me.getHeadimage(),
                                    (chatMessage.getMsgType()) + "","5",rtcChkBean.getRoom(),Me.getId(),
                                    rtcChkBean.getPassword(),rtcChkBean.getAppID(),rtcChkBean.getUserID(),rtcChkBean.getNonce(),rtcChkBean.getTimestamp(),rtcChkBean.getToken(),
                                    new Gson().toJson(rtcChkBean.getGSLB()),new Gson().toJson(rtcChkBean.getTURN()),rtcChkBean.getTimestamp(),0,
                                    rtcChkBean.getRoom() + "#*#*###" + rtcChkBean.getPassword());
                        }else {
                            hangup = service.rtcHangUpVoice(chatMessage.getUid(),Me.getName(),Me.getHeadimage(),
                                    (chatMessage.getMsgType()) + "","5",rtcChkBean.getRoom(),Me.getId(),
                                    rtcChkBean.getPassword(),rtcChkBean.getAppID(),rtcChkBean.getUserID(),rtcChkBean.getNonce(),rtcChkBean.getTimestamp(),rtcChkBean.getToken(),
                                    new Gson().toJson(rtcChkBean.getGSLB()),new Gson().toJson(rtcChkBean.getTURN()),rtcChkBean.getTimestamp(),0,
                                    rtcChkBean.getRoom() + "#*#*###" + rtcChkBean.getPassword());
                        }
                        // The request runs on the IO scheduler, and its callbacks run on the main
                        // thread, which the activity lookup and initData below need.
                        hangup.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiCallback<RtcCheckBean>(new CompositeDisposable()) {
                                    @Override
                                    public void onSuccess(RtcCheckBean model) {
                                        // Stores a missed-call record (the text means busy and not
                                        // answered) on the left side. Its send time is in seconds
                                        // and its extMsg is the channel.
                                        Message message = new Message();
                                        message.setIsRead(0);
                                        message.setMsgType(chatMessage.getMsgType());
                                        message.setMsg("忙线未接听");
                                        message.setOwnerId(Me.getId());
                                        message.setSendtime(System.currentTimeMillis()/1000);
                                        message.setDuration(0L);
                                        message.setUid(chatMessage.getUid());
                                        message.setMespos(Message.MSG_POS_LEFT);
                                        message.setMsgId(1L);
                                        message.setExtMsg(channel);
                                        // The record is marked read when the private chat screen
                                        // is on top, and that screen then reloads its data so the
                                        // record shows right away.
                                        if(ActivityCollector.getTopActivity().getClass() == PersonalChatActivity.class){
                                            message.setIsRead(1);
                                        }
                                        DaoUtils.getMessageManager().insertChatCallMsg(message);
                                        if(ActivityCollector.getTopActivity().getClass() == PersonalChatActivity.class){
                                            ((PersonalChatActivity) ActivityCollector.getTopActivity()).initData();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                });
                        return;
                    }

                    // A msg of "1" starts the foreground call service. Any other msg passes the
                    // text to the running service and stops it.
                    if(chatMessage.getMsg().equals("1")){
                        MyApplication.bindForgroundService(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runs only when the call UI is clicked. It rebuilds the RTC auth
                                // info from extObjStr then, using the local user's id as both the
                                // user id and the TURN username.
                                RtcCheckBean rtcChkBean = new Gson().fromJson(chatMessage.getExtObjStr(), RtcCheckBean.class);
                                RTCAuthInfo info = new RTCAuthInfo();
                                info.setServer(rtcChkBean.getServer());
                                RTCAuthInfo.RTCAuthInfo_Data data = new RTCAuthInfo.RTCAuthInfo_Data();
                                data.setAppid(rtcChkBean.getAppID());
                                data.setKey(rtcChkBean.getKey());
                                data.setGslb(rtcChkBean.getGslb());
                                data.setNonce(rtcChkBean.getNonce());
                                // A timestamp missing from the bean, or one that will not parse,
                                // falls back to 0 instead of aborting the call.
                                try {
                                    data.setTimestamp(Long.parseLong(rtcChkBean.getTimestamp()));
                                } catch (Exception e) {
                                    data.setTimestamp(0L);
                                }
                                RTCAuthInfo.RTCAuthInfo_Data.RTCAuthInfo_Data_Turn turn = new RTCAuthInfo.RTCAuthInfo_Data.RTCAuthInfo_Data_Turn();
                                turn.setUsername(Me.getId());
                                turn.setPassword(rtcChkBean.getPassword());
                                data.setTurn(turn);
                                data.setUserid(Me.getId());
                                info.setData(data);
                                MyApplication.isMecall = false;

                                // The sender's avatar stored locally wins when it is non-null and
                                // non-empty. Otherwise the avatar carried in the message is used.
                                String srcHeadImg = chatMessage.getHeadimage();
                                com.dh.journey.model.greendao.User senderUser = DaoUtils.getUserManager().getUserById(chatMessage.getUid());
                                if(senderUser != null && senderUser.getHeadimage() != null && !senderUser.getHeadimage().equals("")){
                                    srcHeadImg = senderUser.getHeadimage();
                                }
                                // The binder records the channel, password, call type, peer and
                                // avatar before the RTC activity starts, so the service knows
                                // which call is active.
                                MyApplication.binder.setChannelRecever(channel)
                                .setRtc_password(rtc_password)
                                .setRtcMsgType(chatMessage.getMsgType())
                                .setDstUid(chatMessage.getUid())
                                .setheadImg(srcHeadImg);
                                MyApplication.binder.startRTCChatActivity(rtc_password,channel,channel,chatMessage.getMsgType(),info);
                            }
                        });
                    }else {
                        // Sleeps on the receiver thread, so no further frames are read for one
                        // second before the service is handed the message and stopped.
                        try{
                            Thread.sleep(1000);
                        }catch (Exception e){
                        }
                        if(MyApplication.binder != null){
                            MyApplication.binder.setCallMsg(chatMessage.getMsg());
                        }

                        MyApplication.unbindForgroundService();
                    }
                }
            }else if(cometProtocol == CometProtocol.CHAT_GROUP_MSG){
                // The two zeros are passed straight to ChatMesTransfer.getGroupMessage. The group
                // is then looked up locally by the resulting group id.
                GroupMessage groupMessage = ChatMesTransfer.getGroupMessage(gson.fromJson(p2pMsg, ChatMessage.class),0,0);
                // A group missing from the local table always beeps. A known group beeps only when
                // its no-disturbing flag is off.
                ListGroup listGroup = DaoManager.getInstance().getDaoSession().getListGroupDao().load(groupMessage.getGroupId());
                if(listGroup == null){
                    MyApplication.ringManager.playBee(new PlayerCompleteListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {

                        }
                    });
                }else if(listGroup != null) {
                    if (!listGroup.getGroupNoDisturbing()) {
                        // In a known group, a message sent by the local user does not beep. A null
                        // sender id counts as someone else.
                        if ((groupMessage.getUid() == null || !groupMessage.getUid().equals(Me.getId()))) {
                            MyApplication.ringManager.playBee(new PlayerCompleteListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {

                                }
                            });
                        }
                    }
                }
                NotifyMessage message = new NotifyMessage();
                message.setCometProtocol(cometProtocol);
                message.setData(groupMessage);
                notifyUI(message);
            }else if(cometProtocol == CometProtocol.CHAT_GROUP_EXIT){
                // The exit body holds the group message under "msg" and the leaving member under
                // "user". The member's uid is copied onto the message before it is posted.
                JSONObject jsonObject1 = new JSONObject(p2pMsg);
                GroupMessage groupMessage = gson.fromJson(jsonObject1.optString("msg"),GroupMessage.class);
                ListGroup listGroup = DaoManager.getInstance().getDaoSession().getListGroupDao().load(groupMessage.getGroupId());
                if(listGroup == null){
                    MyApplication.ringManager.playBee(new PlayerCompleteListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {

                        }
                    });
                }else if(listGroup != null) {
                    if (!listGroup.getGroupNoDisturbing()) {
                        MyApplication.ringManager.playBee(new PlayerCompleteListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {

                            }
                        });
                    }
                }
                GroupUser groupUser = gson.fromJson(jsonObject1.optString("user"),GroupUser.class);
                groupMessage.setUid(groupUser.getUid());
                NotifyMessage message = new NotifyMessage();
                message.setCometProtocol(cometProtocol);
                message.setData(groupMessage);
                notifyUI(message);

            }else if(cometProtocol == CometProtocol.CHAT_USER_DELETE){
                // The removal body holds the group message under "msg", the member who did the
                // removing under "srcuser", and the removed members under "users".
                JSONObject jsonObject1 = new JSONObject(p2pMsg);
                GroupMessage groupMessage = gson.fromJson(jsonObject1.optString("msg"),GroupMessage.class);
                ListGroup listGroup = DaoManager.getInstance().getDaoSession().getListGroupDao().load(groupMessage.getGroupId());
                if(listGroup == null){
                    MyApplication.ringManager.playBee(new PlayerCompleteListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {

                        }
                    });
                }else if(listGroup != null){
                    if(!listGroup.getGroupNoDisturbing()){
                        MyApplication.ringManager.playBee(new PlayerCompleteListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {

                            }
                        });
                    }
                }
                GroupUser receivedUser = gson.fromJson(jsonObject1.optString("srcuser"),GroupUser.class);
                GroupUser[] groupUsers = gson.fromJson(jsonObject1.optString("users"),GroupUser[].class);
                groupMessage.setUid(receivedUser.getUid());
                // The nicknames are joined with a comma after each one, and the last character is
                // dropped below. For example, users A and B with srcuser C give "'A,B'被C移出了该群".
                String receiverStr = "";
                for(int i = 0; i < groupUsers.length; i++){
                    receiverStr = receiverStr + groupUsers[i].getNickname() + ",";
                }
                groupMessage.setMsg("'" + receiverStr.substring(0,receiverStr.length() - 1) + "'被" + receivedUser.getNickname() + "移出了该群");
                NotifyMessage message = new NotifyMessage();
                message.setCometProtocol(cometProtocol);
                message.setData(groupMessage);
                notifyUI(message);
            }
        } catch (JSONException e) {
            Log.e(TAG, "parse p2p push", e);
        }
    }

    /**
     * The body is read as four modified-UTF-8 strings and one status byte, in frame order, from
     * the start of the frame body.
     */
    private void parseSyncRoomStatus(DataInputStream dis1) {
        try {
            String appKey = dis1.readUTF();
            Log.d(TAG, "appKey:" + appKey);
            String roomOwnerId = dis1.readUTF();
            Log.d(TAG, "roomOwner is:" + roomOwnerId);
            String clientId = dis1.readUTF();
            Log.d(TAG, "clientId is:" + clientId);
            byte status = dis1.readByte();
            Log.d(TAG, "room status:" + status);
            String svrRoomOwnerId = dis1.readUTF();
            Log.d(TAG, "svr roomOwner is:" + svrRoomOwnerId);
            // Status 0 while Me still records a room means the server no longer has this client in
            // it. The client then rejoins both over HTTP and on the chat connection.
            if (Me.getInRoomOwnerId() != null && status == 0) {
                subscribeRequest(AppClient.getRetrofit().create(ChatRoomReq.class).enterRoom(Me.getInRoomOwnerId()));
                chatClient.inRoom(Me.getInRoomOwnerId());
            }

        } catch (IOException e) {
            Log.e(TAG, "parse sync room status", e);
            e.printStackTrace();
        }
    }

    /**
     * The body is five fields, each a 2-byte length followed by that many bytes: app key, room
     * owner, uid, a JSON extra and the content. Any exception, including a short buffer or bad
     * JSON, is logged and nothing is posted.
     */
    private void parsePubChat(ByteBuffer buffer) {
        try {
            short length = buffer.getShort();
            byte[] appKeyBytes = new byte[length];
            buffer.get(appKeyBytes);

            length = buffer.getShort();
            byte[] roomOwnerId = new byte[length];
            buffer.get(roomOwnerId);

            length = buffer.getShort();
            byte[] uidBytes = new byte[length];
            buffer.get(uidBytes);
            String uid = new String(uidBytes);

            length = buffer.getShort();
            byte[] extraBytes = new byte[length];
            buffer.get(extraBytes);
            String extra = new String(extraBytes);

            length = buffer.getShort();
            byte[] contentBytes = new byte[length];
            buffer.get(contentBytes);
            String content = new String(contentBytes);

            Log.d(TAG, "appKey:" + new String(appKeyBytes));
            Log.d(TAG, "content:" + new String(contentBytes));
            Log.d(TAG, "extra:" + new String(extraBytes));
            Log.d(TAG, "uid:" + new String(uid));
            JSONObject extraObj = new JSONObject(extra);
            NotifyMessage nfyMsg = new NotifyMessage();
            // The user's details come from the JSON extra, but its id is overwritten with the uid
            // field of the frame itself.
            User user = parseUserInfo(extraObj);
            user.setId(uid);
            nfyMsg.setData(user);
            nfyMsg.setMsg(content);
            nfyMsg.setCometProtocol(CometProtocol.PUB_CHAT);
            notifyUI(nfyMsg);
        } catch (Exception e) {
            Log.e(TAG, "parse pub chat", e);
            e.printStackTrace();
        }

    }

    /**
     * Reads the app key, room owner and JSON body in frame order. A body that is not JSON is
     * logged and posts nothing; a valid one posts an empty event.
     */
    private void parseRoomPush(ByteBuffer buffer) {
        try {
            String appKey = readString(buffer);
            Log.d(TAG, "appKey:" + appKey);
            String roomOwnerId = readString(buffer);
            Log.d(TAG, "roomOwner:" + roomOwnerId);
            String body = readString(buffer);
            Log.d(TAG, "body:" + body);
            JSONObject jsonObject = new JSONObject(body);
            int cometProtocol = jsonObject.optInt("cometProtocol");
            notifyUI(null);
        } catch (JSONException e) {
            Log.e(TAG, "parse room push", e);
        }
    }

    /**
     * Overload that reads the same two strings with readUTF from a stream and parses the body as
     * JSON. It takes no action on the parsed result.
     */
    private void parseWorldPush(DataInputStream dis1) {
        try {
            String appKey = dis1.readUTF();
            Log.d(TAG, "appKey:" + appKey);
            String body = dis1.readUTF();
            Log.d(TAG, "world push body:" + body);
            JSONObject jsonObject = new JSONObject(body);
            int cometProtocol = jsonObject.optInt("cometProtocol");
        } catch (IOException e) {
            Log.e(TAG, "parse world push", e);
            e.printStackTrace();
        } catch (JSONException e){
            Log.e(TAG,"parse world push",e);
        }

    }


    /**
     * The four world notice types are consumed without action. A social system message fetches
     * both public and friend offline messages in separate requests.
     */
    private void parseWorldPush(ByteBuffer buffer) {
        try {
            String appKey = readString(buffer);
            Log.d(TAG, "appKey:" + appKey);
            String body = readString(buffer);
            Log.d(TAG, "world push body:" + body);
            JSONObject jsonObject = new JSONObject(body);
            int cometProtocol = jsonObject.optInt("cometProtocol");

            if(cometProtocol == MessageDefine.PUSH_WORLD_BANNER_NOTICE
                    || cometProtocol == MessageDefine.PUSH_WORLD_SYS_NOTICE
                    || cometProtocol == MessageDefine.PUSH_WORLD_PULL_FOLLOW
                    || cometProtocol == MessageDefine.PUSH_WORLD_PULL_RECOMMEND){

            }else if(cometProtocol == CometProtocol.SYS_SOCIAL_MSG){
                // Both requests are sent without waiting, so their order of completion is not
                // fixed.
                subscribeRequest(AppClient.getRetrofit().create(SocialReq.class).getPubOfflineMsg());
                subscribeRequest(AppClient.getRetrofit().create(SocialReq.class).getFriOfflineMsg());
            }

        } catch (JSONException e) {
            Log.e(TAG, "parse world push", e);
        }

    }

    /**
     * optString gives "" and optInt gives 0 for missing keys, so an extra object with no fields
     * still yields a User with empty values.
     */
    private User parseUserInfo(JSONObject extraObj) {
        User user = new User();
        user.setId(extraObj.optString("uid"));
        user.setHeadPortrait(extraObj.optString("avatar"));
        user.setName(extraObj.optString("nickname"));
        user.setSex(extraObj.optInt("sex"));
        user.setSort(extraObj.optInt("sort"));
        return user;
    }

    /**
     * Posting through the main-looper handler delivers events in call order on the UI thread. A
     * null object is sent as an empty string, which is what the empty-event callers rely on.
     */
    private void notifyUI(final NotifyMessage obj) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                RxFlowableBus.getInstance().postComm(obj == null ? "" : obj);
            }
        });
    }

    /**
     * Same as notifyUI, but the post is delayed by time milliseconds.
     */
    private void notifyUI(final Object obj, final long time) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RxFlowableBus.getInstance().postComm(obj == null ? "" : obj);
            }
        }, time);
    }

    /**
     * The request is sent without waiting and its result is ignored. Errors are only logged, and
     * no disposable is kept, so the request cannot be cancelled from here.
     */
    static void subscribeRequest(Observable<?> request) {
        request.subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        Log.e(TAG, "request err", t);
                    }
                });
    }

    /**
     * Reads a 2-byte length and then that many bytes, decoded with the platform charset. For
     * example, 00 05 then "hello" gives "hello". A negative length or a short buffer logs and
     * returns "". Because a failed bulk get moves nothing, the buffer then sits just past the
     * length bytes.
     */
    private String readString(ByteBuffer buffer) {
        try {
            short length = buffer.getShort();
            byte[] values = new byte[length];
            buffer.get(values);
            return new String(values);
        } catch (Exception e) {
            Log.e(TAG, "read string err", e);
        }
        return "";
    }

    /**
     * Turns each byte into two uppercase hex digits. For example, bytes 0x0A and 0xFF give "0AFF".
     */
    public static String parseByte2HexStr(byte buf[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // The mask keeps negative bytes from sign-extending, so 0xFF becomes "ff" and not
            // "ffffffff".
            String hex = Integer.toHexString(buf[i] & 0xFF);
            // Single-digit values get a leading zero, so every byte yields exactly two characters.
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase(Locale.getDefault()));
        }
        return sb.toString();
    }

    /**
     * Read at the top of each pass, so a flag cleared in a handler ends the loop before the next
     * header is read.
     */
    private boolean isRunning() {
        return isRunning;
    }
}

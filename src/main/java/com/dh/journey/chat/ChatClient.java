/*
 * Keeps one TCP connection to the chat server and turns chat-room actions into length-prefixed
 * binary frames. connect asks a load-balancer service over HTTP for a host and port. connectIM
 * then opens the socket on the single scheduler thread, starts a ChatReceiver on the cached pool
 * and sends the auth frame. Each sender builds its frame on a pool thread and writes to the shared
 * output stream while holding the static lock. Write failures go through sendUrgentData to
 * disConnect and reConnect, which asks the load balancer for a reconnect host keyed on clientId. A
 * heartbeat checks the last ping time set from outside through setLastPingOkTime.
 */
package com.dh.journey.chat;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.belrovio.eventmanager.RxFlowableBus;
import com.belrovio.util.Dns;
import com.dh.journey.app.MyApplication;
import com.dh.journey.chat.req.ChatRequest;
import com.dh.journey.common.Me;
import com.dh.journey.constants.Constant;
import com.dh.journey.db.ConfigSPHelper;
import com.dh.journey.model.im.IMServerBean;
import com.dh.journey.model.im.IMTokenBean;
import com.dh.journey.net.Api;
import com.dh.journey.net.AppClient;
import com.dh.journey.ui.activity.ActivityCollector;
import com.dh.journey.util.PhoneUtils;
import com.dh.journey.util.StringUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description:
 * 消息系统TCP连接，收发消息入口
 */
public class ChatClient {
    private static final String TAG = ChatClient.class.getSimpleName();

    /**
     * Static flag set by loginOut and cleared by login; connectIM and reConnect read it to avoid
     * keeping or restoring a connection after logout.
     */
    public static boolean loginOutStatus = false;
    // 发送数据
    private static ExecutorService executorService = Executors.newCachedThreadPool();

    // 心跳服务
    private static ScheduledExecutorService scheduleEs = Executors.newScheduledThreadPool(1);

    /**
     * Sent as the first string field of every frame except the heartbeat. Its char count is used
     * as its byte count in the length sums, which matches because the literal is plain ASCII.
     */
    private static final String APP_KEY = "lcchat";

    /**
     * Base URL for both load-balancer requests, in getIMServ and reconnectIMServ.
     */
    public static final String LB_HOST = Api.getBaseIm();

    // 负均衡返回im地址
    public static final String LB_URL = "service/random";

    //负载均衡返回重连im所在地址
    public static final String RECONNECT_LB_URL = "service/hash";

    /**
     * Connection states held in conStatus; connect only starts a server lookup from
     * STATUS_DIS_CONNECT, so calls made while connecting or connected do nothing.
     */
    private static final int STATUS_DIS_CONNECT = 0;
    private static final int STATUS_CONNECTING = 1;
    private static final int STATUS_CONNECTED = 2;

    /**
     * Starting value of both the HTTP retry counter and the socket retry counter.
     */
    private static final int RETRY_COUNT = 10000;

    /**
     * Heartbeat period in seconds; tryReCon also uses it, giving a timeout of 30 * 1000 + 20000 =
     * 50000 ms.
     */
    private static int PERIOD_PING = 30;

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final ChatClient chatClient = new ChatClient();

    private Charset charset;

    private Socket socket;

    private DataInputStream dis;

    private DataOutputStream dos;

    /**
     * Static monitor held by auth, the heartbeat task and every sender, so that two frames are
     * never written into dos at the same time.
     */
    private static Object lock = new Object();

    /**
     * Non-null while a heartbeat task is scheduled; heartbeat() schedules a new one only when this
     * is null, and disConnect clears it once the cancel succeeds.
     */
    private ScheduledFuture<?> heartbeatSf;

    // 客户端id和token
    private String clientId = "";

    private String token = "";

    // 连接状态
    private volatile int conStatus;

    // 上次心跳包时间
    private long lastTimeOfPingOk;

    // 标记为重复登录
    protected boolean isDuplicateLogin;

    //私有构造
    private ChatClient() {
        // UTF-8 is used for the byte lengths and bytes of variable text such as uid#imei, JSON
        // bodies and chat content.
        charset = Charset.forName("utf-8");
        socket = null;
        dis = null;
        dos = null;
        heartbeatSf = null;
        conStatus = STATUS_DIS_CONNECT;
        lastTimeOfPingOk = 0;
        isDuplicateLogin = false;

        // Null values become empty strings, so the isEmpty check in connect and the length sums in
        // the senders work without a null check.
        clientId = Me.getCometCid() == null ? "" : Me.getCometCid();
        token = Me.getCometToken() == null ? "" : Me.getCometToken();
    }

    //用于获取单例的静态方法
    public static ChatClient getInstance() {
        return chatClient;
    }

    /**
     * 登录消息系统
     */
    public void login() {
        Log.d(TAG, "connect");
        // Clearing the flag lets connectIM keep a live socket and lets reConnect run again after
        // an earlier logout.
        loginOutStatus = false;
        connect();
    }


    /**
     * 登出IM系统
     */
    public void loginOut() {
        // meLogin is zeroed before disConnect runs, so disConnect skips its getMyself call on
        // logout.
        ActivityCollector.meLogin = 0;
        loginOutStatus = true;
        ChatClient.getInstance().disConnect();
    }

    /**
     * Reads the client id and token again from Me on every call, so credentials changed since
     * construction are used. With either one empty it only raises the connect-fail notice and
     * starts no network work.
     */
    public void connect() {
        Log.d(TAG, "start connect");
        clientId = Me.getCometCid() == null ? "" : Me.getCometCid();
        token = Me.getCometToken() == null ? "" : Me.getCometToken();
        Log.d(TAG, "clientId :" + clientId);
        Log.d(TAG, "token :" + (TextUtils.isEmpty(token) ? "" : "***"));
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(token)) {
            Log.d(TAG, "clientid or token is empty when connect");
            //发广播，通知IM断开了
            RoomMessageNotify.getInstance().IMConnectFail();
        } else {
            Log.d(TAG, "conStatus :" + conStatus);
            // Only a disconnected client starts a lookup; this prevents a second HTTP request and
            // socket while one is in flight.
            if (conStatus == STATUS_DIS_CONNECT) {
                getIMServ();
            }
        }
    }

    /**
     * 负载均衡服务器获取im服务器地址
     */
    private void getIMServ() {
        // Set before the asynchronous request so that connect calls made before the callback
        // arrives are ignored.
        conStatus = STATUS_CONNECTING;
        Log.d(TAG, "get im server addr:" + LB_HOST + LB_URL);
        AppClient.getRetrofit(LB_HOST).create(ChatRequest.class).getIMHost().enqueue(new Callback<IMServerBean>() {
            @Override
            public void onResponse(Call<IMServerBean> call, Response<IMServerBean> response) {
                if (response != null) {
                    IMServerBean imHostLogin = response.body();
                    if (imHostLogin != null) {
                        // A successful lookup refills the HTTP retry budget, so later failures
                        // start again from 10000 attempts.
                        http_retry_cnt = RETRY_COUNT;
                        Log.d(TAG, "load balance rsp:" + response.toString());
                        String ip = imHostLogin.getResult().getIp();
                        int port = imHostLogin.getResult().getPort();
                        connectIM(ip, port);
                    } else {
                        conStatus = STATUS_DIS_CONNECT;
                    }
                }
            }

            @Override
            public void onFailure(Call<IMServerBean> call, Throwable t) {
                // A failed random lookup falls back at once to the hash-based reconnect lookup.
                // The counter is decremented after reconnectIMServ has been called, so that call
                // still sees the old value.
                Log.e(TAG, "get lb addr err", t);
                conStatus = STATUS_DIS_CONNECT;
                if (http_retry_cnt > 0) {
                    RoomMessageNotify.getInstance().IMReconnect(null);
                    reconnectIMServ();
                    http_retry_cnt--;
                }
            }
        });
    }

    /**
     * 获取可重连的im服务器地址
     */

    private void reconnectIMServ() {
        // netIsAvailabe is assigned only in reConnect, so until reConnect has run it is false and
        // this method returns at once. A spent retry budget also stops the chain.
        if (http_retry_cnt < 1 || !netIsAvailabe) {
            return;
        }
        conStatus = STATUS_CONNECTING;
        Log.d(TAG, "get im server addr:" + RECONNECT_LB_URL);
        // The reconnect lookup sends clientId, so the service can return a host chosen for this
        // client rather than a random one.
        AppClient.getRetrofit(LB_HOST).create(ChatRequest.class).getReconnectHost(clientId).enqueue(new Callback<IMServerBean>() {
            @Override
            public void onResponse(Call<IMServerBean> call, Response<IMServerBean> response) {
                if (response != null) {
                    Log.d(TAG, "load balance rsp:" + response.toString());
                    IMServerBean imHostLogin = response.body();
                    if (imHostLogin != null) {
                        String ip = imHostLogin.getResult().getIp();
                        int port = imHostLogin.getResult().getPort();
                        // On a usable reply it connects and then posts the ImReconnect event so
                        // listeners can refresh room content.
                        connectIM(ip, port);
                        //重连获取成功，发送接口通知用户聊天室内容
                        RxFlowableBus.getInstance().post("ImReconnect",1);
                    } else {
                        conStatus = STATUS_DIS_CONNECT;
                    }
                }
            }

            @Override
            public void onFailure(Call<IMServerBean> call, Throwable t) {
                Log.e(TAG, "get lb addr err", t);
                conStatus = STATUS_DIS_CONNECT;
                //失败后按剩余次数延迟重连
                if (http_retry_cnt > 0) {
                    // Retrofit on Android delivers callbacks on the main thread, so this Handler
                    // posts there. Each failure waits IM_RECONNECT_PERIOD (10 s) before trying
                    // again and uses one unit of the shared http_retry_cnt.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RoomMessageNotify.getInstance().IMReconnect(null);
                            reconnectIMServ();
                            http_retry_cnt--;
                        }
                    }, IM_RECONNECT_PERIOD);
                }
            }
        });
    }

    //im应断重连次数
    private int http_retry_cnt = RETRY_COUNT;
    //im socket断重连次数
    private AtomicInteger socket_retry_cnt = new AtomicInteger(RETRY_COUNT);
    //im应断重连hash时间差
    private final long IM_RECONNECT_PERIOD = 10000;

    /**
     * 连接IM
     */
    private void connectIM(final String host, final int port) {
        // When a socket already exists and the user has logged out, it is closed and a fresh
        // connection is still scheduled below. When it is open and connected, only a re-auth is
        // queued and the method returns without making a new socket.
        if (socket != null) {
            //已登出状态，退出登录连接
            if (loginOutStatus) {
                disConnect();
            } else if ((conStatus == STATUS_CONNECTED
                    || socket.isConnected())
                    && !socket.isClosed()) {
                reAuthOnIMThread();
                return;
            }
        }

        // Runs one second later on the one-thread scheduler, so connection attempts,
        // reAuthOnIMThread auths and heartbeats never run at the same time.
        scheduleEs.schedule(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "im host:" + host);
                Log.d(TAG, "im port:" + port);
                Log.d(TAG, "IM connect 线程id : " + Thread.currentThread().getId());
                try {
                    // The field is replaced before connect succeeds, so a failed attempt leaves an
                    // unconnected Socket in the field.
                    socket = new Socket();
                    socket.setTrafficClass(0x04);
                    String ip = Dns.getIP(host);
                    Log.d(TAG, "im host:" + ip);
                    socket.connect(new InetSocketAddress(ip, port));
                    dos = new DataOutputStream(socket.getOutputStream());
                    dis = new DataInputStream(socket.getInputStream());
                    // 启动收消息线程
                    ChatReceiver listener = new ChatReceiver(ChatClient.this, dis);
                    // The receiver gets the fresh input stream and this client. The state is
                    // marked connected only after the streams exist and the reader is started, and
                    // auth then sends the first frame.
                    executorService.execute(listener);
                    // 成功连接服务器
                    conStatus = STATUS_CONNECTED;
                    // 重连im server，发送验权消息
                    auth();
                } catch (IOException e) {
                    e.printStackTrace();
                    //失败后按剩余次数延迟重连
                    if (socket_retry_cnt.intValue() > 0) {
                        try {
                            Log.d("pig_reconnect_im", "im reconnect " + socket_retry_cnt.intValue() + "==thread id : " + Thread.currentThread().getId());
                            // The sleep blocks the only scheduler thread for 10 s, which also
                            // delays heartbeats and queued auths. connectIM then schedules the
                            // next attempt a further 1 s later, so attempts are about 11 s apart.
                            // The counter is decremented after that scheduling.
                            Thread.sleep(IM_RECONNECT_PERIOD);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }

                        RoomMessageNotify.getInstance().IMReconnect(null);
                        connectIM(host, port);
                        socket_retry_cnt.decrementAndGet();
                    }
                }
            }
        }, 1000, TimeUnit.MILLISECONDS);
    }


    /**
     * 权限认证
     */
    //定义一个handler
    private Handler mHandler = new Handler();

    /**
     * Debounces authentication: a call within 10 s of the last sent auth is deferred by 10 s
     * instead of sent. Example: auth sent at t=0, another call at t=3 s is posted for t=13 s.
     * There reAuthOnIMThread runs auth again on the scheduler, and since 13 s is past the window
     * it is sent.
     */
    protected void auth() {
        //为了防止连续两次鉴权，在10秒内如果再次调用鉴权，就把这次的认证过程延迟10秒加入队列

        if (System.currentTimeMillis() - preAuthTime < IM_RECONNECT_PERIOD) {
            Log.d(TAG, "两次鉴权时间小于10000毫秒" + Thread.currentThread().getId());
            if (mHandler == null) {
                mHandler = new Handler();
            }
            // Clearing all pending callbacks means only the latest deferred auth survives when
            // several calls arrive inside one window.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "重新鉴权时间" + System.currentTimeMillis());
                    reAuthOnIMThread();
                }
            }, IM_RECONNECT_PERIOD);

            return;
        }
        // The timestamp is recorded before sending, so even an auth that fails to write opens a
        // new 10 s window.
        preAuthTime = System.currentTimeMillis();
        synchronized (lock) {
            Log.d(TAG, "鉴权所在线程id : " + Thread.currentThread().getId());
            // Uses the cached IMEI when present and reads it from the device only when the cached
            // value is empty.
            String imei=Constant.PHONE_IMEI;
            if (StringUtils.isEmpty(Constant.PHONE_IMEI)){
                imei = PhoneUtils.getIMEI(MyApplication.getContext());
            }
            Log.d(TAG, "send auth");
            Log.d(TAG, "client id is:" + clientId);
            Log.d(TAG, "token id is:" + (TextUtils.isEmpty(token) ? "" : "***"));
            Log.d(TAG, "isConnected:" + isConnected());


            Log.d(TAG, "imei:" + imei);
            // The user field sent to the server is the client id and the IMEI joined by '#'.
            String uidAndImei = clientId + "#" + imei;
            // The length counts everything after the 2-byte length field: 4 for the message type
            // plus a 2-byte prefix for each of the three strings. Example: clientId "123", imei
            // "abc" and token "xyz" give 10 + 6 + 7 + 3 = 26.
            int msgLength = 10
                    + APP_KEY.length()
                    + uidAndImei.getBytes(charset).length
                    + token.length();
            // Two more bytes hold the length short itself, so the example buffer is 28 bytes.
            ByteBuffer byteBuffer = ByteBuffer.allocate(msgLength + 2);

            // ByteBuffer writes big-endian by default, so the frame is a short length, an int
            // type, and then short-prefixed strings in that byte order.
            byteBuffer.putShort((short) msgLength);
            // 登录鉴权
            byteBuffer.putInt(MessageDefine.MSG_AUTH);
            byteBuffer.putShort((short) APP_KEY.length());
            byteBuffer.put(APP_KEY.getBytes());
            byteBuffer.putShort((short) uidAndImei.getBytes(charset).length);
            byteBuffer.put(uidAndImei.getBytes(charset));
            byteBuffer.putShort((short) token.length());
            byteBuffer.put(token.getBytes());

            // When no stream exists yet, sendUrgentData finds no socket or fails its probe, and so
            // disconnects and starts a reconnect.
            if (dos == null) {
                Log.d(TAG, "auth out stream null");
                sendUrgentData();
                return;
            }
            try {
                dos.write(byteBuffer.array());
                dos.flush();
            } catch (IOException e) {
                sendUrgentData();
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the credentials stored by getRpcToken from ConfigSPHelper, not from Me as connect
     * does.
     */
    protected void resetToken() {
        clientId = ConfigSPHelper.getInstance().getImCid();
        token = ConfigSPHelper.getInstance().getImToken();
    }

    /**
     * 进入聊天室
     */
    public void inRoom(final String owner) {

        //发广播，通知IM连接中...
        RoomMessageNotify.getInstance().IMConnecting();
        // The frame is built and written on a pool thread under the shared lock, so the caller
        // never blocks on socket I/O.
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                synchronized (lock) {
                    Log.d(TAG, "in room owner is:" + owner);
                    // With no stream the method starts a connect and returns; this room entry is
                    // not sent or queued.
                    if (dos == null) {
                        Log.d(TAG, "out stream null");
                        connect();
                        return;
                    }
                    if (owner == null) {
                        return;
                    }
                    // 12 = 4 for the type plus four 2-byte prefixes. The fourth field is an empty
                    // string, so it adds only its zero-length prefix.
                    int msgLength = 12
                            + APP_KEY.length()
                            + owner.length()
                            + clientId.length()
                            + "".length();
                    ByteBuffer byteBuffer = ByteBuffer.allocate(msgLength + 2);

                    byteBuffer.putShort((short) msgLength);
                    // 进入房间
                    byteBuffer.putInt(MessageDefine.MSG_IN_ROOM);
                    byteBuffer.putShort((short) APP_KEY.length());
                    byteBuffer.put(APP_KEY.getBytes());
                    byteBuffer.putShort((short) owner.length());
                    byteBuffer.put(owner.getBytes());
                    byteBuffer.putShort((short) clientId.length());
                    byteBuffer.put(clientId.getBytes());
                    byteBuffer.putShort((short) "".length());
                    byteBuffer.put("".getBytes());
                    try {
                        dos.write(byteBuffer.array());
                        dos.flush();
                    } catch (IOException e) {
                        sendUrgentData();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 离开聊天室
     */
    public void outRoom(final String owner) {
        // Unlike inRoom, a missing stream only logs and returns without trying to connect.
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                synchronized (lock) {
                    Log.d(TAG, "out room owner is:" + owner);
                    Log.d(TAG, "isConnected:" + isConnected());
                    if (dos == null) {
                        Log.d(TAG, "out stream null");
                        return;
                    }
                    // 10 = 4 for the type plus three 2-byte prefixes, for app key, owner and
                    // client id.
                    int msgLength = 10
                            + APP_KEY.length()
                            + owner.length()
                            + clientId.length();
                    ByteBuffer byteBuffer = ByteBuffer.allocate(msgLength + 2);

                    try {
                        byteBuffer.putShort((short) msgLength);
                        // 离开房间
                        byteBuffer.putInt(MessageDefine.MSG_OUT_ROOM);
                        byteBuffer.putShort((short) APP_KEY.length());
                        byteBuffer.put(APP_KEY.getBytes());
                        byteBuffer.putShort((short) owner.length());
                        byteBuffer.put(owner.getBytes());
                        byteBuffer.putShort((short) clientId.length());
                        byteBuffer.put(clientId.getBytes());

                        dos.write(byteBuffer.array());
                        dos.flush();
                    } catch (IOException e) {
                        Log.e(TAG, "out room exception", e);
                        sendUrgentData();
                    }
                }
            }
        });
    }

    /**
     * Sends a room chat message carrying the user's nickname, level and sex as a JSON string
     * beside the UTF-8 content.
     */
    public void pubChat(final String roomOwner, final String content) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    Log.d(TAG, "pub chat content:" + content);
                    Log.d(TAG, "isConnected:" + isConnected());
                    // If the ping timeout has passed, tryReCon has already disconnected and
                    // started a reconnect, and this message is dropped.
                    if (tryReCon()) {
                        return;
                    }
                    if (dos == null) {
                        connect();
                        Log.d(TAG, "out stream null");
                        return;
                    }
                    try {
                        JSONObject msgBody = new JSONObject();
                        msgBody.put("nickname", Me.getName());
                        msgBody.put("level", Me.getUserLevel());
                        msgBody.put("sex", Me.getSex());
                        // 14 = 4 for the type plus five 2-byte prefixes. The JSON and content are
                        // measured in UTF-8 bytes, so multibyte characters are counted correctly.
                        int msgLength = 14
                                + APP_KEY.length()
                                + roomOwner.length()
                                + clientId.length()
                                + msgBody.toString().getBytes(charset).length
                                + content.getBytes(charset).length;
                        ByteBuffer byteBuffer = ByteBuffer.allocate(msgLength + 2);

                        byteBuffer.putShort((short) msgLength);
                        // 聊天消息
                        byteBuffer.putInt(MessageDefine.MSG_PUB_CHAT);
                        byteBuffer.putShort((short) APP_KEY.length());
                        byteBuffer.put(APP_KEY.getBytes());
                        byteBuffer.putShort((short) roomOwner.length());
                        byteBuffer.put(roomOwner.getBytes());
                        byteBuffer.putShort((short) clientId.length());
                        byteBuffer.put(clientId.getBytes());
                        byteBuffer.putShort((short) msgBody.toString().getBytes(charset).length);
                        byteBuffer.put(msgBody.toString().getBytes(charset));
                        byteBuffer.putShort((short) content.getBytes(charset).length);
                        byteBuffer.put(content.getBytes(charset));
                        dos.write(byteBuffer.array());
                        dos.flush();
                    } catch (IOException e) {
                        sendUrgentData();
                        e.printStackTrace();
                    } catch (JSONException e) {

                    }

                }
            }
        });
    }

    /**
     * Reports the client environment to the server as JSON with fixed values for all four fields.
     */
    protected void syncEnv() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    Log.d(TAG, "sync client env");
                    Log.d(TAG, "isConnected:" + isConnected());
                    if (dos == null) {
                        Log.d(TAG, "out stream null");
                        return;
                    }
                    try {
                        JSONObject msgBody = new JSONObject();
                        msgBody.put("os", "1");
                        msgBody.put("ver", "1.2.6");
                        msgBody.put("net", "4");
                        msgBody.put("carrier", "1");
                        // Three strings follow the type: app key, client id and the JSON body,
                        // hence 4 + 3 * 2 = 10.
                        int msgLength = 10
                                + APP_KEY.length()
                                + clientId.length()
                                + msgBody.toString().getBytes(charset).length;
                        ByteBuffer byteBuffer = ByteBuffer.allocate(msgLength + 2);

                        byteBuffer.putShort((short) msgLength);
                        // 同步客户端环境
                        byteBuffer.putInt(MessageDefine.MSG_SYNC_ENV);
                        byteBuffer.putShort((short) APP_KEY.length());
                        byteBuffer.put(APP_KEY.getBytes());
                        byteBuffer.putShort((short) clientId.length());
                        byteBuffer.put(clientId.getBytes());
                        byteBuffer.putShort((short) msgBody.toString().getBytes(charset).length);
                        byteBuffer.put(msgBody.toString().getBytes());
                        dos.write(byteBuffer.array());
                        dos.flush();
                    } catch (IOException e) {
                        sendUrgentData();
                        e.printStackTrace();
                    } catch (JSONException e) {

                    }

                }
            }
        });
    }

    /**
     * Schedules pubChat every 30 ms, starting after 10 ms, with an increasing counter appended to
     * each message; the task keeps running until the scheduler stops it.
     */
    public void testChat(final String roomOwner) {
        scheduleEs.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                pubChat(roomOwner, "uid:" + clientId + "android send" + sender);
                sender++;
            }
        }, 10, 30, TimeUnit.MILLISECONDS);

    }

    /**
     * Counter appended to testChat messages; each tick increments it.
     */
    private int sender = 1;

    /**
     * Connects straight to a known host and port, skipping the load-balancer lookup.
     */
    public void connect(String host, int port) {
        connectIM(host, port);
    }

    /**
     * 分享聊天室
     */
    public void share(final String roomOwner) {
        // Sends a share event to the room; likes uses the same frame type and differs only in the
        // cometProtocol value in the JSON.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    Log.d(TAG, "share");
                    Log.d(TAG, "isConnected:" + isConnected());
                    if (dos == null) {
                        Log.d(TAG, "out stream null");
                        return;
                    }
                    try {
                        JSONObject shareBody = new JSONObject();
                        shareBody.put("uid", Me.getId());
                        shareBody.put("nickname", Me.getName());
                        shareBody.put("level", Me.getUserLevel());
                        shareBody.put("sex", Me.getSex());
                        shareBody.put("cometProtocol", CometProtocol.TO_SHARE);
                        // Only three strings follow the type, app key, room owner and JSON body,
                        // with no client id field, so 4 + 3 * 2 = 10.
                        int msgLength = 10
                                + APP_KEY.length()
                                + roomOwner.length()
                                + shareBody.toString().getBytes(charset).length;

                        ByteBuffer byteBuffer = ByteBuffer.allocate(msgLength + 2);
                        byteBuffer.putShort((short) msgLength);
                        // 房间广播消息
                        byteBuffer.putInt(MessageDefine.MSG_EVENT);
                        byteBuffer.putShort((short) APP_KEY.length());
                        byteBuffer.put(APP_KEY.getBytes());
                        byteBuffer.putShort((short) roomOwner.length());
                        byteBuffer.put(roomOwner.getBytes());
                        byteBuffer.putShort((short) shareBody.toString().getBytes(charset).length);
                        byteBuffer.put(shareBody.toString().getBytes());
                        dos.write(byteBuffer.array());
                        dos.flush();
                    } catch (IOException e) {
                        sendUrgentData();
                        e.printStackTrace();
                    } catch (JSONException e) {

                    }

                }
            }
        });
    }

    /**
     * 点赞
     */
    public void likes(final String roomOwner) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    Log.d(TAG, "likes");
                    Log.d(TAG, "isConnected:" + isConnected());
                    if (dos == null) {
                        Log.d(TAG, "out stream null");
                        return;
                    }
                    try {
                        JSONObject likesBody = new JSONObject();
                        likesBody.put("uid", Me.getId());
                        likesBody.put("nickname", Me.getName());
                        likesBody.put("level", Me.getUserLevel());
                        likesBody.put("sex", Me.getSex());
                        // ADD_LIKE here, in place of TO_SHARE, is what separates a like from a
                        // share inside the shared MSG_EVENT frame.
                        likesBody.put("cometProtocol", CometProtocol.ADD_LIKE);
                        int msgLength = 10
                                + APP_KEY.length()
                                + roomOwner.length()
                                + likesBody.toString().getBytes(charset).length;
                        ByteBuffer byteBuffer = ByteBuffer.allocate(msgLength + 2);

                        byteBuffer.putShort((short) msgLength);
                        // 房间广播消息
                        byteBuffer.putInt(MessageDefine.MSG_EVENT);
                        byteBuffer.putShort((short) APP_KEY.length());
                        byteBuffer.put(APP_KEY.getBytes());
                        byteBuffer.putShort((short) roomOwner.length());
                        byteBuffer.put(roomOwner.getBytes());
                        byteBuffer.putShort((short) likesBody.toString().getBytes(charset).length);
                        byteBuffer.put(likesBody.toString().getBytes());
                        dos.write(byteBuffer.array());
                        dos.flush();
                    } catch (IOException e) {
                        sendUrgentData();
                        e.printStackTrace();
                    } catch (JSONException e) {

                    }

                }
            }
        });
    }

    /**
     * 验证房间状态
     */
    public void syncRoomStatus(final String roomOwner) {
        // Sends a room-status query; with no stream it calls reConnect rather than connect, so the
        // hash-based lookup is used.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    Log.d(TAG, "sync room status room owner:" + roomOwner);
                    Log.d(TAG, "isConnected:" + isConnected());
                    if (dos == null) {
                        Log.d(TAG, "out stream null");
                        reConnect();
                        return;
                    }
                    Log.d(TAG, "app key:" + APP_KEY);
                    Log.d(TAG, "clientId:" + clientId);
                    int msgLength = 10
                            + APP_KEY.length()
                            + roomOwner.length()
                            + clientId.length();

                    try {
                        // Written field by field with DataOutputStream rather than one ByteBuffer.
                        // writeShort and writeInt are big-endian, and each writeUTF adds its own
                        // 2-byte length before the modified UTF-8 bytes, matching the 2-byte
                        // prefixes in msgLength.
                        dos.writeShort(msgLength);
                        // 同步房间状态
                        dos.writeInt(60);
                        dos.writeUTF(APP_KEY);
                        dos.writeUTF(roomOwner);
                        dos.writeUTF(clientId);
                    } catch (IOException e) {
                        sendUrgentData();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void checkVisitorStatus() {
    }

    /**
     * 心跳包
     */
    protected synchronized void heartbeat() {
        // The instance monitor on this method and the null check together keep one heartbeat
        // schedule at most. The first ping goes out 10 s after scheduling, then one every
        // PERIOD_PING seconds.
        if (heartbeatSf == null) {
            heartbeatSf = scheduleEs.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        try {
                            if (tryReCon()) {
                                return;
                            }
                            Log.d(TAG, "heartbeat");
                            // A ping frame is just the length 4 followed by the 4-byte message
                            // type, 6 bytes in total.
                            ByteBuffer byteBuffer = ByteBuffer.allocate(6);
                            short msgLength = 4;
                            byteBuffer.putShort(msgLength);
                            // 心跳
                            byteBuffer.putInt(MessageDefine.MSG_PING);
                            dos.write(byteBuffer.array());
                            dos.flush();
                        } catch (IOException e) {
                            sendUrgentData();
                            e.printStackTrace();
                        }
                    }
                }
            }, 10, PERIOD_PING, TimeUnit.SECONDS);

        }
    }

    /**
     * Returns a text label for conStatus, and "unknow" for any other value; in this class it only
     * feeds log lines.
     */
    public String isConnected() {
        String status = "unknow";
        switch (conStatus) {
            case STATUS_DIS_CONNECT:
                status = "disconnect";
                break;
            case STATUS_CONNECTING:
                status = "connecting";
                break;
            case STATUS_CONNECTED:
                status = "connected";
                break;
            default:
                break;

        }
        return status;
    }

    /**
     * Used as the error path after a failed write: it probes the socket with one TCP urgent byte.
     * A missing socket or a failed probe leads to disconnect and reconnect, while a successful
     * probe changes nothing.
     */
    protected void sendUrgentData() {
        try {
            if (null != socket) {
                socket.sendUrgentData(0xFF);
            } else {
                Log.e(TAG, "send urgend data socket is null----reConnect");
                disConnect();
                reConnect();
            }
        } catch (Exception e) {
            Log.e(TAG, "send urgend data exception", e);
            disConnect();
            reConnect();
        }

    }

    /**
     * Resets the connection without changing the login flag, so reConnect may restore it
     * afterwards.
     */
    public void disConnect() {
        Log.d(TAG, "disConnet socket");
        if (ActivityCollector.meLogin != 0){
            ActivityCollector.getMyself(null, null);
        }
        // Zero turns off the timeout check in tryReCon until a new ping time is set.
        lastTimeOfPingOk = 0;
        if (heartbeatSf != null) {
            // The field is cleared only when cancel succeeds, so the next heartbeat() call can
            // schedule a fresh task.
            heartbeatSf = heartbeatSf.cancel(true) ? null : heartbeatSf;
        }
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (Exception e) {
            }
        }
        // Setting the state to disconnected lets the next connect start a new load-balancer
        // lookup.
        conStatus = STATUS_DIS_CONNECT;
    }

    /**
     * Returns true, after disconnecting and starting a reconnect, when a ping time is recorded and
     * more than 50000 ms have passed since it. Example: last ping ok at t=0, a check at t=51 s
     * reconnects and one at t=45 s does not.
     */
    private boolean tryReCon() {
        if (lastTimeOfPingOk != 0 && (System.currentTimeMillis() - lastTimeOfPingOk) > PERIOD_PING * 1000 + 20000) {
            disConnect();
            reConnect();
            return true;
        }
        return false;
    }

    /**
     * Fetches a new client id and token over HTTP, stores them, reloads them into this client and
     * re-authenticates on the scheduler thread.
     */
    protected void getRpcToken() {
        Log.d(TAG, "get rpc token");
        AppClient.getRetrofit().create(ChatRequest.class).getIMToken().enqueue(new Callback<IMTokenBean>() {
            @Override
            public void onResponse(Call<IMTokenBean> call, Response<IMTokenBean> response) {
                if (response != null) {
                    Log.d(TAG, "rpc rsp:" + response.toString());
                    IMTokenBean bean = response.body();
                    // The result code is compared as the string "200"; any other code, or a
                    // missing body, marks the client disconnected.
                    if (bean != null && bean.getCode().equals("200")) {
                        if (bean.getData() != null) {
                            ConfigSPHelper.getInstance().setImCid(bean.getData().getCometCid());
                            ConfigSPHelper.getInstance().setImToken(bean.getData().getCometToken());
                            resetToken();
                            reAuthOnIMThread();
                        }
                    } else {
                        conStatus = STATUS_DIS_CONNECT;
                    }

                }
            }

            @Override
            public void onFailure(Call<IMTokenBean> call, Throwable t) {
                conStatus = STATUS_DIS_CONNECT;
            }
        });
    }

    /**
     * 设置心跳包时间
     */
    protected void setLastPingOkTime(long time) {
        // The value is compared with System.currentTimeMillis in tryReCon, so it needs the same
        // millisecond scale; zero turns the timeout check off.
        this.lastTimeOfPingOk = time;
    }

    /**
     * Does nothing after logout. Otherwise it refreshes the network flag and, when the network is
     * up and no duplicate login is flagged, starts the hash-based lookup.
     */
    protected void reConnect() {
        if (loginOutStatus) {
            return;
        }
        // This is the only place netIsAvailabe is updated, and reconnectIMServ reads it to stop
        // retrying while offline.
        netIsAvailabe = MyApplication.isNetworkAvailable(MyApplication.getContext());
        Log.d(TAG, "net is avilable:" + netIsAvailabe);
        Log.d(TAG, "is duplicate login:" + isDuplicateLogin);
        if (netIsAvailabe && !isDuplicateLogin) {
            //发广播，通知IM断开了
            RoomMessageNotify.getInstance().IMReconnect(null);
            Log.d(TAG, "reconnect occur");
            reconnectIMServ();
        }

    }

    /**
     * Time of the last auth that passed the debounce; the initial zero lets the first auth always
     * go through.
     */
    private long preAuthTime = 0;
    /**
     * Static network flag read by reconnectIMServ; its default is false until reConnect assigns
     * it.
     */
    private static boolean netIsAvailabe;

    /**
     * Queues auth 10 ms later on the one-thread scheduler, putting it in line with connection
     * attempts and heartbeats rather than on the caller's thread.
     */
    public void reAuthOnIMThread() {
        Log.d(TAG, "getRpcToken所在线程id : " + Thread.currentThread().getId());
        scheduleEs.schedule(new Runnable() {
            @Override
            public void run() {
                //让该操作运行在IM的线程中，保证一个socket发送消息时是按顺序发的
                Log.d(TAG, "getRpcToken鉴权所在线程id : " + Thread.currentThread().getId());
                auth();
            }
        }, 10, TimeUnit.MILLISECONDS);

    }

    public void destory() {
    }

}

/* Stand-in for the app server's private chat and calls: messages between two users (text, voice,
 * pictures, short videos, contact cards, locations) with their ids and times, delivered to the
 * receiver over the IM connection (op 570, cometProtocol 22) when connected, else kept for
 * social/getFriOfflineMsg and pushed through the push service; read marks, recall, timed messages
 * (kept, listed, deleted, and delivered by a timer of this server when their time comes), points
 * for a day's valid chat, and voice and video calls with their ring, answer and hang-up signals
 * (chat media come through QiniuStore's social/qiniu upload tokens). The RTC service's channels
 * (which user has joined which channel; no media) are kept here too, under the gslb address that
 * app/v1/login gives. State is kept in memory. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Chat {

    static final int TEXT = 0, VOICE = 1, IMAGE = 2, VIDEO = 3, CARD = 6, RECALLED = 8, VIDEO_CALL = 12,
            VOICE_CALL = 13, LOCATION = 14;
    /** What the receiver's notification says for each kind of message. */
    private static final Map<Integer, String> PREVIEW = new HashMap<>();

    static {
        PREVIEW.put(VOICE, "[语音]");
        PREVIEW.put(IMAGE, "[图片]");
        PREVIEW.put(VIDEO, "[视频]");
        PREVIEW.put(CARD, "[名片]");
        PREVIEW.put(LOCATION, "[位置]");
        PREVIEW.put(VIDEO_CALL, "[视频通话]");
        PREVIEW.put(VOICE_CALL, "[语音通话]");
    }
    /** A timed message must be at least this far ahead (the app's pickers work in whole minutes). */
    private static final long TIMED_AHEAD_MS = 29 * 60_000L;

    private final StandinServer server;
    private final Accounts accounts;
    /** Every private message by id, as the app reads it (ChatMessage). */
    private final Map<Long, JsonObject> messages = new LinkedHashMap<>();
    /** Per receiver, the ids of the messages kept for them: not delivered over IM and not read. */
    private final Map<String, Set<Long>> kept = new LinkedHashMap<>();
    /** Timed messages waiting for their time, by id: {type, msg} as the timed list shows them. */
    private final Map<Long, JsonObject> timed = new LinkedHashMap<>();
    /** "userId:dstUserId:day" for each day's points already given for a valid chat. */
    private final Set<String> credited = new HashSet<>();
    /** RTC channels: channel name -> the users joined. */
    private final Map<String, Set<String>> channels = new LinkedHashMap<>();
    private long lastId = 1000;
    /** How far this server's clock runs ahead of the machine's. */
    private volatile long clockOffset;

    Chat(StandinServer server) {
        this.server = server;
        this.accounts = server.accounts;
        Map<String, StandinServer.Route> r = server.routes;
        r.put("social/sendMsgFri", c -> {
            if (Accounts.isEmpty(c.p("msg")) || c.p("msg").trim().isEmpty()) {
                return StandinServer.fail("301", "消息不能为空");
            }
            JsonObject m = send(c, TEXT, c.p("msg"));
            JsonObject data = new JsonObject();
            data.add("dstuid", m.get("dstuid"));
            data.add("msgId", m.get("msgId"));
            data.add("sendtime", m.get("sendtime"));
            return StandinServer.ok(data);
        });
        r.put("social/sendImageMsgFri", c -> StandinServer.ok(send(c, IMAGE, fileUrl(c, "key"))));
        r.put("social/sendAudioMsgFri", c -> StandinServer.ok(send(c, VOICE, fileUrl(c, "key"))));
        r.put("social/sendVideoMsgFri", c -> StandinServer.ok(send(c, VIDEO, fileUrl(c, "key"))));
        r.put("social/sendUserCard", c -> StandinServer.ok(send(c, CARD, "[名片]")));
        r.put("social/sendLocation", c -> {
            if (Accounts.isEmpty(c.p("location"))) {
                return StandinServer.fail("301", "请先选择位置！");
            }
            return StandinServer.ok(send(c, LOCATION, "[位置]"));
        });
        r.put("social/getFriOfflineMsg", c -> StandinServer.ok(keptFor(Accounts.id(c.user()))));
        r.put("social/readmsgfri", c -> {
            String me = Accounts.id(c.user());
            synchronized (this) {
                for (String id : (c.p("msgIds") == null ? "" : c.p("msgIds")).split(",")) {
                    if (id.trim().matches("\\d+")) {
                        keptOf(me).remove(Long.parseLong(id.trim()));
                    }
                }
            }
            return StandinServer.ok(null);
        });
        r.put("social/recallMsgFri", this::recall);
        timedRoutes(r);
        r.put("user/dayValidChat", this::dayValidChat);
        r.put("social/callVoice", c -> call(c, VOICE_CALL));
        r.put("social/callVideo", c -> call(c, VIDEO_CALL));
        r.put("social/hangUpVoice", c -> hangUp(c, VOICE_CALL));
        r.put("social/hangUpVideo", c -> hangUp(c, VIDEO_CALL));
        rtcRoutes(r);
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(t -> {
            Thread th = new Thread(t, "chat-timer");
            th.setDaemon(true);
            return th;
        });
        timer.scheduleWithFixedDelay(this::sendDueTimed, 1, 1, TimeUnit.SECONDS);
    }

    /** Makes this server's clock run this far ahead of the machine's (0: the machine's own), as
     * time passing would: message times, the day of a valid chat and timed messages follow it. */
    public void clockAhead(long millis) {
        clockOffset = millis;
        sendDueTimed();
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** A new message from the token's user to dstuid of this type, with its id and time, delivered. */
    private JsonObject send(StandinServer.Call c, int type, String msg) {
        JsonObject me = c.user();
        JsonObject dst = receiver(c);
        JsonObject m = message(me, dst, type, msg);
        fill(c, m, type);
        synchronized (this) {
            m.addProperty("msgId", ++lastId);
            messages.put(lastId, m);
        }
        deliver(m, true);
        return m.deepCopy();
    }

    /** The receiver named by dstuid, or a refusal. */
    private JsonObject receiver(StandinServer.Call c) {
        JsonObject dst = accounts.byId(c.p("dstuid"));
        if (dst == null) {
            throw new StandinServer.Reply(StandinServer.fail("302", "用户不存在"));
        }
        return dst;
    }

    /** A message as the app reads it (ChatMessage), from the sender's account as it is now. */
    private JsonObject message(JsonObject from, JsonObject to, int type, String msg) {
        JsonObject m = new JsonObject();
        m.addProperty("uid", Accounts.id(from));
        m.addProperty("dstuid", Accounts.id(to));
        m.addProperty("msgType", type);
        m.addProperty("msg", msg);
        m.addProperty("sendtime", now() / 1000);
        m.addProperty("nickname", str(accounts.view(from), "name"));
        m.addProperty("headimage", str(accounts.view(from), "headPortrait"));
        // 3: the receiver has the sender among their friends, 0: a stranger
        m.addProperty("relation", server.friends.areFriends(Accounts.id(to), Accounts.id(from)) ? 3 : 0);
        m.addProperty("jump", 0);
        m.addProperty("duration", 0);
        return m;
    }

    /** The parts of a media, card or location message that its parameters carry. */
    void fill(StandinServer.Call c, JsonObject m, int type) {
        m.addProperty("compression", "true".equals(c.p("compression")));
        if (type == VOICE || type == VIDEO) {
            m.addProperty("duration", number(c.p("duration")));
        }
        if (type == VIDEO) {
            m.addProperty("extMsg", fileUrl(c, "coverkey"));
        } else if (type == LOCATION) {
            m.addProperty("extMsg", c.p("location"));
        } else if (type == CARD) {
            JsonObject u = accounts.byId(c.p("cardUserId"));
            if (u == null) {
                throw new StandinServer.Reply(StandinServer.fail("302", "用户不存在"));
            }
            JsonObject card = accounts.view(u);
            card.remove("idCard");
            card.remove("realName");
            m.add("extObj", card);
        }
    }

    /** The URL of an uploaded file named by the parameter, as upload/getQiniuUrl prefixes keys. */
    String fileUrl(StandinServer.Call c, String param) {
        String key = c.p(param);
        if (Accounts.isEmpty(key) || server.qiniu.file(key) == null) {
            throw new StandinServer.Reply(StandinServer.fail("301", "文件未上传"));
        }
        return "http://" + c.host() + "/files/" + key;
    }

    /** To the receiver over IM when connected; else kept for their offline list and, when the
     * message should notify, pushed: as a notification, or a message with no notice to show when the
     * receiver switched message notices off (messageRemind 1; a call rings all the same). */
    private void deliver(JsonObject m, boolean notify) {
        String to = m.get("dstuid").getAsString();
        JsonObject body = m.deepCopy();
        body.addProperty("cometProtocol", 22);
        if (server.im.push(to, body.toString())) {
            return;
        }
        synchronized (this) {
            keptOf(to).add(m.get("msgId").getAsLong());
        }
        if (notify) {
            int type = m.get("msgType").getAsInt();
            JsonObject extras = new JsonObject();
            extras.addProperty("cometProtocol", 22);
            extras.addProperty("data", m.toString());
            boolean call = type == VIDEO_CALL || type == VOICE_CALL;
            server.push.send(to, str(m, "nickname"), PREVIEW.getOrDefault(type, str(m, "msg")), extras,
                    call || server.settings.choice(accounts.byId(to), "messageRemind") == 0);
        }
    }

    private synchronized JsonArray keptFor(String me) {
        JsonArray list = new JsonArray();
        for (long id : keptOf(me)) {
            list.add(messages.get(id).deepCopy());
        }
        return list;
    }

    /** social/recallMsgFri?dstuid&sendtime&msgId&msg: the sender's message turns into the recalled
     * row, in the receiver's offline list or pushed to them with the same id. */
    private Object recall(StandinServer.Call c) {
        String me = Accounts.id(c.user());
        JsonObject m;
        boolean wasKept;
        synchronized (this) {
            m = c.p("msgId") != null && c.p("msgId").matches("\\d+") ? messages.get(Long.parseLong(c.p("msgId"))) : null;
            if (m == null || !m.get("uid").getAsString().equals(me)
                    || c.p("dstuid") != null && !c.p("dstuid").equals(m.get("dstuid").getAsString())) {
                return StandinServer.fail("302", "消息不存在");
            }
            m.addProperty("msgType", RECALLED);
            m.addProperty("msg", "撤回了一条消息");
            m.remove("extMsg");
            m.remove("extObj");
            m.addProperty("duration", 0);
            wasKept = keptOf(m.get("dstuid").getAsString()).contains(m.get("msgId").getAsLong());
        }
        if (!wasKept) {
            deliver(m, false);
        }
        JsonObject data = new JsonObject();
        for (String k : new String[]{"msgId", "uid", "sendtime", "dstuid", "msgType", "msg", "jump", "relation"}) {
            data.add(k, m.get(k));
        }
        data.addProperty("isCompression", false);
        return StandinServer.ok(data);
    }

    /** Timed private messages: social/timing/send*MsgFri (time in seconds, at least half an hour
     * ahead), getAllMsgByUid, delMsgById?id and delMsgByUser. */
    private void timedRoutes(Map<String, StandinServer.Route> r) {
        r.put("social/timing/sendMsgFri", c -> {
            if (Accounts.isEmpty(c.p("msg")) || c.p("msg").trim().isEmpty()) {
                return StandinServer.fail("301", "请选择输入消息");
            }
            return timed(c, TEXT, c.p("msg"));
        });
        r.put("social/timing/sendImageMsgFri", c -> timed(c, IMAGE, fileUrl(c, "key")));
        r.put("social/timing/sendAudioMsgFri", c -> timed(c, VOICE, fileUrl(c, "key")));
        r.put("social/timing/sendVideoMsgFri", c -> timed(c, VIDEO, fileUrl(c, "key")));
        r.put("social/timing/getAllMsgByUid", c -> {
            String me = Accounts.id(c.user());
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (JsonObject t : timed.values()) {
                    if (t.getAsJsonObject("msg").get("uid").getAsString().equals(me)) {
                        list.add(t.deepCopy());
                    }
                }
            }
            return StandinServer.ok(list);
        });
        r.put("social/timing/delMsgById", c -> {
            String me = Accounts.id(c.user());
            synchronized (this) {
                JsonObject t = c.p("id") != null && c.p("id").matches("\\d+") ? timed.get(Long.parseLong(c.p("id"))) : null;
                if (t == null || !t.getAsJsonObject("msg").get("uid").getAsString().equals(me)) {
                    return StandinServer.fail("302", "定时消息不存在");
                }
                timed.remove(t.getAsJsonObject("msg").get("msgId").getAsLong());
            }
            return StandinServer.ok(null);
        });
        r.put("social/timing/delMsgByUser", c -> {
            String me = Accounts.id(c.user());
            synchronized (this) {
                timed.values().removeIf(t -> t.getAsJsonObject("msg").get("uid").getAsString().equals(me));
            }
            return StandinServer.ok(null);
        });
    }

    /** A message kept until its time: the timed list's entry (type 1, a private message). */
    private Object timed(StandinServer.Call c, int type, String msg) {
        JsonObject me = c.user();
        JsonObject dst = receiver(c);
        JsonObject m = message(me, dst, type, msg);
        fill(c, m, type);
        m.addProperty("dstNickname", str(accounts.view(dst), "name"));
        m.addProperty("gid", 0);
        m.addProperty("groupName", "");
        return keepTimed(c, m, 1);
    }

    /** Keeps a message until the time in the call (seconds, at least half an hour ahead): the timed
     * list's entry of this type (1 a private message, 2 a group's). */
    Object keepTimed(StandinServer.Call c, JsonObject m, int type) {
        long time = number(c.p("time"));
        if (time * 1000 < now() + TIMED_AHEAD_MS) {
            return StandinServer.fail("301", "定时消息为半小时以后");
        }
        m.addProperty("sendtime", time);
        m.addProperty("originalTime", now());
        m.addProperty("msgRemind", 0);
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.add("msg", m);
        synchronized (this) {
            m.addProperty("msgId", ++lastId);
            timed.put(lastId, entry);
        }
        return StandinServer.ok(m.deepCopy());
    }

    /** The timer's work: each timed message whose time has come is sent as it was written. */
    private void sendDueTimed() {
        List<JsonObject> due = new ArrayList<>();
        synchronized (this) {
            for (JsonObject t : new ArrayList<>(timed.values())) {
                JsonObject m = t.getAsJsonObject("msg");
                if (m.get("sendtime").getAsLong() * 1000 <= now()) {
                    timed.remove(m.get("msgId").getAsLong());
                    for (String k : new String[]{"originalTime", "dstNickname", "gid", "groupName", "msgRemind"}) {
                        m.remove(k);
                    }
                    if (!m.has("groupId")) {
                        messages.put(m.get("msgId").getAsLong(), m);
                    }
                    due.add(m);
                }
            }
        }
        for (JsonObject m : due) {
            if (m.has("groupId")) {
                server.group.deliver(m);
            } else {
                deliver(m, true);
            }
        }
    }

    /** user/dayValidChat?dstUserId&userId: a point for the asking user, once a day for each other
     * user, when the two have written to each other that day. */
    private Object dayValidChat(StandinServer.Call c) {
        JsonObject u = c.user();
        String me = Accounts.id(u);
        String other = c.p("dstUserId");
        LocalDate today = Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalDate();
        boolean sent = false, received = false;
        synchronized (this) {
            for (JsonObject m : messages.values()) {
                LocalDate day = Instant.ofEpochSecond(m.get("sendtime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
                if (day.equals(today)) {
                    sent |= str(m, "uid").equals(me) && str(m, "dstuid").equals(other);
                    received |= str(m, "uid").equals(other) && str(m, "dstuid").equals(me);
                }
            }
            if (!sent || !received) {
                return StandinServer.fail("301", "今日聊天未达到要求");
            }
            if (!credited.add(me + ":" + other + ":" + today)) {
                return StandinServer.ok(null);
            }
        }
        synchronized (accounts) {
            u.addProperty("integral", (u.has("integral") ? u.get("integral").getAsInt() : 0) + 1);
        }
        return StandinServer.ok(null);
    }

    /** social/callVoice and callVideo: the call rings the callee (msg "1", extMsg the room and
     * its password, extObj the RTC details as the callee's app reads them). */
    private Object call(StandinServer.Call c, int type) {
        JsonObject m = rtcSignal(c, type, "1");
        JsonObject data = m.deepCopy();
        data.addProperty("cometProtocol", 22);
        data.addProperty("originalTime", now());
        data.addProperty("gid", 0);
        // the caller's copy carries the details as sent: gslb as a list and turn as an object
        JsonObject ext = new JsonObject();
        for (String k : new String[]{"Nonce", "password", "AppID", "UserID", "Token", "user", "Timestamp", "room"}) {
            ext.add(k, m.getAsJsonObject("extObj").get(k));
        }
        ext.add("GSLB", m.getAsJsonObject("extObj").get("gslb"));
        ext.add("TURN", m.getAsJsonObject("extObj").get("turn"));
        ext.addProperty("timestamp", c.p("timestamp1"));
        data.add("extObj", ext);
        return StandinServer.ok(data);
    }

    /** social/hangUpVoice and hangUpVideo: the end of a call (msg the cause: 0 hung up or refused,
     * 2 cancelled, 4 not answered, 5 busy, with the call's duration) reaches the other side. */
    private Object hangUp(StandinServer.Call c, int type) {
        if (Accounts.isEmpty(c.p("msg"))) {
            return StandinServer.fail("301", "缺少挂断原因");
        }
        return StandinServer.ok(rtcSignal(c, type, c.p("msg")));
    }

    private JsonObject rtcSignal(StandinServer.Call c, int type, String msg) {
        JsonObject me = c.user();
        JsonObject m = message(me, receiver(c), type, msg);
        m.addProperty("extMsg", c.p("extMsg"));
        m.addProperty("duration", number(c.p("duration")));
        JsonObject rtc = new JsonObject();
        rtc.addProperty("AppID", c.p("AppID"));
        rtc.addProperty("UserID", c.p("UserID"));
        rtc.addProperty("Nonce", c.p("Nonce"));
        rtc.addProperty("Timestamp", c.p("Timestamp"));
        rtc.addProperty("Token", c.p("aliRtcToken"));
        rtc.addProperty("GSLB", c.p("GSLB"));
        rtc.addProperty("TURN", c.p("TURN"));
        rtc.add("gslb", json(c.p("GSLB"), true));
        rtc.add("turn", json(c.p("TURN"), false));
        rtc.addProperty("user", c.p("user"));
        rtc.addProperty("password", c.p("password"));
        rtc.addProperty("room", c.p("room"));
        m.add("extObj", rtc);
        synchronized (this) {
            m.addProperty("msgId", ++lastId);
            messages.put(lastId, m);
        }
        deliver(m, msg.equals("1"));
        return m;
    }

    /** The RTC service's channels, under the gslb address: rtc/join and rtc/leave?channel&user, and
     * rtc/channel?channel (the users joined). */
    private void rtcRoutes(Map<String, StandinServer.Route> r) {
        r.put("rtc/join", c -> {
            if (Accounts.isEmpty(c.p("channel")) || Accounts.isEmpty(c.p("user"))) {
                return StandinServer.fail("301", "缺少频道或用户");
            }
            synchronized (this) {
                channels.computeIfAbsent(c.p("channel"), k -> new LinkedHashSet<>()).add(c.p("user"));
            }
            return members(c.p("channel"));
        });
        r.put("rtc/leave", c -> {
            synchronized (this) {
                Set<String> users = channels.get(c.p("channel"));
                if (users != null) {
                    users.remove(c.p("user"));
                    if (users.isEmpty()) {
                        channels.remove(c.p("channel"));
                    }
                }
            }
            return members(c.p("channel"));
        });
        r.put("rtc/channel", c -> members(c.p("channel")));
    }

    private synchronized Object members(String channel) {
        JsonObject data = new JsonObject();
        JsonArray users = new JsonArray();
        for (String u : channels.getOrDefault(channel, Collections.<String>emptySet())) {
            users.add(u);
        }
        data.add("users", users);
        return StandinServer.ok(data);
    }

    /** A new message id, for group messages too. */
    synchronized long nextId() {
        return ++lastId;
    }

    private Set<Long> keptOf(String user) {
        return kept.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    /** A JSON array or object sent as text, or null when the text is not one. */
    private static JsonElement json(String text, boolean array) {
        try {
            JsonElement e = text == null ? null : new JsonParser().parse(text);
            return e != null && (array ? e.isJsonArray() : e.isJsonObject()) ? e : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static long number(String s) {
        try {
            return s == null ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new StandinServer.Reply(StandinServer.fail("301", "参数错误"));
        }
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}

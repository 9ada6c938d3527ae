/* Stand-in for the app server's group chat: groups (fixed and temporary, with their due dates) and
 * their members, roles (the creator, the master), names, notices, logos, each member's group
 * nickname and do-not-disturb, join validation and the invitations that wait on the master. Each
 * group message goes to every other member over the IM connection (op 570, cometProtocol 48), else
 * is kept for social/group/getOfflineMsg and pushed through the push service; members leaving and
 * removed reach the others as cometProtocol 47 and 50, and the group's other changes as system rows
 * (type 7 for who joined, 9 for an invitation waiting on the master, 11 for a changed name, notice
 * or logo). Media come through QiniuStore's social/qiniu upload tokens; timed group messages wait
 * in Chat's timed list. State is kept in memory. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Group {

    static final int JOINED = 7, INVITATION = 9, CHANGED = 11;

    private final StandinServer server;
    private final Accounts accounts;
    /** Groups by id: {id, name, logo, slogan, notice, createUid, masterUid, createTime, updateTime,
     * type (0 fixed, 1 temporary), dueDate, joinValidation}. */
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    /** Per group, its members by user id: {uid, groupNickname, groupNoDisturbing, insertGroupWay}. */
    private final Map<String, Map<String, JsonObject>> members = new LinkedHashMap<>();
    /** Every group message by id, as the app reads it (ChatMessage with groupId). */
    private final Map<Long, JsonObject> messages = new LinkedHashMap<>();
    /** Per member, the ids of the group messages kept for them: not delivered over IM, not read. */
    private final Map<String, Set<Long>> kept = new LinkedHashMap<>();
    private long lastGroup = 100;

    Group(StandinServer server) {
        this.server = server;
        this.accounts = server.accounts;
        Map<String, StandinServer.Route> r = server.routes;
        r.put("social/group/create", c -> StandinServer.ok(create(c, 0, 0)));
        r.put("social/group/createTemp", c -> {
            long due = Chat.number(c.p("dueDate"));
            if (due <= server.chat.now()) {
                return StandinServer.fail("301", "您选择的时间有误，请重新创建");
            }
            return StandinServer.ok(create(c, 1, due).get("group"));
        });
        r.put("social/group/info", c -> {
            String me = Accounts.id(c.user());
            synchronized (this) {
                JsonObject g = group(c);
                JsonObject data = new JsonObject();
                data.add("group", view(g, me));
                JsonObject m = members.get(g.get("id").getAsString()).get(me);
                data.add("user", m == null ? null : member(m));
                return StandinServer.ok(data);
            }
        });
        r.put("social/group/members", c -> {
            c.user();
            synchronized (this) {
                JsonArray list = new JsonArray();
                for (JsonObject m : members.get(group(c).get("id").getAsString()).values()) {
                    list.add(member(m));
                }
                return StandinServer.ok(list);
            }
        });
        r.put("social/group/getUserGroups", c -> StandinServer.ok(groupsOf(Accounts.id(c.user()), null, 0)));
        r.put("social/group/getUserTempGroups", c -> StandinServer.ok(groupsOf(Accounts.id(c.user()), null, 1)));
        r.put("social/group/getUserCommGroups", c -> StandinServer.ok(groupsOf(Accounts.id(c.user()), c.p("uid"), -1)));
        messageRoutes(r);
        settingRoutes(r);
        memberRoutes(r);
    }

    // ---- groups ----

    /** A new group of the users in the users parameter (the creator among them, added if not),
     * its master the creator; the members are told by a system row. */
    private JsonObject create(StandinServer.Call c, int type, long dueDate) {
        JsonObject me = c.user();
        String myId = Accounts.id(me);
        List<JsonObject> users = users(c.p("users"));
        if (users.isEmpty()) {
            throw new StandinServer.Reply(StandinServer.fail("301", "您还未选中好友"));
        }
        JsonObject g = new JsonObject();
        synchronized (this) {
            g.addProperty("id", "g" + ++lastGroup);
            g.addProperty("name", Accounts.isEmpty(c.p("name")) ? "群聊" : c.p("name").trim());
            g.addProperty("logo", c.p("logo") == null ? "" : c.p("logo").trim());
            g.addProperty("slogan", c.p("slogan") == null ? "" : c.p("slogan").trim());
            g.addProperty("notice", "");
            g.addProperty("createUid", myId);
            g.addProperty("masterUid", myId);
            g.addProperty("createTime", server.chat.now());
            g.addProperty("updateTime", server.chat.now());
            g.addProperty("type", type);
            g.addProperty("dueDate", dueDate);
            g.addProperty("joinValidation", false);
            String id = g.get("id").getAsString();
            groups.put(id, g);
            members.put(id, new LinkedHashMap<>());
            add(id, myId, 0);
            for (JsonObject u : users) {
                add(id, Accounts.id(u), 0);
            }
        }
        notice(g, me, JOINED, names(me, users, true));
        JsonObject data = new JsonObject();
        synchronized (this) {
            data.addProperty("logo", g.get("logo").getAsString());
            JsonArray list = new JsonArray();
            for (JsonObject m : members.get(g.get("id").getAsString()).values()) {
                list.add(member(m));
            }
            data.add("users", list);
            data.add("group", view(g, myId));
        }
        return data;
    }

    /** The existing accounts among a users parameter: a JSON array of {uid, ...}. */
    private List<JsonObject> users(String json) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e;
        try {
            e = Accounts.isEmpty(json) ? new JsonArray() : new JsonParser().parse(json);
        } catch (RuntimeException ex) {
            throw new StandinServer.Reply(StandinServer.fail("301", "选择人员有误"));
        }
        if (!e.isJsonArray()) {
            throw new StandinServer.Reply(StandinServer.fail("301", "选择人员有误"));
        }
        for (JsonElement u : e.getAsJsonArray()) {
            JsonObject a = u.isJsonObject() ? accounts.byId(str(u.getAsJsonObject(), "uid")) : null;
            if (a == null) {
                throw new StandinServer.Reply(StandinServer.fail("302", "用户不存在"));
            }
            list.add(a);
        }
        return list;
    }

    /** "A邀请B、C加入了群聊" or, without the inviter, "B、C加入了群聊". */
    private String names(JsonObject inviter, List<JsonObject> users, boolean invited) {
        StringBuilder s = new StringBuilder();
        for (JsonObject u : users) {
            if (!invited || !Accounts.id(u).equals(Accounts.id(inviter))) {
                s.append(s.length() == 0 ? "" : "、").append(name(u));
            }
        }
        return (invited ? name(inviter) + "邀请" : "") + s + "加入了群聊";
    }

    private void add(String groupId, String uid, int way) {
        if (!members.get(groupId).containsKey(uid)) {
            JsonObject m = new JsonObject();
            m.addProperty("uid", uid);
            m.addProperty("groupNickname", "");
            m.addProperty("groupNoDisturbing", false);
            m.addProperty("insertGroupWay", way);
            members.get(groupId).put(uid, m);
        }
    }

    /** The group named by groupId, a temporary one only until its due date; else a refusal. */
    private synchronized JsonObject group(StandinServer.Call c) {
        JsonObject g = c.p("groupId") == null ? null : groups.get(c.p("groupId"));
        if (g == null || g.get("type").getAsInt() == 1 && g.get("dueDate").getAsLong() < server.chat.now()) {
            throw new StandinServer.Reply(StandinServer.fail("302", "该群不存在"));
        }
        return g;
    }

    /** The group, for one of its members; else a refusal. */
    private synchronized JsonObject mine(StandinServer.Call c, String me) {
        JsonObject g = group(c);
        if (!members.get(g.get("id").getAsString()).containsKey(me)) {
            throw new StandinServer.Reply(StandinServer.fail("301", "您已不在该群中"));
        }
        return g;
    }

    /** The group, for its master; else a refusal. */
    private synchronized JsonObject mastered(StandinServer.Call c, String me) {
        JsonObject g = mine(c, me);
        if (!g.get("masterUid").getAsString().equals(me)) {
            throw new StandinServer.Reply(StandinServer.fail("301", "您不是管理员，无权操作"));
        }
        return g;
    }

    /** The group as the app reads it (ChatGroup, GroupListEntity.Bean). */
    private synchronized JsonObject view(JsonObject g, String me) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "name", "logo", "slogan", "notice", "createTime", "updateTime", "type",
                "dueDate", "joinValidation"}) {
            v.add(k, g.get(k));
        }
        v.add("createUser", simple(g.get("createUid").getAsString()));
        v.add("master", simple(g.get("masterUid").getAsString()));
        v.addProperty("memberCount", members.get(g.get("id").getAsString()).size());
        v.addProperty("isSave", true);
        v.addProperty("qrcodeContent", "chatgroup://" + g.get("id").getAsString() + "&" + me);
        return v;
    }

    /** {uid, nickname, headimg} of a user as they are now. */
    private JsonObject simple(String uid) {
        JsonObject u = accounts.byId(uid);
        JsonObject s = new JsonObject();
        s.addProperty("uid", uid);
        s.addProperty("nickname", u == null ? "" : name(u));
        s.addProperty("headimg", u == null ? "" : str(u, "headPortrait"));
        return s;
    }

    /** A member as the app reads them (UserEntity.Data, GroupInfoResponse's user). */
    private JsonObject member(JsonObject m) {
        JsonObject v = simple(m.get("uid").getAsString());
        for (String k : new String[]{"groupNickname", "groupNoDisturbing", "insertGroupWay"}) {
            v.add(k, m.get(k));
        }
        return v;
    }

    /** The user's groups of a type (-1: any), with another user in them too when other is given. */
    private synchronized JsonArray groupsOf(String me, String other, int type) {
        JsonArray list = new JsonArray();
        for (JsonObject g : groups.values()) {
            Map<String, JsonObject> in = members.get(g.get("id").getAsString());
            boolean live = g.get("type").getAsInt() == 0 || g.get("dueDate").getAsLong() >= server.chat.now();
            if (live && in.containsKey(me) && (other == null || in.containsKey(other))
                    && (type < 0 || g.get("type").getAsInt() == type)) {
                list.add(view(g, me));
            }
        }
        return list;
    }

    // ---- messages ----

    private void messageRoutes(Map<String, StandinServer.Route> r) {
        r.put("social/group/sendMsg", c -> {
            if (Accounts.isEmpty(c.p("msg")) || c.p("msg").trim().isEmpty()) {
                return StandinServer.fail("301", "消息不能为空");
            }
            JsonObject m = send(c, Chat.TEXT, c.p("msg"));
            JsonObject data = new JsonObject();
            for (String k : new String[]{"groupId", "msgId", "sendtime"}) {
                data.add(k, m.get(k));
            }
            return StandinServer.ok(data);
        });
        r.put("social/group/sendImageMsg", c -> StandinServer.ok(send(c, Chat.IMAGE, server.chat.fileUrl(c, "key"))));
        r.put("social/group/sendAudioMsg", c -> StandinServer.ok(send(c, Chat.VOICE, server.chat.fileUrl(c, "key"))));
        r.put("social/group/sendVideoMsg", c -> StandinServer.ok(send(c, Chat.VIDEO, server.chat.fileUrl(c, "key"))));
        r.put("social/group/sendUserCard", c -> StandinServer.ok(send(c, Chat.CARD, "[名片]")));
        r.put("social/group/sendLocation", c -> {
            if (Accounts.isEmpty(c.p("location"))) {
                return StandinServer.fail("301", "请先选择位置！");
            }
            return StandinServer.ok(send(c, Chat.LOCATION, "[位置]"));
        });
        r.put("social/group/getOfflineMsg", c -> {
            String me = Accounts.id(c.user());
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (long id : keptOf(me)) {
                    list.add(messages.get(id).deepCopy());
                }
            }
            return StandinServer.ok(list);
        });
        r.put("social/group/readmsg", c -> {
            String me = Accounts.id(c.user());
            synchronized (this) {
                for (String pair : (c.p("msgIds") == null ? "" : c.p("msgIds")).split(",")) {
                    String id = pair.substring(pair.indexOf(':') + 1).trim();
                    if (id.matches("\\d+")) {
                        keptOf(me).remove(Long.parseLong(id));
                    }
                }
            }
            return StandinServer.ok(null);
        });
        r.put("social/recallGroupMsg", this::recall);
        r.put("social/timing/sendGroupMsg", c -> {
            if (Accounts.isEmpty(c.p("msg")) || c.p("msg").trim().isEmpty()) {
                return StandinServer.fail("301", "请选择输入消息");
            }
            return timed(c, Chat.TEXT, c.p("msg"));
        });
        r.put("social/timing/sendGroupImageMsg", c -> timed(c, Chat.IMAGE, server.chat.fileUrl(c, "key")));
        r.put("social/timing/sendGroupAudioMsg", c -> timed(c, Chat.VOICE, server.chat.fileUrl(c, "key")));
        r.put("social/timing/sendGroupVideoMsg", c -> timed(c, Chat.VIDEO, server.chat.fileUrl(c, "key")));
    }

    /** A group message from a member, as the app reads it, with its id and time; delivered. */
    private JsonObject send(StandinServer.Call c, int type, String msg) {
        JsonObject me = c.user();
        JsonObject g = mine(c, Accounts.id(me));
        JsonObject m = message(g, me, type, msg);
        server.chat.fill(c, m, type);
        deliver(m);
        return m.deepCopy();
    }

    private JsonObject message(JsonObject g, JsonObject from, int type, String msg) {
        JsonObject m = new JsonObject();
        m.addProperty("groupId", g.get("id").getAsString());
        m.addProperty("uid", Accounts.id(from));
        m.addProperty("msgType", type);
        m.addProperty("msg", msg);
        m.addProperty("sendtime", server.chat.now() / 1000);
        m.addProperty("nickname", name(from));
        m.addProperty("headimage", str(from, "headPortrait"));
        m.addProperty("relation", 0);
        m.addProperty("jump", 0);
        m.addProperty("duration", 0);
        return m;
    }

    /** Gives the message an id (unless it has one) and sends it to every other member of its group:
     * over IM when connected, else kept for them and pushed, unless they set do-not-disturb. */
    void deliver(JsonObject m) {
        synchronized (this) {
            if (!groups.containsKey(str(m, "groupId"))) {
                return; // a timed message of a group that is gone
            }
        }
        JsonObject body = m.deepCopy();
        body.addProperty("cometProtocol", 48);
        deliver(m, body, null);
    }

    /** Delivers an IM body for a stored message to the members but its sender, and to those given. */
    private void deliver(JsonObject m, JsonObject body, List<String> also) {
        List<String> to = new ArrayList<>();
        synchronized (this) {
            for (String uid : members.get(str(m, "groupId")).keySet()) {
                if (!uid.equals(str(m, "uid"))) {
                    to.add(uid);
                }
            }
            if (also != null) {
                to.addAll(also);
            }
        }
        send(m, body, to, true);
    }

    /** Stores the message (with a new id unless it has one) and sends its IM body to these users: one
     * not connected has it kept, and pushed when it should notify and they did not set do-not-disturb
     * (with no notice to show when they switched message notices off). */
    private void send(JsonObject m, JsonObject body, List<String> to, boolean notify) {
        String title;
        synchronized (this) {
            if (!m.has("msgId")) {
                m.addProperty("msgId", server.chat.nextId());
                body.add("msgId", m.get("msgId"));
                if (body.has("msg") && body.get("msg").isJsonObject()) {
                    body.getAsJsonObject("msg").add("msgId", m.get("msgId"));
                }
            }
            messages.put(m.get("msgId").getAsLong(), m);
            title = groups.get(str(m, "groupId")).get("name").getAsString();
        }
        for (String uid : to) {
            if (server.im.push(uid, body.toString())) {
                continue;
            }
            boolean quiet;
            synchronized (this) {
                keptOf(uid).add(m.get("msgId").getAsLong());
                JsonObject mm = members.get(m.get("groupId").getAsString()).get(uid);
                quiet = !notify || mm != null && mm.get("groupNoDisturbing").getAsBoolean();
            }
            if (!quiet) {
                JsonObject extras = new JsonObject();
                extras.addProperty("cometProtocol", 48);
                extras.addProperty("data", m.toString());
                server.push.send(uid, title, str(m, "nickname") + ":" + str(m, "msg"), extras,
                        server.settings.choice(accounts.byId(uid), "messageRemind") == 0);
            }
        }
    }

    /** A system row of the group, from a user, to the other members. */
    private void notice(JsonObject g, JsonObject from, int type, String msg) {
        deliver(message(g, from, type, msg));
    }

    private Set<Long> keptOf(String uid) {
        return kept.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** social/recallGroupMsg?groupId&sendtime&msgId&msg: the sender's message becomes the recalled
     * row, in the members' offline lists or sent to them with the same id. */
    private Object recall(StandinServer.Call c) {
        String me = Accounts.id(c.user());
        JsonObject m;
        synchronized (this) {
            m = c.p("msgId") != null && c.p("msgId").matches("\\d+") ? messages.get(Long.parseLong(c.p("msgId"))) : null;
            if (m == null || !str(m, "uid").equals(me) || !str(m, "groupId").equals(c.p("groupId"))) {
                return StandinServer.fail("302", "消息不存在");
            }
            m.addProperty("msgType", Chat.RECALLED);
            m.addProperty("msg", "撤回了一条消息");
            m.remove("extMsg");
            m.remove("extObj");
            m.addProperty("duration", 0);
        }
        deliver(m);
        JsonObject data = new JsonObject();
        for (String k : new String[]{"msgId", "uid", "sendtime", "msgType", "msg", "jump", "relation"}) {
            data.add(k, m.get(k));
        }
        data.addProperty("dstuid", str(m, "groupId"));
        data.addProperty("isCompression", false);
        return StandinServer.ok(data);
    }

    /** A timed group message: kept in Chat's timed list (type 2) until its time. */
    private Object timed(StandinServer.Call c, int type, String msg) {
        JsonObject me = c.user();
        JsonObject g = mine(c, Accounts.id(me));
        JsonObject m = message(g, me, type, msg);
        server.chat.fill(c, m, type);
        m.addProperty("gid", g.get("id").getAsString());
        m.addProperty("groupName", g.get("name").getAsString());
        return server.chat.keepTimed(c, m, 2);
    }

    // ---- settings ----

    private void settingRoutes(Map<String, StandinServer.Route> r) {
        r.put("social/group/setGroupName", c -> {
            JsonObject me = c.user();
            String name = c.p("name") == null ? "" : c.p("name").trim();
            if (name.isEmpty()) {
                return StandinServer.fail("301", "群名称不能为空");
            }
            JsonObject g = mine(c, Accounts.id(me));
            if (!Accounts.id(me).equals(str(g, "masterUid")) && !Accounts.id(me).equals(str(g, "createUid"))) {
                return StandinServer.fail("301", "您不是管理员，无权操作");
            }
            change(g, "name", name);
            notice(g, me, CHANGED, name(me) + "修改群名为“" + name + "”");
            return StandinServer.ok(null);
        });
        r.put("social/group/setNotice", c -> {
            JsonObject me = c.user();
            JsonObject g = mastered(c, Accounts.id(me));
            change(g, "notice", c.p("notice") == null ? "" : c.p("notice").trim());
            notice(g, me, CHANGED, name(me) + "发布了群公告");
            return StandinServer.ok(null);
        });
        r.put("social/group/setGroupLogo", c -> {
            JsonObject me = c.user();
            JsonObject g = mine(c, Accounts.id(me));
            if (Accounts.isEmpty(c.p("logo"))) {
                return StandinServer.fail("301", "请选择群头像");
            }
            change(g, "logo", c.p("logo"));
            notice(g, me, CHANGED, name(me) + "修改了群头像");
            JsonObject data = new JsonObject();
            data.addProperty("logo", c.p("logo"));
            data.add("group", view(g, Accounts.id(me)));
            return StandinServer.ok(data);
        });
        r.put("social/group/setJoinValidation", c -> {
            JsonObject me = c.user();
            JsonObject g = mastered(c, Accounts.id(me));
            synchronized (this) {
                g.addProperty("joinValidation", "true".equals(c.p("joinValidation")));
            }
            return StandinServer.ok(null);
        });
        r.put("social/group/setGroupType", c -> {
            JsonObject me = c.user();
            JsonObject g = mastered(c, Accounts.id(me));
            int type = (int) Chat.number(c.p("type"));
            long due = Chat.number(c.p("dueDate"));
            if (type == 1 && due <= server.chat.now()) {
                return StandinServer.fail("301", "日期选择有误");
            }
            synchronized (this) {
                g.addProperty("type", type == 1 ? 1 : 0);
                g.addProperty("dueDate", type == 1 ? due : 0);
                g.addProperty("updateTime", server.chat.now());
                JsonObject v = view(g, Accounts.id(me));
                v.remove("memberCount");
                v.remove("joinValidation");
                v.remove("qrcodeContent");
                return StandinServer.ok(v);
            }
        });
        r.put("social/group/setGroupNickname", c -> own(c, "groupNickname", c.p("groupNickname") == null ? "" : c.p("groupNickname").trim()));
        r.put("social/group/setGroupNoDisturbing", c -> own(c, "groupNoDisturbing", "true".equals(c.p("nodisturbing"))));
    }

    private synchronized void change(JsonObject g, String key, String value) {
        g.addProperty(key, value);
        g.addProperty("updateTime", server.chat.now());
    }

    /** Sets one of the member's own choices in the group; their member row with the group's id. */
    private Object own(StandinServer.Call c, String key, Object value) {
        String me = Accounts.id(c.user());
        synchronized (this) {
            JsonObject g = mine(c, me);
            JsonObject m = members.get(g.get("id").getAsString()).get(me);
            m.add(key, StandinServer.GSON.toJsonTree(value));
            JsonObject data = member(m);
            data.addProperty("groupId", g.get("id").getAsString());
            return StandinServer.ok(data);
        }
    }

    // ---- members ----

    private void memberRoutes(Map<String, StandinServer.Route> r) {
        r.put("social/group/invite", c -> {
            JsonObject me = c.user();
            JsonObject g = mine(c, Accounts.id(me));
            List<JsonObject> users = users(c.p("users"));
            if (users.isEmpty()) {
                return StandinServer.fail("301", "您还未选中好友");
            }
            boolean master = Accounts.id(me).equals(str(g, "masterUid"));
            if (c.p("inviterId") != null) {
                // the master lets in the users that a member invited
                if (!master) {
                    return StandinServer.fail("301", "您不是管理员，无权操作");
                }
                JsonObject inviter = accounts.byId(c.p("inviterId"));
                join(g, me, inviter == null ? me : inviter, users, (int) Chat.number(c.p("joinWay")));
            } else if (g.get("joinValidation").getAsBoolean() && !master) {
                ask(g, me, users);
            } else {
                join(g, me, me, users, (int) Chat.number(c.p("joinWay")));
            }
            return StandinServer.ok(null);
        });
        r.put("social/group/beInvited", c -> {
            JsonObject me = c.user();
            JsonObject g = outsider(c, Accounts.id(me));
            JsonObject inviter = accounts.byId(c.p("inviterId"));
            if (inviter == null || !isMember(g, Accounts.id(inviter))) {
                return StandinServer.fail("301", "邀请人已不在该群中");
            }
            return enter(c, g, inviter, me);
        });
        r.put("social/group/join", c -> {
            JsonObject me = c.user();
            return enter(c, outsider(c, Accounts.id(me)), null, me);
        });
        r.put("social/group/kick", c -> {
            JsonObject me = c.user();
            JsonObject g = mastered(c, Accounts.id(me));
            List<JsonObject> users = c.p("users") != null ? users(c.p("users"))
                    : users("[{\"uid\":\"" + (c.p("dstuid") == null ? "" : c.p("dstuid").replace("\"", "")) + "\"}]");
            JsonArray removed = new JsonArray();
            List<String> gone = new ArrayList<>();
            synchronized (this) {
                for (JsonObject u : users) {
                    String uid = Accounts.id(u);
                    if (!uid.equals(Accounts.id(me)) && members.get(g.get("id").getAsString()).remove(uid) != null) {
                        removed.add(groupUser(uid));
                        gone.add(uid);
                    }
                }
            }
            if (gone.isEmpty()) {
                return StandinServer.fail("301", "选择人员有误");
            }
            StringBuilder names = new StringBuilder();
            for (JsonElement u : removed) {
                names.append(names.length() == 0 ? "" : ",").append(str(u.getAsJsonObject(), "nickname"));
            }
            JsonObject m = message(g, me, JOINED, "'" + names + "'被" + name(me) + "移出了该群");
            JsonObject body = new JsonObject();
            body.addProperty("cometProtocol", 50);
            body.add("msg", m.deepCopy());
            body.add("srcuser", groupUser(Accounts.id(me)));
            body.add("users", removed);
            deliver(m, body, gone);
            return StandinServer.ok(null);
        });
        r.put("social/group/setMaster", c -> {
            JsonObject me = c.user();
            JsonObject g = mastered(c, Accounts.id(me));
            String to = c.p("dstuid");
            if (to == null || to.equals(Accounts.id(me)) || !isMember(g, to)) {
                return StandinServer.fail("301", "选择人员有误");
            }
            change(g, "masterUid", to);
            notice(g, me, CHANGED, name(me) + "将群主转让给了" + name(accounts.byId(to)));
            return StandinServer.ok(null);
        });
        r.put("social/group/exit", c -> {
            JsonObject me = c.user();
            JsonObject g = mine(c, Accounts.id(me));
            synchronized (this) {
                Map<String, JsonObject> in = members.get(g.get("id").getAsString());
                in.remove(Accounts.id(me));
                if (in.isEmpty()) {
                    groups.remove(g.get("id").getAsString());
                    return StandinServer.ok(null);
                }
                if (str(g, "masterUid").equals(Accounts.id(me))) {
                    change(g, "masterUid", in.keySet().iterator().next());
                }
            }
            JsonObject m = message(g, me, JOINED, name(me) + "退出了群聊");
            JsonObject body = new JsonObject();
            body.addProperty("cometProtocol", 47);
            body.add("msg", m.deepCopy());
            body.add("user", groupUser(Accounts.id(me)));
            deliver(m, body, null);
            return StandinServer.ok(null);
        });
    }

    /** The group for a user who would join it; a member already is told so. */
    private JsonObject outsider(StandinServer.Call c, String me) {
        JsonObject g = group(c);
        if (isMember(g, me)) {
            throw new StandinServer.Reply(StandinServer.fail("301", "您已经在该群中了"));
        }
        return g;
    }

    /** A user joining by the group's card: at once, or asked of the master when the group wants
     * that and the inviter is not the master. */
    private Object enter(StandinServer.Call c, JsonObject g, JsonObject inviter, JsonObject me) {
        List<JsonObject> users = new ArrayList<>();
        users.add(me);
        if (g.get("joinValidation").getAsBoolean() && (inviter == null || !Accounts.id(inviter).equals(str(g, "masterUid")))) {
            ask(g, inviter == null ? me : inviter, users);
            return StandinServer.fail("301", "已申请加入，请等待群主确认");
        }
        join(g, me, inviter, users, (int) Chat.number(c.p("joinWay")));
        return StandinServer.ok(null);
    }

    /** Adds the users who are not members yet, and tells the group who let them in: the other members,
     * and the inviter too when another user let them in (the master approving, a joiner by the card). */
    private void join(JsonObject g, JsonObject by, JsonObject inviter, List<JsonObject> users, int way) {
        List<JsonObject> added = new ArrayList<>();
        synchronized (this) {
            for (JsonObject u : users) {
                if (!isMember(g, Accounts.id(u))) {
                    add(g.get("id").getAsString(), Accounts.id(u), way);
                    added.add(u);
                }
            }
        }
        if (added.isEmpty()) {
            throw new StandinServer.Reply(StandinServer.fail("301", "所选的人已在群中"));
        }
        JsonObject from = inviter == null ? added.get(0) : inviter;
        JsonObject m = message(g, from, JOINED, names(from, added, inviter != null));
        JsonObject body = m.deepCopy();
        body.addProperty("cometProtocol", 48);
        String inviterId = Accounts.id(from);
        boolean skip = inviterId.equals(Accounts.id(by)) || !isMember(g, inviterId);
        deliver(m, body, skip ? null : Collections.singletonList(inviterId));
    }

    /** An invitation row for the master to approve, one for each user not yet in the group. */
    private void ask(JsonObject g, JsonObject inviter, List<JsonObject> users) {
        String master = str(g, "masterUid");
        for (JsonObject u : users) {
            if (isMember(g, Accounts.id(u))) {
                continue;
            }
            JsonObject ext = new JsonObject();
            ext.addProperty("inviterId", Accounts.id(inviter));
            ext.addProperty("inviterNickname", name(inviter));
            ext.addProperty("inviterHeadimg", str(inviter, "headPortrait"));
            ext.addProperty("dstuid", Accounts.id(u));
            ext.addProperty("dstNickname", name(u));
            ext.addProperty("dstHeadimg", str(u, "headPortrait"));
            JsonObject m = message(g, inviter, INVITATION, name(inviter) + "想邀请" + name(u) + "加入群聊");
            m.addProperty("extMsg", ext.toString());
            JsonObject body = m.deepCopy();
            body.addProperty("cometProtocol", 48);
            send(m, body, Collections.singletonList(master), false); // only the master sees it
        }
    }

    private synchronized boolean isMember(JsonObject g, String uid) {
        return members.get(g.get("id").getAsString()).containsKey(uid);
    }

    /** {uid, nickname, headimage} as the app's member cache reads it (GroupUser). */
    private JsonObject groupUser(String uid) {
        JsonObject s = simple(uid);
        s.add("headimage", s.remove("headimg"));
        return s;
    }

    private static String name(JsonObject u) {
        return str(u, "name");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}

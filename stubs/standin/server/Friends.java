/* Stand-in for the app server's contacts: friend requests and friends (each side's remark, extra
 * phones, special care and message reminder), tags (user groups) and their members, the two
 * blacklists (user/ for chat, weibo/ for the blog), the moments permissions "不看他" (1) and
 * "不让他看我" (2), user reports, and a user's base and moments info (with their moments' first
 * pictures from Moments) as another user sees it. State
 * is kept in memory per user; names and avatars are read from Accounts when answering, so a new
 * name or avatar shows at once. A request is pushed to the asked user (Push). */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Friends {

    private final StandinServer server;
    private final Accounts accounts;
    /** Friend requests, oldest first: userId asks friendUserId; status 0 waiting, 1 accepted,
     * 4 seen by the asked user (others as the app sends them). */
    private final List<JsonObject> applies = new ArrayList<>();
    /** Each user's friends: owner id -> friend id -> the owner's side (id, remarkName, addWay,
     * mobiles, especiallyCare, msgRemind). */
    private final Map<String, Map<String, JsonObject>> friends = new LinkedHashMap<>();
    /** Each user's tags: owner id -> tag id -> {id, groupName, members}. */
    private final Map<String, Map<String, JsonObject>> tags = new LinkedHashMap<>();
    /** Blacklists: "user:" or "weibo:" + owner id -> blocked id -> {id, userId, blockUserId}. */
    private final Map<String, Map<String, JsonObject>> blocks = new LinkedHashMap<>();
    /** Moments permissions: permissionType + ":" + owner id -> user ids (1: the owner does not see
     * their moments, 2: they do not see the owner's). */
    private final Map<String, Set<String>> permissions = new LinkedHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private long lastId;

    Friends(StandinServer server) {
        this.server = server;
        this.accounts = server.accounts;
        Map<String, StandinServer.Route> r = server.routes;
        r.put("user/getFriendsList", c -> StandinServer.ok(friendList(Accounts.id(c.user()))));
        r.put("user/queryAddFriendApplyMsg", c -> StandinServer.ok(appliesTo(Accounts.id(c.user()))));
        r.put("user/searchUser", this::search);
        r.put("user/addFriendApply", this::apply);
        r.put("user/processFriendApply", this::process);
        r.put("user/delFriend", c -> {
            String me = Accounts.id(c.user());
            String other = c.p("friendUserId");
            synchronized (this) {
                if (side(me, other) == null) {
                    return StandinServer.fail("302", "对方不是你的好友");
                }
                unfriend(me, other);
                unfriend(other, me);
            }
            return StandinServer.ok(null);
        });
        // oneself counts as related (a moment's detail shows the likes and comments of one's own)
        r.put("user/checkFriendsRelation", c -> {
            String me = Accounts.id(c.user());
            synchronized (this) {
                return StandinServer.ok(String.valueOf(me.equals(c.p("findUserId")) || side(me, c.p("findUserId")) != null));
            }
        });
        r.put("user/remarkFriend", c -> setOnSide(c, "friendUserId", "remarkName", c.p("remarkName")));
        r.put("user/modifyFriendMobile", c -> setOnSide(c, "friendUserId", "mobiles", phones(c.p("mobile"))));
        r.put("user/addEspeciallyCare", c -> setOnSide(c, "friendsUserId", "especiallyCare", "1"));
        r.put("user/cancelEspeciallyCare", c -> setOnSide(c, "friendsUserId", "especiallyCare", "0"));
        r.put("user/updateMsgRemind", c -> {
            String me = Accounts.id(c.user());
            synchronized (this) {
                for (JsonObject side : friendsOf(me).values()) {
                    if (side.get("id").getAsString().equals(c.p("id"))) {
                        side.addProperty("msgRemind", Integer.parseInt(c.p("msgRemind")));
                        return StandinServer.ok(null);
                    }
                }
            }
            return StandinServer.fail("302", "对方不是你的好友");
        });
        r.put("user/queryUserBaseInfo", c -> info(c, false));
        r.put("user/queryUserMomentInfo", c -> info(c, true));
        tagRoutes(r);
        for (String list : new String[]{"user", "weibo"}) {
            r.put(list + "/queryUserBlackList", c -> StandinServer.ok(blackList(list, Accounts.id(c.user()))));
            r.put(list + "/addUserToBlackList", c -> block(list, Accounts.id(c.user()), c.p("blockUserId"), true));
            r.put(list + "/delUserFromBlackList", c -> block(list, Accounts.id(c.user()), c.p("blockUserId"), false));
        }
        r.put("moments/momentsPermissionAddUser", c -> permit(c, true));
        r.put("moments/momentsPermissionDelUser", c -> permit(c, false));
        r.put("user/reportUser", c -> {
            String me = Accounts.id(c.user());
            if (accounts.byId(c.p("reportUserId")) == null) {
                return StandinServer.fail("302", "用户不存在");
            }
            synchronized (this) {
                JsonObject report = new JsonObject();
                report.addProperty("id", String.valueOf(++lastId));
                report.addProperty("userId", me);
                report.addProperty("reportUserId", c.p("reportUserId"));
                report.addProperty("reportReason", c.p("reportReason"));
                report.addProperty("reportContent", c.p("reportContent"));
                report.addProperty("createTime", System.currentTimeMillis());
                reports.add(report);
            }
            return StandinServer.ok(null);
        });
    }

    /** Keeps a report made elsewhere (of a blog post, with userId the reporting user) with the
     * user reports, so that one history lists both. */
    public synchronized void keepReport(JsonObject report) {
        report.addProperty("id", String.valueOf(++lastId));
        reports.add(report);
    }

    /** The ids on the owner's blacklist ("user" or "weibo"). */
    public synchronized Set<String> blockedBy(String list, String owner) {
        return new LinkedHashSet<>(blocksOf(list, owner).keySet());
    }

    /** Whether the owner has the other user among their friends. */
    public synchronized boolean areFriends(String owner, String friend) {
        return side(owner, friend) != null;
    }

    /** The reports that this user made, oldest first. */
    public synchronized JsonArray reportsBy(String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject report : reports) {
            if (report.get("userId").getAsString().equals(userId)) {
                list.add(report.deepCopy());
            }
        }
        return list;
    }

    /** The owner's friends' ids (for moments). */
    public synchronized List<String> friendIds(String owner) {
        return new ArrayList<>(friendsOf(owner).keySet());
    }

    /** The owner's remark for the friend; null when they are not friends. */
    public synchronized String remark(String owner, String friend) {
        return str(side(owner, friend), "remarkName");
    }

    /** The phones that the owner keeps for the friend, comma-separated; null when they are not friends. */
    public synchronized String mobiles(String owner, String friend) {
        return str(side(owner, friend), "mobiles");
    }

    /** The users on the owner's moments list of this type (1 "不看他", 2 "不让他看我"). */
    public synchronized Set<String> momentsListed(String type, String owner) {
        return new LinkedHashSet<>(permitted(type, owner));
    }

    /** user/searchUser?mobile|roadId: the user, or an answer without data (read as "没有该用户"),
     * also when the user's search type does not let others find them that way. */
    private Object search(StandinServer.Call c) {
        c.user();
        boolean byMobile = !Accounts.isEmpty(c.p("mobile"));
        JsonObject u = byMobile ? accounts.byMobile(c.p("mobile")) : accounts.byId(c.p("roadId"));
        if (u == null || !byMobile && !String.valueOf(c.p("roadId")).equals(str(u, "roadId"))
                || !server.settings.findable(u, byMobile)) {
            JsonObject o = StandinServer.ok(null);
            o.addProperty("msg", "没有该用户");
            return o;
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", Accounts.id(u));
        data.addProperty("name", str(u, "name"));
        data.addProperty("headPortrait", str(u, "headPortrait"));
        return StandinServer.ok(data);
    }

    /** user/addFriendApply?friendUserId&applyContent&addWay: a request that waits for the asked
     * user (a repeated one replaces the earlier), pushed to them. */
    private Object apply(StandinServer.Call c) {
        JsonObject me = c.user();
        String id = Accounts.id(me);
        String friendId = c.p("friendUserId");
        if (accounts.byId(friendId) == null || friendId.equals(id)) {
            return StandinServer.fail("302", "用户不存在");
        }
        synchronized (this) {
            if (side(id, friendId) != null) {
                return StandinServer.fail("302", "对方已经是你的好友");
            }
            JsonObject a = applyOf(id, friendId);
            if (a == null) {
                a = new JsonObject();
                a.addProperty("userId", id);
                a.addProperty("friendUserId", friendId);
                applies.add(a);
            }
            a.addProperty("applyContent", c.p("applyContent") == null ? "" : c.p("applyContent"));
            a.addProperty("addWay", c.p("addWay") == null ? "" : c.p("addWay"));
            a.addProperty("status", 0);
            a.addProperty("createTime", System.currentTimeMillis());
        }
        String name = str(me, "name");
        JsonObject data = new JsonObject();
        data.addProperty("uid", id);
        data.addProperty("name", name);
        data.addProperty("nickname", name);
        data.addProperty("headimage", str(me, "headPortrait"));
        data.addProperty("msg", c.p("applyContent"));
        data.addProperty("sendtime", System.currentTimeMillis() / 1000);
        JsonObject extras = new JsonObject();
        extras.addProperty("cometProtocol", 52);
        extras.addProperty("data", data.toString());
        server.push.send(friendId, "有人添加你为好友", name + "请求添加您为好友", extras);
        return StandinServer.ok(null);
    }

    /** user/processFriendApply?applyUserId&processStatus: the asked user's answer; 1 makes both friends. */
    private Object process(StandinServer.Call c) {
        String me = Accounts.id(c.user());
        String applicant = c.p("applyUserId");
        int status = Integer.parseInt(c.p("processStatus"));
        synchronized (this) {
            JsonObject a = applyOf(applicant, me);
            if (a == null) {
                return StandinServer.fail("302", "没有该好友请求");
            }
            a.addProperty("status", status);
            if (status == 1 && side(me, applicant) == null) {
                befriend(me, applicant, a.get("addWay").getAsString());
                befriend(applicant, me, a.get("addWay").getAsString());
            }
        }
        JsonObject o = StandinServer.ok(null);
        o.addProperty("msg", status == 1 ? "已添加为好友" : "操作成功");
        return o;
    }

    private synchronized JsonArray friendList(String me) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> e : friendsOf(me).entrySet()) {
            JsonObject u = accounts.byId(e.getKey());
            JsonObject side = e.getValue();
            JsonObject f = new JsonObject();
            f.addProperty("friendUserId", e.getKey());
            f.addProperty("userName", str(u, "name"));
            f.addProperty("headPortrait", str(u, "headPortrait"));
            f.addProperty("mobile", str(u, "mobile"));
            f.addProperty("addWay", str(side, "addWay"));
            f.addProperty("remarkName", str(side, "remarkName"));
            f.addProperty("msgRemind", side.get("msgRemind").getAsInt());
            list.add(f);
        }
        return list;
    }

    private synchronized JsonArray appliesTo(String me) {
        JsonArray list = new JsonArray();
        for (int i = applies.size() - 1; i >= 0; i--) {
            JsonObject a = applies.get(i);
            if (a.get("friendUserId").getAsString().equals(me)) {
                JsonObject u = accounts.byId(a.get("userId").getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("applyUserId", Accounts.id(u));
                row.addProperty("name", str(u, "name"));
                row.addProperty("headPortrait", str(u, "headPortrait"));
                row.addProperty("applyContent", str(a, "applyContent"));
                row.addProperty("status", a.get("status").getAsInt());
                list.add(row);
            }
        }
        return list;
    }

    /** user/queryUserBaseInfo and user/queryUserMomentInfo?userId: the user as the asking one sees
     * them (relation, own remark and settings); the moments info carries the first pictures of
     * their moments that the asking user may see. */
    private Object info(StandinServer.Call c, boolean moments) {
        String me = Accounts.id(c.user());
        JsonObject u = accounts.byId(c.p("userId"));
        if (u == null) {
            return StandinServer.fail("302", "用户不存在");
        }
        JsonObject v = accounts.view(u);
        v.remove("idCard");
        v.remove("realName");
        String other = Accounts.id(u);
        synchronized (this) {
            JsonObject side = side(me, other);
            v.addProperty("friendRelation", side != null);
            if (side != null) {
                v.addProperty("friendsid", side.get("id").getAsLong());
                v.addProperty("remarkName", str(side, "remarkName"));
                v.addProperty("addWay", str(side, "addWay"));
                v.addProperty("especiallyCare", side.get("especiallyCare").getAsInt());
                v.addProperty("msgRemind", side.get("msgRemind").getAsInt());
            }
            v.addProperty("blackList", blocksOf("user", me).containsKey(other) ? 1 : 0);
            v.addProperty("buKanTa", permitted("1", me).contains(other) ? 1 : 0);
            v.addProperty("buRangTaKan", permitted("2", me).contains(other) ? 1 : 0);
        }
        if (moments) {
            v.add("moments", server.moments.thumbnails(me, other));
        }
        return StandinServer.ok(v);
    }

    private void tagRoutes(Map<String, StandinServer.Route> r) {
        r.put("user/listUserGroupByUserId", c -> {
            String me = Accounts.id(c.user());
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (JsonObject tag : tagsOf(me).values()) {
                    JsonObject t = new JsonObject();
                    t.addProperty("id", tag.get("id").getAsString());
                    t.addProperty("groupName", tag.get("groupName").getAsString());
                    list.add(t);
                }
            }
            return StandinServer.ok(list);
        });
        r.put("user/addUserGroup", c -> {
            String me = Accounts.id(c.user());
            if (Accounts.isEmpty(c.p("groupName")) || c.p("groupName").trim().isEmpty()) {
                return StandinServer.fail("301", "请输入分组名");
            }
            synchronized (this) {
                JsonObject tag = new JsonObject();
                String id = String.valueOf(++lastId);
                tag.addProperty("id", id);
                tag.addProperty("groupName", c.p("groupName").trim());
                tag.add("members", new JsonArray());
                tagsOf(me).put(id, tag);
                return StandinServer.ok(id);
            }
        });
        r.put("user/updateUserGroup", c -> {
            if (Accounts.isEmpty(c.p("groupName")) || c.p("groupName").trim().isEmpty()) {
                return StandinServer.fail("301", "请输入分组名");
            }
            synchronized (this) {
                tag(c, "groupId").addProperty("groupName", c.p("groupName").trim());
            }
            return StandinServer.ok(null);
        });
        r.put("user/deleteUserGroupById", c -> {
            synchronized (this) {
                JsonObject tag = tag(c, "userGroupId");
                tagsOf(Accounts.id(c.user())).remove(tag.get("id").getAsString());
            }
            return StandinServer.ok(null);
        });
        r.put("user/addUserToUserGroup", c -> {
            synchronized (this) {
                JsonArray members = tag(c, "userGroupId").getAsJsonArray("members");
                for (String id : ids(c.p("addUserId"))) {
                    if (accounts.byId(id) != null && !members.contains(new JsonPrimitive(id))) {
                        members.add(id);
                    }
                }
            }
            return StandinServer.ok(null);
        });
        r.put("user/removeUserFromUserGroup", c -> {
            synchronized (this) {
                JsonArray members = tag(c, "userGroupId").getAsJsonArray("members");
                for (String id : ids(c.p("removeUserId"))) {
                    members.remove(new JsonPrimitive(id));
                }
            }
            return StandinServer.ok(null);
        });
        r.put("user/getUserFromUserGroup", c -> {
            String me = Accounts.id(c.user());
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (JsonElement id : tag(c, "userGroupId").getAsJsonArray("members")) {
                    JsonObject u = accounts.byId(id.getAsString());
                    JsonObject side = side(me, id.getAsString());
                    JsonObject m = new JsonObject();
                    m.addProperty("userId", id.getAsString());
                    m.addProperty("userName", str(u, "name"));
                    m.addProperty("remarkName", side == null ? null : str(side, "remarkName"));
                    m.addProperty("headPortrait", str(u, "headPortrait"));
                    m.addProperty("contain", true);
                    list.add(m);
                }
            }
            return StandinServer.ok(list);
        });
    }

    /** The asking user's tag named by the parameter, or a "no such tag" answer. */
    private JsonObject tag(StandinServer.Call c, String param) {
        JsonObject tag = tagsOf(Accounts.id(c.user())).get(c.p(param));
        if (tag == null) {
            throw new StandinServer.Reply(StandinServer.fail("302", "分组不存在"));
        }
        return tag;
    }

    private synchronized JsonArray blackList(String list, String me) {
        JsonArray answer = new JsonArray();
        for (JsonObject b : blocksOf(list, me).values()) {
            JsonObject u = accounts.byId(b.get("blockUserId").getAsString());
            JsonObject row = b.deepCopy();
            row.addProperty("userName", str(u, "name"));
            row.addProperty("headPortrait", str(u, "headPortrait"));
            answer.add(row);
        }
        return answer;
    }

    /** Adds the users (comma-separated ids) to, or takes them from, the owner's blacklist. */
    private synchronized Object block(String list, String me, String blockUserIds, boolean add) {
        Map<String, JsonObject> blocked = blocksOf(list, me);
        for (String id : ids(blockUserIds)) {
            if (!add) {
                blocked.remove(id);
            } else if (!blocked.containsKey(id) && !id.equals(me) && accounts.byId(id) != null) {
                JsonObject b = new JsonObject();
                b.addProperty("id", String.valueOf(++lastId));
                b.addProperty("userId", me);
                b.addProperty("blockUserId", id);
                blocked.put(id, b);
            }
        }
        JsonObject o = StandinServer.ok(null);
        o.addProperty("msg", add ? "已加入黑名单" : "已移出黑名单");
        return o;
    }

    /** moments/momentsPermissionAddUser|DelUser?permissionType&userId (comma-separated ids). */
    private Object permit(StandinServer.Call c, boolean add) {
        String me = Accounts.id(c.user());
        String type = c.p("permissionType");
        if (!"1".equals(type) && !"2".equals(type)) {
            return StandinServer.fail("301", "权限类型错误");
        }
        synchronized (this) {
            Set<String> users = permitted(type, me);
            for (String id : ids(c.p("userId"))) {
                if (!add) {
                    users.remove(id);
                } else if (accounts.byId(id) != null) {
                    users.add(id);
                }
            }
        }
        return StandinServer.ok(null);
    }

    /** Sets a field of the asking user's side of a friendship (a remark, phones, special care). */
    private Object setOnSide(StandinServer.Call c, String friendParam, String key, String value) {
        String me = Accounts.id(c.user());
        synchronized (this) {
            JsonObject side = side(me, c.p(friendParam));
            if (side == null) {
                return StandinServer.fail("302", "对方不是你的好友");
            }
            if (key.equals("especiallyCare")) {
                side.addProperty(key, Integer.parseInt(value));
            } else {
                side.addProperty(key, value == null ? "" : value);
            }
        }
        return StandinServer.ok(null);
    }

    private void befriend(String owner, String friend, String addWay) {
        JsonObject side = new JsonObject();
        side.addProperty("id", ++lastId);
        side.addProperty("remarkName", "");
        side.addProperty("addWay", addWay);
        side.addProperty("mobiles", "");
        side.addProperty("especiallyCare", 0);
        side.addProperty("msgRemind", 0);
        side.addProperty("createTime", System.currentTimeMillis());
        friendsOf(owner).put(friend, side);
    }

    /** The friend leaves the owner's friends and the owner's tags. */
    private void unfriend(String owner, String friend) {
        friendsOf(owner).remove(friend);
        for (JsonObject tag : tagsOf(owner).values()) {
            tag.getAsJsonArray("members").remove(new JsonPrimitive(friend));
        }
    }

    private JsonObject side(String owner, String friend) {
        return friendsOf(owner).get(friend);
    }

    private JsonObject applyOf(String from, String to) {
        for (JsonObject a : applies) {
            if (a.get("userId").getAsString().equals(from) && a.get("friendUserId").getAsString().equals(to)) {
                return a;
            }
        }
        return null;
    }

    private Map<String, JsonObject> friendsOf(String owner) {
        return friends.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    private Map<String, JsonObject> tagsOf(String owner) {
        return tags.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    private Map<String, JsonObject> blocksOf(String list, String owner) {
        return blocks.computeIfAbsent(list + ":" + owner, k -> new LinkedHashMap<>());
    }

    private Set<String> permitted(String type, String owner) {
        return permissions.computeIfAbsent(type + ":" + owner, k -> new LinkedHashSet<>());
    }

    /** The ids of a comma-separated list, blanks left out ("7,9," gives 7 and 9). */
    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : (list == null ? "" : list).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** The phones of a comma-separated list, blanks left out, joined again by commas. */
    private static String phones(String list) {
        return String.join(",", ids(list));
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}

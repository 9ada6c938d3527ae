/* Stand-in for the app server's moments ("路志"): each user's moments (text, pictures or a video
 * uploaded to the Qiniu stand-in, a place, and who may see them), their likes and comments with who
 * made them, the feed of the user's own and their friends' moments, a user's album as another user
 * sees it, the two moments lists of Friends ("不看他" 1, "不让他看我" 2) as the settings show them,
 * and the user's moments switches. State is kept in memory; names and avatars are read from
 * Accounts when answering. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Moments {

    private static final long DAY = 24L * 3600 * 1000; // in milliseconds

    private final StandinServer server;
    private final Accounts accounts;
    private final Friends friends;
    /** All moments, oldest first: {id, userId, content, image, video, videoThumbnail, videoTime,
     * locationName, locationAddress, coordinate, permissionType, permissionUserIds, createTime,
     * praises (user ids), comments ({commentUserId, replyUserId, content, createTime})}. */
    private final List<JsonObject> moments = new ArrayList<>();
    private long lastId;

    Moments(StandinServer server) {
        this.server = server;
        this.accounts = server.accounts;
        this.friends = server.friends;
        Map<String, StandinServer.Route> r = server.routes;
        r.put("moments/releaseMoments", this::release);
        // the feed, the own album and another user's (friendUserId), paged by pageNum and numPerPage
        r.put("moments/queryPersonalPublicMoments", c -> page(c, feed(Accounts.id(c.user()))));
        r.put("moments/queryPersonalPrivateMoments", c -> page(c, album(Accounts.id(c.user()), Accounts.id(c.user()))));
        r.put("moments/queryUserMoments", c -> {
            String me = Accounts.id(c.user());
            if (accounts.byId(c.p("friendUserId")) == null) {
                return StandinServer.fail("302", "用户不存在");
            }
            return page(c, album(me, c.p("friendUserId")));
        });
        r.put("moments/praiseMoments", this::praise);
        r.put("moments/commentMoments", this::comment);
        r.put("moments/delMoments", this::delete);
        // the users on the asking user's moments list of permissionType (1 "不看他", 2 "不让他看我")
        r.put("moments/getlistMomentsPermissionByParam", c -> {
            String me = Accounts.id(c.user());
            if (!"1".equals(c.p("permissionType")) && !"2".equals(c.p("permissionType"))) {
                return StandinServer.fail("301", "权限类型错误");
            }
            JsonArray list = new JsonArray();
            for (String id : friends.momentsListed(c.p("permissionType"), me)) {
                JsonObject u = accounts.byId(id);
                JsonObject row = new JsonObject();
                row.addProperty("id", id);
                row.addProperty("userId", id);
                row.addProperty("userName", str(u, "name"));
                row.addProperty("headPortrait", str(u, "headPortrait"));
                list.add(row);
            }
            return StandinServer.ok(list);
        });
        r.put("user/updateMomentsSaved", c -> setSwitch(c.user(), "momentsSaved", c.p("momentsSaved")));
        r.put("user/updateTemporaryAdd", c -> setSwitch(c.user(), "temporaryAdd", c.p("temporaryAdd")));
    }

    /** The first pictures of the author's moments that the viewer may see, newest first, one entry a
     * moment with pictures (its images joined by ";", or its video's thumbnail): the moments row of
     * user/queryUserMomentInfo. */
    public synchronized JsonArray thumbnails(String viewer, String author) {
        JsonArray list = new JsonArray();
        for (JsonObject m : album(viewer, author)) {
            String pictures = !str(m, "image").isEmpty() ? str(m, "image") : str(m, "videoThumbnail");
            if (!pictures.isEmpty()) {
                list.add(pictures);
            }
        }
        return list;
    }

    /** moments/releaseMoments (POST, its fields in the query): content, image (URLs of uploaded files
     * joined by ";", at most nine) or video with videoThumbnail and videoTime, the place
     * (locationName, locationAddress, coordinate), permissionType (0 public, 1 private, 2 only the
     * users of permissionUserIds, 3 all but them). */
    private Object release(StandinServer.Call c) {
        String me = Accounts.id(c.user());
        List<String> images = ids(c.p("image") == null ? null : c.p("image").replace(';', ','));
        String video = c.p("video") == null ? "" : c.p("video").trim();
        String content = c.p("content") == null ? "" : c.p("content").trim();
        int type;
        try {
            type = c.p("permissionType") == null || c.p("permissionType").isEmpty() ? 0 : Integer.parseInt(c.p("permissionType"));
        } catch (NumberFormatException e) {
            type = -1;
        }
        if (type < 0 || type > 3) {
            return StandinServer.fail("301", "可见范围错误");
        }
        if (content.isEmpty() && images.isEmpty() && video.isEmpty()) {
            return StandinServer.fail("301", "请输入日志内容");
        }
        if (images.size() > 9 || !images.isEmpty() && !video.isEmpty()) {
            return StandinServer.fail("301", "最多九张图片或一个视频");
        }
        List<String> files = new ArrayList<>(images);
        if (!video.isEmpty()) {
            files.add(video);
            if (c.p("videoThumbnail") != null && !c.p("videoThumbnail").isEmpty()) {
                files.add(c.p("videoThumbnail"));
            }
        }
        for (String url : files) {
            int at = url.indexOf("/files/");
            if (at < 0 || server.qiniu.file(url.substring(at + "/files/".length())) == null) {
                return StandinServer.fail("302", "文件未上传");
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("userId", me);
        m.addProperty("content", content);
        m.addProperty("image", String.join(";", images));
        m.addProperty("video", video);
        m.addProperty("videoThumbnail", video.isEmpty() || c.p("videoThumbnail") == null ? "" : c.p("videoThumbnail"));
        m.addProperty("videoTime", c.p("videoTime") == null ? "" : c.p("videoTime"));
        for (String k : new String[]{"locationName", "locationAddress", "coordinate"}) {
            m.addProperty(k, c.p(k) == null ? "" : c.p(k));
        }
        m.addProperty("permissionType", type);
        JsonArray ids = new JsonArray();
        for (String id : ids(c.p("permissionUserIds"))) {
            ids.add(id);
        }
        m.add("permissionUserIds", ids);
        m.add("praises", new JsonArray());
        m.add("comments", new JsonArray());
        synchronized (this) {
            m.addProperty("id", String.valueOf(++lastId));
            m.addProperty("createTime", System.currentTimeMillis());
            moments.add(m);
        }
        return StandinServer.ok(null);
    }

    /** moments/praiseMoments?momentsId&praiseStatus: 1 likes, 2 takes the like back. */
    private Object praise(StandinServer.Call c) {
        String me = Accounts.id(c.user());
        String status = c.p("praiseStatus");
        synchronized (this) {
            JsonObject m = seen(me, c.p("momentsId"));
            JsonArray praises = m.getAsJsonArray("praises");
            boolean liked = praises.contains(new JsonPrimitive(me));
            if ("1".equals(status)) {
                if (liked) {
                    return StandinServer.fail("302", "已经赞过了");
                }
                praises.add(me);
            } else if ("2".equals(status)) {
                if (!liked) {
                    return StandinServer.fail("302", "还没有赞过");
                }
                praises.remove(new JsonPrimitive(me));
            } else {
                return StandinServer.fail("301", "点赞状态错误");
            }
        }
        return StandinServer.ok(null);
    }

    /** moments/commentMoments?momentsId&content&replyUserId: a comment, or a reply to one who
     * commented on the moment (or to its author). */
    private Object comment(StandinServer.Call c) {
        String me = Accounts.id(c.user());
        String content = c.p("content") == null ? "" : c.p("content").trim();
        String reply = c.p("replyUserId") == null ? "" : c.p("replyUserId").trim();
        if (content.isEmpty()) {
            return StandinServer.fail("301", "请输入评论内容");
        }
        synchronized (this) {
            JsonObject m = seen(me, c.p("momentsId"));
            JsonArray comments = m.getAsJsonArray("comments");
            if (!reply.isEmpty() && !reply.equals(str(m, "userId")) && !commented(comments, reply)) {
                return StandinServer.fail("302", "回复的评论不存在");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("commentUserId", me);
            comment.addProperty("replyUserId", reply);
            comment.addProperty("content", content);
            comment.addProperty("createTime", System.currentTimeMillis());
            comments.add(comment);
        }
        return StandinServer.ok(null);
    }

    /** moments/delMoments?momentsId (one id or several, comma-separated): the author's alone. */
    private Object delete(StandinServer.Call c) {
        String me = Accounts.id(c.user());
        List<String> ids = ids(c.p("momentsId"));
        synchronized (this) {
            List<JsonObject> gone = new ArrayList<>();
            for (String id : ids) {
                JsonObject m = byId(id);
                if (m == null) {
                    return StandinServer.fail("302", "日志不存在");
                }
                if (!str(m, "userId").equals(me)) {
                    return StandinServer.fail("302", "只能删除自己的日志");
                }
                gone.add(m);
            }
            if (gone.isEmpty()) {
                return StandinServer.fail("302", "日志不存在");
            }
            moments.removeAll(gone);
        }
        JsonObject o = StandinServer.ok(null);
        o.addProperty("msg", "删除成功");
        return o;
    }

    /** user/updateMomentsSaved and user/updateTemporaryAdd: a switch of the user, 0 or 1. */
    private Object setSwitch(JsonObject u, String key, String value) {
        if (!"0".equals(value) && !"1".equals(value)) {
            return StandinServer.fail("301", "参数错误");
        }
        synchronized (accounts) {
            u.addProperty(key, Integer.parseInt(value));
        }
        return StandinServer.ok(null);
    }

    /** The feed: the viewer's own moments and their friends' that the viewer may see, leaving out
     * the friends the viewer does not see ("不看他"), newest first. */
    private synchronized List<JsonObject> feed(String viewer) {
        List<String> friendIds = friends.friendIds(viewer);
        Set<String> unseen = friends.momentsListed("1", viewer);
        List<JsonObject> list = new ArrayList<>();
        for (int i = moments.size() - 1; i >= 0; i--) {
            JsonObject m = moments.get(i);
            String author = str(m, "userId");
            if (author.equals(viewer) || friendIds.contains(author) && !unseen.contains(author) && visible(viewer, m)) {
                list.add(m);
            }
        }
        return list;
    }

    /** The author's moments that the viewer may see, newest first. */
    private synchronized List<JsonObject> album(String viewer, String author) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = moments.size() - 1; i >= 0; i--) {
            JsonObject m = moments.get(i);
            if (str(m, "userId").equals(author) && visible(viewer, m)) {
                list.add(m);
            }
        }
        return list;
    }

    /** Whether the viewer may see the moment: its author always; a friend of the author unless the
     * author keeps it private, names others or leaves the friend out, or keeps their moments from
     * the friend ("不让他看我"), and within the author's look range for friends; anyone else a public
     * one within the look range for strangers. The look ranges, set in the settings: a friend's (0
     * all, 1 the last half year, 2 none) and a stranger's (0 and 1 the last ten, 2 the last seven
     * days, 3 the last half year, 4 none). */
    private boolean visible(String viewer, JsonObject m) {
        String author = str(m, "userId");
        if (author.equals(viewer)) {
            return true;
        }
        JsonObject a = accounts.byId(author);
        long age = System.currentTimeMillis() - m.get("createTime").getAsLong();
        int type = m.get("permissionType").getAsInt();
        boolean named = m.getAsJsonArray("permissionUserIds").contains(new JsonPrimitive(viewer));
        if (friends.friendIds(author).contains(viewer)) {
            int range = num(a, "friendLookRange");
            return (type == 0 || type == 2 && named || type == 3 && !named)
                    && !friends.momentsListed("2", author).contains(viewer)
                    && range != 2 && (range != 1 || age <= 182 * DAY);
        }
        int range = num(a, "strangerLookRange");
        if (type != 0 || range == 4 || range == 2 && age > 7 * DAY || range == 3 && age > 182 * DAY) {
            return false;
        }
        if (range <= 1) {
            int newer = 0;
            for (int i = moments.indexOf(m) + 1; i < moments.size(); i++) {
                JsonObject o = moments.get(i);
                if (str(o, "userId").equals(author) && o.get("permissionType").getAsInt() == 0) {
                    newer++;
                }
            }
            return newer < 10;
        }
        return true;
    }

    /** The moment with this id that the user may see, or a "no such moment" answer. */
    private JsonObject seen(String viewer, String id) {
        JsonObject m = byId(id);
        if (m == null || !visible(viewer, m)) {
            throw new StandinServer.Reply(StandinServer.fail("302", "日志不存在"));
        }
        return m;
    }

    private JsonObject byId(String id) {
        for (JsonObject m : moments) {
            if (str(m, "id").equals(id)) {
                return m;
            }
        }
        return null;
    }

    private static boolean commented(JsonArray comments, String userId) {
        for (JsonElement e : comments) {
            if (str(e.getAsJsonObject(), "commentUserId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** pageNum (from 1) and numPerPage of the list, each moment as the viewer reads it. */
    private Object page(StandinServer.Call c, List<JsonObject> list) {
        String viewer = Accounts.id(c.user());
        int num = Math.max(1, parse(c.p("pageNum"), 1));
        int size = Math.max(1, parse(c.p("numPerPage"), 10));
        JsonArray data = new JsonArray();
        synchronized (this) {
            for (int i = (num - 1) * size; i < Math.min(list.size(), num * size); i++) {
                data.add(view(viewer, list.get(i)));
            }
        }
        return StandinServer.ok(data);
    }

    /** A moment as the viewer reads it (MomentsEntity.DataBean): the author's name, the viewer's
     * remark for them, and its likes and comments with who made them. */
    private JsonObject view(String viewer, JsonObject m) {
        String id = str(m, "id");
        String author = str(m, "userId");
        JsonObject a = accounts.byId(author);
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("userId", author);
        v.addProperty("userName", str(a, "name"));
        String remark = friends.remark(viewer, author);
        if (remark != null && !remark.isEmpty()) {
            v.addProperty("remarkName", remark);
        }
        v.addProperty("headPortrait", str(a, "headPortrait"));
        for (String k : new String[]{"content", "image", "video", "videoThumbnail", "locationName"}) {
            v.addProperty(k, str(m, k));
        }
        v.addProperty("createTime", m.get("createTime").getAsLong());
        JsonArray praises = m.getAsJsonArray("praises");
        JsonArray praiseList = new JsonArray();
        for (JsonElement p : praises) {
            JsonObject u = accounts.byId(p.getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("momentsId", id);
            row.addProperty("userId", p.getAsString());
            row.addProperty("userName", str(u, "name"));
            row.addProperty("headPortrait", str(u, "headPortrait"));
            praiseList.add(row);
        }
        JsonArray commentList = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("comments")) {
            JsonObject comment = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("momentsId", id);
            row.addProperty("commentUserId", str(comment, "commentUserId"));
            row.addProperty("commentUserName", str(accounts.byId(str(comment, "commentUserId")), "name"));
            row.addProperty("replyUserId", str(comment, "replyUserId"));
            if (!str(comment, "replyUserId").isEmpty()) {
                row.addProperty("replyUserName", str(accounts.byId(str(comment, "replyUserId")), "name"));
            }
            row.addProperty("content", str(comment, "content"));
            commentList.add(row);
        }
        v.addProperty("praised", praises.contains(new JsonPrimitive(viewer)));
        v.addProperty("praiseCount", praiseList.size());
        v.addProperty("commentCount", commentList.size());
        v.add("praiseRecordList", praiseList);
        v.add("commentList", commentList);
        return v;
    }

    /** The ids of a comma-separated list, blanks left out. */
    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : (list == null ? "" : list).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static int num(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? parse(o.get(key).getAsString(), 0) : 0;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}

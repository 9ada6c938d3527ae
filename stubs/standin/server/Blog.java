/* Stand-in for the app server's blog ("路博"): posts with their pictures or video (files of the Qiniu
 * stand-in), forwards pointing at their original, likes, comments and their answers, follows (one
 * relation gives both the follows and the fans), the two feeds, search over posts and users, a user's
 * blog page and background, reports of posts (kept with the user reports of Friends, so that one
 * history lists both), and the private letters between users, pushed over the IM connection as
 * chat is (cometProtocol 43) and kept until read. State is kept in memory; names and avatars are
 * read from Accounts when answering. A user's privacy choices are the fields canComment,
 * canBeForwarded and privateLetter of the user, as Settings keeps them (0 or none everyone, 1 nobody,
 * 2 whom the user follows, 3 the user's fans). */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class Blog {

    /** The refusal code the blog screens read (a toast of msg). */
    private static final String REFUSED = "100";
    private static final int REPORT_LIMIT = 120;

    private final StandinServer server;
    private final Accounts accounts;
    /** Posts by id, oldest first: id, userId, content, imgs, video, videoThumbnail, videoTime,
     * locationName, locationAddress, coordinates, createTime, originalId (a forward's original, else
     * its own id), originalUserId ("0" once the original is deleted), forwardConetnt, praisers. */
    private final Map<String, JsonObject> posts = new LinkedHashMap<>();
    /** Comments and their answers by id, oldest first: id, weiboId, userId, content, createTime,
     * praisers; an answer also has commentId and answerdUserId. */
    private final Map<String, JsonObject> comments = new LinkedHashMap<>();
    /** Follows: follower id -> followed ids, in the order followed. */
    private final Map<String, Set<String>> follows = new LinkedHashMap<>();
    /** Private letters, oldest first: a ChatMessage with read. */
    private final List<JsonObject> letters = new ArrayList<>();
    private long lastId;
    /** Letter ids, apart from the chat's so that the app's stores never mix them up. */
    private long lastMsgId = 5_000_000_000L;

    Blog(StandinServer server) {
        this.server = server;
        this.accounts = server.accounts;
        Map<String, StandinServer.Route> r = server.routes;
        postRoutes(r);
        commentRoutes(r);
        followRoutes(r);
        reportRoutes(r);
        letterRoutes(r);
    }

    /** Posts: publish, the feeds (newest of everyone, and of the followed users), a user's posts,
     * search, like, forward, delete. Lists are newest first, paged from pageNum 1; the feeds and the
     * search leave out the authors on the asking user's blog blacklist. */
    private void postRoutes(Map<String, StandinServer.Route> r) {
        r.put("weibo/sendWeibo", this::publish);
        r.put("weibo/listWeibo", c -> feed(c, p -> true));
        r.put("weibo/FollowlistWeibo", c -> {
            String me = Accounts.id(c.user());
            return feed(c, p -> followsOf(me).contains(str(p, "userId")));
        });
        // the app sends no category when publishing, so only posts given one are listed
        r.put("weibo/listWeiboByCategory", c -> feed(c, p -> String.valueOf(c.p("category")).equals(str(p, "category"))));
        r.put("weibo/listWeiboByUserId", c -> {
            String me = Accounts.id(c.user());
            String userId = c.p("userId");
            synchronized (this) {
                return StandinServer.ok(page(c, me, select(p -> str(p, "userId").equals(userId))));
            }
        });
        r.put("weibo/searchWeibo", c -> {
            String me = Accounts.id(c.user());
            String term = c.p("content") == null ? "" : c.p("content").trim().toLowerCase();
            if (term.isEmpty()) {
                return StandinServer.ok(new JsonArray());
            }
            synchronized (this) {
                Set<String> blocked = server.friends.blockedBy("weibo", me);
                return StandinServer.ok(page(c, me, select(p -> !blocked.contains(str(p, "userId"))
                        && (text(p) + " " + str(p, "forwardConetnt")).toLowerCase().contains(term))));
            }
        });
        r.put("weibo/praiseWeibo", c -> {
            String me = Accounts.id(c.user());
            synchronized (this) {
                toggle(post(c.p("weiboId")).getAsJsonArray("praisers"), me);
            }
            return StandinServer.ok(null);
        });
        r.put("weibo/forwarWeibo", this::forward);
        r.put("weibo/removeWeibo", c -> {
            String me = Accounts.id(c.user());
            synchronized (this) {
                JsonObject p = post(c.p("weiboId"));
                if (!str(p, "userId").equals(me)) {
                    return StandinServer.fail(REFUSED, "只能删除自己的动态");
                }
                String id = str(p, "id");
                posts.remove(id);
                comments.values().removeIf(m -> str(m, "weiboId").equals(id));
                for (JsonObject f : posts.values()) {
                    if (str(f, "originalId").equals(id)) {
                        f.addProperty("originalUserId", "0");
                    }
                }
            }
            recount(me);
            return StandinServer.ok(null);
        });
    }

    /** weibo/sendWeibo?content&imgs (";"-joined URLs)&video&videoThumbnail&videoTime&locationName&
     * locationAddress&coordinates: a new post by the asking user; one with no text, picture or video
     * is refused. */
    private Object publish(StandinServer.Call c) {
        String me = Accounts.id(c.user());
        JsonArray imgs = new JsonArray();
        for (String url : (c.p("imgs") == null ? "" : c.p("imgs")).split(";")) {
            if (!url.trim().isEmpty()) {
                imgs.add(url.trim());
            }
        }
        String content = c.p("content") == null ? "" : c.p("content").trim();
        if (content.isEmpty() && imgs.size() == 0 && Accounts.isEmpty(c.p("video"))) {
            return StandinServer.fail("301", "请编辑发布内容！");
        }
        synchronized (this) {
            JsonObject p = newPost(me);
            p.addProperty("content", content);
            p.add("imgs", imgs);
            for (String k : new String[]{"video", "videoThumbnail", "videoTime", "locationName", "locationAddress", "coordinates"}) {
                p.addProperty(k, Accounts.isEmpty(c.p(k)) ? null : c.p(k));
            }
        }
        recount(me);
        return StandinServer.ok(null);
    }

    /** weibo/forwarWeibo?weiboId&forwardContent&isComment: a new post of the asking user pointing at
     * the original (a forward's own original); refused by the original author's canBeForwarded.
     * With isComment the words are also a comment on the original. */
    private Object forward(StandinServer.Call c) {
        String me = Accounts.id(c.user());
        String words = c.p("forwardContent") == null ? "" : c.p("forwardContent").trim();
        synchronized (this) {
            JsonObject p = post(c.p("weiboId"));
            JsonObject original = posts.get(str(p, "originalId"));
            if (original == null) {
                return StandinServer.fail(REFUSED, "该内容已不支持转发..");
            }
            String author = str(original, "userId");
            if (!allowed(author, "canBeForwarded", me)) {
                return StandinServer.fail(REFUSED, "对方设置了转发权限，你不能转发");
            }
            JsonObject f = newPost(me);
            f.addProperty("originalId", str(original, "id"));
            f.addProperty("originalUserId", author);
            f.addProperty("forwardConetnt", words);
            if ("true".equals(c.p("isComment")) && !words.isEmpty()) {
                newComment(str(original, "id"), me, words);
            }
        }
        recount(me);
        return StandinServer.ok(null);
    }

    /** Comments: list, comment, answer and the answers, like, delete, and "my comments" /
     * "comments on me". Commenting and answering are refused by the post author's canComment. */
    private void commentRoutes(Map<String, StandinServer.Route> r) {
        r.put("weibo/queryComment", c -> {
            String me = Accounts.id(c.user());
            synchronized (this) {
                post(c.p("weiboId"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : comments.values()) {
                    if (str(m, "weiboId").equals(c.p("weiboId")) && !m.has("commentId")) {
                        list.add(0, m);
                    }
                }
                JsonArray answer = new JsonArray();
                for (JsonObject m : paged(c, list)) {
                    JsonObject row = person(str(m, "userId"), "userId", "userName", "headPortrait");
                    row.addProperty("id", str(m, "id"));
                    row.addProperty("content", str(m, "content"));
                    row.addProperty("createTime", m.get("createTime").getAsLong());
                    praise(row, m, me);
                    row.addProperty("answerCount", answersTo(str(m, "id")).size());
                    row.addProperty("followd", followsOf(me).contains(str(m, "userId")));
                    answer.add(row);
                }
                return StandinServer.ok(answer);
            }
        });
        r.put("weibo/commentWeibo", c -> {
            String me = Accounts.id(c.user());
            String text = c.p("comment") == null ? "" : c.p("comment").trim();
            synchronized (this) {
                JsonObject p = post(c.p("weiboId"));
                if (text.isEmpty()) {
                    return StandinServer.fail("301", "请输入评论内容");
                }
                if (!allowed(str(p, "userId"), "canComment", me)) {
                    return StandinServer.fail(REFUSED, "对方设置了评论权限，你不能评论");
                }
                newComment(str(p, "id"), me, text);
            }
            return StandinServer.ok(null);
        });
        r.put("weibo/answerComment", c -> {
            String me = Accounts.id(c.user());
            String text = c.p("answer") == null ? "" : c.p("answer").trim();
            synchronized (this) {
                JsonObject p = post(c.p("weiboId"));
                JsonObject comment = comments.get(c.p("commentId"));
                if (comment == null || comment.has("commentId") || !str(comment, "weiboId").equals(str(p, "id"))) {
                    return StandinServer.fail("302", "评论不存在");
                }
                if (text.isEmpty()) {
                    return StandinServer.fail("301", "请输入回复内容");
                }
                if (!allowed(str(p, "userId"), "canComment", me)) {
                    return StandinServer.fail(REFUSED, "对方设置了评论权限，你不能评论");
                }
                JsonObject a = newComment(str(p, "id"), me, text);
                a.addProperty("commentId", str(comment, "id"));
                String answered = c.p("commentUserId");
                a.addProperty("answerdUserId", accounts.byId(answered) != null ? answered : str(comment, "userId"));
            }
            return StandinServer.ok(null);
        });
        r.put("weibo/listCommentAnswer", c -> {
            String me = Accounts.id(c.user());
            synchronized (this) {
                JsonArray answer = new JsonArray();
                for (JsonObject m : paged(c, answersTo(c.p("commentId")))) {
                    JsonObject row = person(str(m, "userId"), "answerUserId", "answerUserName", "answerHeadPortrait");
                    row.addProperty("answerdUserId", str(m, "answerdUserId"));
                    row.addProperty("answerdUserName", str(accounts.byId(str(m, "answerdUserId")), "name"));
                    row.addProperty("id", str(m, "id"));
                    row.addProperty("content", str(m, "content"));
                    row.addProperty("createTime", m.get("createTime").getAsLong());
                    praise(row, m, me);
                    answer.add(row);
                }
                return StandinServer.ok(answer);
            }
        });
        r.put("weibo/praiseComment", c -> {
            String me = Accounts.id(c.user());
            synchronized (this) {
                toggle(comment(c.p("commentId")).getAsJsonArray("praisers"), me);
            }
            return StandinServer.ok(null);
        });
        r.put("weibo/deleteWeiboComment", c -> {
            String me = Accounts.id(c.user());
            synchronized (this) {
                JsonObject m = comment(c.p("commentId"));
                JsonObject p = posts.get(str(m, "weiboId"));
                if (!str(m, "userId").equals(me) && (p == null || !str(p, "userId").equals(me))) {
                    return StandinServer.fail(REFUSED, "只能删除自己的评论");
                }
                comments.remove(str(m, "id"));
                comments.values().removeIf(a -> str(m, "id").equals(str(a, "commentId")));
            }
            return StandinServer.ok(null);
        });
        r.put("weibo/getMyWeiboComment", c -> {
            String me = Accounts.id(c.user());
            boolean mine = "1".equals(c.p("myComment"));
            synchronized (this) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : comments.values()) {
                    JsonObject p = posts.get(str(m, "weiboId"));
                    boolean byMe = str(m, "userId").equals(me);
                    boolean onMe = p != null && str(p, "userId").equals(me) || me.equals(str(m, "answerdUserId"));
                    if (mine ? byMe : !byMe && onMe) {
                        list.add(0, m);
                    }
                }
                JsonArray answer = new JsonArray();
                for (JsonObject m : paged(c, list)) {
                    JsonObject row = person(str(m, "userId"), "userId", "userName", "headPortrait");
                    row.addProperty("content", str(m, "content"));
                    row.addProperty("createTime", m.get("createTime").getAsLong());
                    row.add("iWeibo", view(posts.get(str(m, "weiboId")), me));
                    answer.add(row);
                }
                return StandinServer.ok(answer);
            }
        });
    }

    /** Follows: follow, unfollow, the asking user's follows and fans, user search, a user's blog
     * info (counts from the posts and the follows) and the asking user's blog background. */
    private void followRoutes(Map<String, StandinServer.Route> r) {
        r.put("weibo/follow", c -> follow(c, true));
        r.put("weibo/cancelFollow", c -> follow(c, false));
        r.put("weibo/listFollows", c -> {
            String me = Accounts.id(c.user());
            synchronized (this) {
                List<String> ids = new ArrayList<>(followsOf(me));
                Collections.reverse(ids);
                JsonArray answer = new JsonArray();
                for (String id : paged(c, ids)) {
                    JsonObject row = person(id, "userId", "name", "headPortrait");
                    row.addProperty("boo", 0);
                    answer.add(row);
                }
                return StandinServer.ok(answer);
            }
        });
        r.put("weibo/listFuns", c -> {
            String me = Accounts.id(c.user());
            synchronized (this) {
                List<String> ids = new ArrayList<>(fansOf(me));
                Collections.reverse(ids);
                JsonArray answer = new JsonArray();
                for (String id : paged(c, ids)) {
                    JsonObject row = person(id, "userId", "name", "headPortrait");
                    row.addProperty("followed", followsOf(me).contains(id));
                    answer.add(row);
                }
                return StandinServer.ok(answer);
            }
        });
        r.put("weibo/searchUsers", c -> {
            String me = Accounts.id(c.user());
            String term = c.p("name") == null ? "" : c.p("name").trim().toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : users()) {
                if (!term.isEmpty() && String.valueOf(str(u, "name")).toLowerCase().contains(term)) {
                    found.add(u);
                }
            }
            synchronized (this) {
                JsonArray answer = new JsonArray();
                for (JsonObject u : paged(c, found)) {
                    String id = Accounts.id(u);
                    JsonObject row = person(id, "userId", "name", "headPortrait");
                    row.addProperty("sex", str(u, "sex"));
                    // 0 none, 1 the asking user follows them, 2 they follow the asking user, 3 both
                    row.addProperty("followed", (followsOf(me).contains(id) ? 1 : 0) + (followsOf(id).contains(me) ? 2 : 0));
                    answer.add(row);
                }
                return StandinServer.ok(answer);
            }
        });
        r.put("user/queryUserWeiboInfo", c -> {
            String me = Accounts.id(c.user());
            JsonObject u = accounts.byId(c.p("userId"));
            if (u == null) {
                return StandinServer.fail("302", "用户不存在");
            }
            recount(Accounts.id(u));
            JsonObject v = accounts.view(u);
            v.remove("idCard");
            v.remove("realName");
            synchronized (this) {
                v.addProperty("followd", followsOf(me).contains(Accounts.id(u)));
            }
            return StandinServer.ok(v);
        });
        r.put("user/updateWeiboBackground", c -> {
            JsonObject u = c.user();
            if (Accounts.isEmpty(c.p("background"))) {
                return StandinServer.fail("301", "请选择背景图片");
            }
            synchronized (accounts) {
                u.addProperty("weiboBackground", c.p("background"));
            }
            return StandinServer.ok(null);
        });
    }

    /** weibo/follow and weibo/cancelFollow?followId: the asking user starts or stops following. */
    private Object follow(StandinServer.Call c, boolean on) {
        String me = Accounts.id(c.user());
        String other = c.p("followId");
        if (accounts.byId(other) == null || other.equals(me)) {
            return StandinServer.fail("302", "用户不存在");
        }
        synchronized (this) {
            if (on) {
                followsOf(me).add(other);
            } else {
                followsOf(me).remove(other);
            }
        }
        recount(me);
        recount(other);
        JsonObject o = StandinServer.ok(null);
        o.addProperty("msg", on ? "关注成功" : "已取消关注");
        return o;
    }

    /** Reports: a post reported (a reason picked, an explanation of at most 120 characters), kept
     * with Friends' user reports; the asking user's report history, newest first. */
    private void reportRoutes(Map<String, StandinServer.Route> r) {
        r.put("user/reportWeibo", c -> {
            String me = Accounts.id(c.user());
            String reason = c.p("reportReason") == null ? "" : c.p("reportReason").trim();
            if (Accounts.isEmpty(c.p("reportContent")) || c.p("reportContent").trim().isEmpty()) {
                return StandinServer.fail("301", "请选择举报原因");
            }
            if (reason.length() > REPORT_LIMIT) {
                return StandinServer.fail("301", "举报说明超出字数限制");
            }
            JsonObject report = new JsonObject();
            synchronized (this) {
                JsonObject p = post(c.p("weiboId"));
                JsonObject original = posts.get(str(p, "originalId"));
                report.addProperty("userId", me);
                report.addProperty("reportUserId", str(p, "userId"));
                report.addProperty("weiboId", str(p, "id"));
                report.addProperty("weiboContent", text(p));
                List<String> imgs = new ArrayList<>();
                for (JsonElement e : original == null ? new JsonArray() : original.getAsJsonArray("imgs")) {
                    imgs.add(e.getAsString());
                }
                report.addProperty("weiboImgs", imgs.toString());
                report.addProperty("weiboVideo", original == null ? null : str(original, "video"));
                report.addProperty("weiboVideoThumbnail", original == null ? null : str(original, "videoThumbnail"));
                report.addProperty("weiboOriginalId", str(p, "originalId"));
                report.addProperty("weiboForwardContent", str(p, "forwardConetnt"));
                report.addProperty("weiboCreateTime", p.get("createTime").getAsLong());
            }
            report.addProperty("reportReason", reason);
            report.addProperty("reportContent", c.p("reportContent"));
            report.addProperty("createTime", System.currentTimeMillis());
            server.friends.keepReport(report);
            return StandinServer.ok(null);
        });
        r.put("user/getUserReportList", c -> {
            String me = Accounts.id(c.user());
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : server.friends.reportsBy(me)) {
                list.add(0, e.getAsJsonObject());
            }
            JsonArray answer = new JsonArray();
            for (JsonObject report : paged(c, list)) {
                JsonObject row = person(str(report, "reportUserId"), "reportUserId", "reportUserName", "reportUserheadPortrait");
                row.addProperty("informerUserId", me);
                for (String k : new String[]{"weiboId", "weiboContent", "weiboImgs", "weiboVideo", "weiboVideoThumbnail",
                        "weiboOriginalId", "weiboForwardContent", "reportReason", "reportContent", "createTime"}) {
                    row.addProperty(k, str(report, k));
                }
                boolean post = report.has("weiboId");
                row.addProperty("reportType", post ? "1" : "2");
                // a user report has no post; the detail screen reads a time all the same
                row.addProperty("weiboCreateTime", post ? str(report, "weiboCreateTime") : "0");
                row.addProperty("auditStatus", "0");
                answer.add(row);
            }
            return StandinServer.ok(answer);
        });
    }

    /** Private letters ("pub" messages): text, picture, voice and video sent to a user (refused by
     * the receiver's privateLetter), pushed to them over IM as cometProtocol 43 and kept until they
     * mark them read; their unread letters; recall by the sender (type 8, pushed too). */
    private void letterRoutes(Map<String, StandinServer.Route> r) {
        r.put("social/sendMsgPub", c -> {
            if (Accounts.isEmpty(c.p("msg")) || c.p("msg").trim().isEmpty()) {
                return StandinServer.fail("301", "消息不能为空");
            }
            JsonObject m = send(c, 0, c.p("msg"), null);
            JsonObject data = new JsonObject();
            data.add("dstuid", m.get("dstuid"));
            data.add("msgId", m.get("msgId"));
            data.add("sendtime", m.get("sendtime"));
            return StandinServer.ok(data);
        });
        r.put("social/sendImageMsgPub", c -> StandinServer.ok(send(c, 2, file(c, "key"), null)));
        r.put("social/sendAudioMsgPub", c -> StandinServer.ok(send(c, 1, file(c, "key"), null)));
        r.put("social/sendVideoMsgPub", c -> StandinServer.ok(send(c, 3, file(c, "key"), file(c, "coverkey"))));
        r.put("social/getPubOfflineMsg", c -> {
            String me = Accounts.id(c.user());
            JsonArray answer = new JsonArray();
            synchronized (this) {
                for (JsonObject m : letters) {
                    if (str(m, "dstuid").equals(me) && !m.get("read").getAsBoolean()) {
                        answer.add(letter(m));
                    }
                }
            }
            return StandinServer.ok(answer);
        });
        r.put("social/readmsgpub", c -> {
            String me = Accounts.id(c.user());
            Set<String> ids = new LinkedHashSet<>();
            for (String id : (c.p("msgIds") == null ? "" : c.p("msgIds")).split(",")) {
                ids.add(id.trim());
            }
            synchronized (this) {
                for (JsonObject m : letters) {
                    if (str(m, "dstuid").equals(me) && ids.contains(str(m, "msgId"))) {
                        m.addProperty("read", true);
                    }
                }
            }
            return StandinServer.ok(null);
        });
        r.put("social/recallMsgPub", c -> {
            JsonObject me = c.user();
            JsonObject m;
            synchronized (this) {
                m = null;
                for (JsonObject l : letters) {
                    if (str(l, "msgId").equals(c.p("msgId")) && str(l, "uid").equals(Accounts.id(me))) {
                        m = l;
                    }
                }
                if (m == null || m.get("msgType").getAsInt() == 8) {
                    return StandinServer.fail("302", "消息不存在");
                }
                // the receiver reads it as it comes, the sender puts "你" in front of it
                m.addProperty("msgType", 8);
                m.addProperty("msg", str(me, "name") + "撤回了一条消息");
                m.addProperty("extMsg", (String) null);
                m.addProperty("read", false);
            }
            push(letter(m));
            JsonObject data = letter(m);
            data.remove("cometProtocol");
            data.addProperty("msg", "撤回了一条消息");
            data.addProperty("isCompression", false);
            return StandinServer.ok(data);
        });
    }

    /** A letter from the asking user to dstuid, pushed to them; refused by their privateLetter. */
    private JsonObject send(StandinServer.Call c, int type, String msg, String extMsg) {
        JsonObject me = c.user();
        String from = Accounts.id(me);
        String to = c.p("dstuid");
        if (accounts.byId(to) == null || to.equals(from)) {
            throw new StandinServer.Reply(StandinServer.fail("302", "用户不存在"));
        }
        JsonObject m = new JsonObject();
        synchronized (this) {
            if (!allowed(to, "privateLetter", from)) {
                throw new StandinServer.Reply(StandinServer.fail(REFUSED, "对方设置了私信权限，你不能发私信"));
            }
            m.addProperty("msgId", ++lastMsgId);
            m.addProperty("uid", from);
            m.addProperty("dstuid", to);
            m.addProperty("msgType", type);
            m.addProperty("msg", msg);
            m.addProperty("extMsg", extMsg);
            m.addProperty("sendtime", System.currentTimeMillis() / 1000);
            m.addProperty("nickname", Accounts.isEmpty(c.p("nickname")) ? str(me, "name") : c.p("nickname"));
            m.addProperty("headimage", Accounts.isEmpty(c.p("headimg")) ? str(me, "headPortrait") : c.p("headimg"));
            m.addProperty("relation", 0);
            m.addProperty("jump", 0);
            m.addProperty("duration", Accounts.isEmpty(c.p("duration")) ? 0 : Long.parseLong(c.p("duration")));
            m.addProperty("read", false);
            letters.add(m);
        }
        push(letter(m));
        JsonObject answer = letter(m);
        answer.remove("cometProtocol");
        return answer;
    }

    /** The URL of an uploaded file named by the parameter, or a "no such file" answer. */
    private String file(StandinServer.Call c, String param) {
        String key = c.p(param);
        if (Accounts.isEmpty(key) || server.qiniu.file(key) == null) {
            throw new StandinServer.Reply(StandinServer.fail("302", "文件不存在"));
        }
        return "http://" + c.host() + "/files/" + key;
    }

    /** A letter as the app reads it (a ChatMessage with its cometProtocol). */
    private static JsonObject letter(JsonObject m) {
        JsonObject l = m.deepCopy();
        l.remove("read");
        l.addProperty("cometProtocol", 43);
        return l;
    }

    /** Over IM to the receiver when connected; else it waits in their unread letters. */
    private void push(JsonObject letter) {
        server.im.push(str(letter, "dstuid"), letter.toString());
    }

    private synchronized Object feed(StandinServer.Call c, Predicate<JsonObject> which) {
        String me = Accounts.id(c.user());
        Set<String> blocked = server.friends.blockedBy("weibo", me);
        return StandinServer.ok(page(c, me, select(p -> !blocked.contains(str(p, "userId")) && which.test(p))));
    }

    /** The posts that pass, newest first. */
    private List<JsonObject> select(Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : posts.values()) {
            if (which.test(p)) {
                list.add(0, p);
            }
        }
        return list;
    }

    private JsonArray page(StandinServer.Call c, String me, List<JsonObject> list) {
        JsonArray answer = new JsonArray();
        for (JsonObject p : paged(c, list)) {
            answer.add(view(p, me));
        }
        return answer;
    }

    /** The page pageNum (from 1) of numPerPage items. */
    private static <T> List<T> paged(StandinServer.Call c, List<T> list) {
        int size = Accounts.isEmpty(c.p("numPerPage")) ? 10 : Math.max(1, Integer.parseInt(c.p("numPerPage")));
        int page = Accounts.isEmpty(c.p("pageNum")) ? 1 : Math.max(1, Integer.parseInt(c.p("pageNum")));
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** A post as the asking user sees it (ListBlogEntity.DataBean); a forward shows its original's
     * text and media, or none once the original is deleted. */
    private JsonObject view(JsonObject p, String me) {
        if (p == null) {
            return null;
        }
        String id = str(p, "id");
        String author = str(p, "userId");
        JsonObject original = posts.get(str(p, "originalId"));
        JsonObject v = person(author, "userId", "userName", "headPortrait");
        v.addProperty("id", id);
        v.addProperty("content", text(p));
        v.addProperty("createTime", p.get("createTime").getAsLong());
        v.add("imgs", original == null ? new JsonArray() : original.getAsJsonArray("imgs").deepCopy());
        for (String k : new String[]{"video", "videoThumbnail", "videoTime", "locationName", "locationAddress", "coordinates"}) {
            v.addProperty(k, original == null ? null : str(original, k));
        }
        v.addProperty("type", 0);
        v.addProperty("role", 1);
        praise(v, p, me);
        JsonArray praisers = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("praisers")) {
            JsonObject u = accounts.byId(e.getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("headimg", str(u, "headPortrait"));
            row.addProperty("id", e.getAsLong());
            praisers.add(row);
        }
        v.add("praiseUsers", praisers);
        int count = 0;
        JsonArray shown = new JsonArray();
        for (JsonObject m : comments.values()) {
            if (str(m, "weiboId").equals(id)) {
                count++;
                if (!m.has("commentId")) {
                    JsonObject row = person(str(m, "userId"), "userId", "username", "headPortrait");
                    row.addProperty("weiboId", id);
                    row.addProperty("roadId", str(accounts.byId(str(m, "userId")), "roadId"));
                    row.addProperty("comment", str(m, "content"));
                    shown.add(row);
                }
            }
        }
        v.addProperty("commentCount", count);
        v.add("showComoment", shown);
        int forwards = 0;
        for (JsonObject f : posts.values()) {
            if (!str(f, "id").equals(id) && str(f, "originalId").equals(id)) {
                forwards++;
            }
        }
        v.addProperty("forwardCount", forwards);
        v.addProperty("followd", followsOf(me).contains(author));
        v.addProperty("originalId", str(p, "originalId"));
        String originalUser = str(p, "originalUserId");
        v.addProperty("originalUserId", originalUser);
        v.addProperty("originalUserName", originalUser.equals(author) || original == null ? "" : str(accounts.byId(originalUser), "name"));
        v.addProperty("forwardConetnt", str(p, "forwardConetnt"));
        return v;
    }

    /** A post's text: its own, or its original's for a forward ("" once the original is deleted). */
    private String text(JsonObject p) {
        JsonObject original = posts.get(str(p, "originalId"));
        return original == null ? "" : str(original, "content");
    }

    private JsonObject newPost(String me) {
        String id = String.valueOf(++lastId);
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("userId", me);
        p.addProperty("content", "");
        p.add("imgs", new JsonArray());
        p.addProperty("createTime", System.currentTimeMillis());
        p.addProperty("originalId", id);
        p.addProperty("originalUserId", me);
        p.addProperty("forwardConetnt", "");
        p.add("praisers", new JsonArray());
        posts.put(id, p);
        return p;
    }

    private JsonObject newComment(String weiboId, String me, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(++lastId));
        m.addProperty("weiboId", weiboId);
        m.addProperty("userId", me);
        m.addProperty("content", text);
        m.addProperty("createTime", System.currentTimeMillis());
        m.add("praisers", new JsonArray());
        comments.put(str(m, "id"), m);
        return m;
    }

    private List<JsonObject> answersTo(String commentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : comments.values()) {
            if (String.valueOf(commentId).equals(str(m, "commentId"))) {
                list.add(m);
            }
        }
        return list;
    }

    private JsonObject post(String id) {
        JsonObject p = id == null ? null : posts.get(id);
        if (p == null) {
            throw new StandinServer.Reply(StandinServer.fail("302", "该微博不存在"));
        }
        return p;
    }

    private JsonObject comment(String id) {
        JsonObject m = id == null ? null : comments.get(id);
        if (m == null) {
            throw new StandinServer.Reply(StandinServer.fail("302", "评论不存在"));
        }
        return m;
    }

    /** praised and praiseCount of a post, comment or answer for the asking user. */
    private static void praise(JsonObject row, JsonObject item, String me) {
        JsonArray praisers = item.getAsJsonArray("praisers");
        row.addProperty("praised", praisers.contains(new JsonPrimitive(me)));
        row.addProperty("praiseCount", praisers.size());
    }

    private static void toggle(JsonArray praisers, String me) {
        if (!praisers.remove(new JsonPrimitive(me))) {
            praisers.add(me);
        }
    }

    /** A user's id, name and avatar under the given names. */
    private JsonObject person(String id, String idKey, String nameKey, String headKey) {
        JsonObject u = accounts.byId(id);
        JsonObject o = new JsonObject();
        o.addProperty(idKey, id);
        o.addProperty(nameKey, str(u, "name"));
        o.addProperty(headKey, str(u, "headPortrait"));
        return o;
    }

    /** Whether the owner's privacy choice lets the other user do it: 0 (or none) everyone, 1
     * nobody, 2 whom the owner follows, 3 the owner's fans. */
    private boolean allowed(String owner, String choice, String other) {
        JsonObject u = accounts.byId(owner);
        switch (u == null ? 0 : server.settings.choice(u, choice)) {
            case 1:
                return owner.equals(other);
            case 2:
                return owner.equals(other) || followsOf(owner).contains(other);
            case 3:
                return owner.equals(other) || followsOf(other).contains(owner);
            default:
                return true;
        }
    }

    private Set<String> followsOf(String id) {
        return follows.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    private Set<String> fansOf(String id) {
        Set<String> fans = new LinkedHashSet<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(id)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    /** Puts the user's blog counts (posts, follows, fans) on the user, where every user answer
     * carries them. */
    private void recount(String id) {
        JsonObject u = accounts.byId(id);
        int articles = 0;
        int following;
        int fans;
        synchronized (this) {
            for (JsonObject p : posts.values()) {
                if (str(p, "userId").equals(id)) {
                    articles++;
                }
            }
            following = followsOf(id).size();
            fans = fansOf(id).size();
        }
        synchronized (accounts) {
            u.addProperty("articleCount", articles);
            u.addProperty("followCount", following);
            u.addProperty("fansCount", fans);
        }
    }

    /** Every user: Accounts numbers them one after another from 10001. */
    private List<JsonObject> users() {
        List<JsonObject> list = new ArrayList<>();
        for (int id = 10001; accounts.byId(String.valueOf(id)) != null; id++) {
            list.add(accounts.byId(String.valueOf(id)));
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}

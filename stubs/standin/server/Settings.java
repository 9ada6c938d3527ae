/* Stand-in for the app server's settings: each user's privacy choices (who may comment, forward,
 * send a letter or mention; how much of the moments friends and strangers see; how others may find
 * the user), the message notice switches and the two privacy switches, kept on the user's
 * JsonObject under the names that user/queryUser answers (model.entity.User), so the app shows them
 * on its next login and the other stand-ins read them there; the users' feedback; and the shop's
 * address (journey.server with ?token=), answered with a plain page when the mall is switched on
 * (the system property standin.mall=true; base/conf answers it as mallSwitch). The real shop is not
 * served here. The about page's user agreement and privacy agreement are a plain page each. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Settings {

    /** The choices: path below road-web-api/, its parameter, the user's field, the highest value.
     * Who may comment, forward, write or mention: 0 all, 1 nobody, 2 whom the user follows, 3 fans.
     * Friends' look range: 0 all, 1 half a year, 2 nothing; strangers': 0 and 1 ten moments, 2 seven
     * days, 3 half a year, 4 nothing. Search type: 0 road id and mobile, 1 mobile, 2 road id, 3
     * neither. Notice switches, temporary add and moments saved: 0 on, 1 off. */
    private static final Object[][] CHOICES = {
            {"user/canComment", "typeId", "canComment", 3},
            {"user/canBeForwarded", "typeId", "canBeForwarded", 3},
            {"user/privateLetter", "typeId", "privateLetter", 3},
            {"user/mention", "typeId", "mention", 3},
            {"user/setUserFriendLookRange", "friendLookRange", "friendLookRange", 2},
            {"user/setUserStrangerLookRange", "strangerLookRange", "strangerLookRange", 4},
            {"user/setUserSearchType", "searchType", "searchType", 3},
            {"user/PrivateRemind", "privateRemind", "privateRemind", 1},
            {"user/CanCommentRemind", "canCommentRemind", "canCommentRemind", 1},
            {"user/MentionRemind", "mentionRemind", "mentionRemind", 1},
            {"user/NewFansRemind", "newFansRemind", "newFansRemind", 1},
            {"user/MessageRemind", "messageRemind", "messageRemind", 1},
            {"user/ViewRemind", "viewRemind", "viewRemind", 1},
            {"user/updateTemporaryAdd", "temporaryAdd", "temporaryAdd", 1},
            {"user/updateMomentsSaved", "momentsSaved", "momentsSaved", 1},
    };

    /** Whether base/conf switches the shop on; from the system property standin.mall. */
    public volatile boolean mall = Boolean.getBoolean("standin.mall");
    private final StandinServer server;
    private final List<JsonObject> feedback = new ArrayList<>();

    Settings(StandinServer server) {
        this.server = server;
        Map<String, StandinServer.Route> r = server.routes;
        for (Object[] choice : CHOICES) {
            r.put((String) choice[0], c -> choose(c, (String) choice[1], (String) choice[2], (Integer) choice[3]));
        }
        r.put("user/insertFeedback", c -> {
            String me = Accounts.id(c.user());
            String text = c.p("userFeedback");
            if (text == null || text.trim().isEmpty()) {
                return StandinServer.fail("301", "请填写反馈内容");
            }
            synchronized (this) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", me);
                f.addProperty("userFeedback", text);
                f.addProperty("createTime", System.currentTimeMillis());
                feedback.add(f);
            }
            return StandinServer.ok(null);
        });
    }

    /** A user's choice (0, the default, when never set). */
    public int choice(JsonObject user, String field) {
        synchronized (server.accounts) {
            return user.has(field) ? user.get(field).getAsInt() : 0;
        }
    }

    /** Whether the user lets others find them by mobile (else by road id), as their search type says. */
    public boolean findable(JsonObject user, boolean byMobile) {
        int type = choice(user, "searchType");
        return type == 0 || type == (byMobile ? 1 : 2);
    }

    /** The feedback that this user sent, oldest first. */
    public synchronized JsonArray feedbackBy(String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject f : feedback) {
            if (f.get("userId").getAsString().equals(userId)) {
                list.add(f.deepCopy());
            }
        }
        return list;
    }

    /** Keeps the value of the parameter (0 to max) on the asking user under the field. */
    private Object choose(StandinServer.Call c, String param, String field, int max) {
        JsonObject u = c.user();
        int value;
        try {
            value = Integer.parseInt(String.valueOf(c.p(param)).trim());
        } catch (NumberFormatException e) {
            return StandinServer.fail("301", "参数错误");
        }
        if (value < 0 || value > max) {
            return StandinServer.fail("301", "参数错误");
        }
        synchronized (server.accounts) {
            u.addProperty(field, value);
        }
        return StandinServer.ok(null);
    }

    /** The shop's address, GET "/" with the token of a logged-in user: a plain page naming the user.
     * False for any other request (a POST to "/" is an upload), or with the mall switched off. */
    boolean shop(HttpExchange ex, String path) throws IOException {
        if (!mall || !path.equals("/") || !ex.getRequestMethod().equals("GET")) {
            return false;
        }
        String token = StandinServer.query(ex.getRequestURI().getRawQuery()).get("token");
        JsonObject u = server.accounts.byToken(token);
        String name = u == null ? null : u.has("name") ? u.get("name").getAsString() : "";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>商城</title></head><body>"
                + (u == null ? "<p>请先登录</p>" : "<h1>商城</h1><p>" + escape(name) + "，欢迎光临</p>") + "</body></html>";
        StandinServer.send(ex, u == null ? 401 : 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /** /agreement.html and /privacyagreement.html: the agreement's title and a line. */
    boolean agreement(HttpExchange ex, String path) throws IOException {
        String title = path.equals("/agreement.html") ? "用户协议" : path.equals("/privacyagreement.html") ? "隐私协议" : null;
        if (title == null) {
            return false;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + (title.equals("用户协议") ? "使用本应用即表示您同意本协议。" : "您的信息只用于本应用的服务。")
                + "</p></body></html>";
        StandinServer.send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

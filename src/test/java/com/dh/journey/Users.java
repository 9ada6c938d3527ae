package com.dh.journey;

import android.widget.TextView;

import com.dh.journey.common.Me;
import com.dh.journey.ui.activity.chat.DhChatActivity;
import com.dh.journey.ui.activity.chat.GroupchatActivity;
import com.dh.journey.util.Md5Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the job tests share: users made and befriended through the server's API with their own
 * tokens, the login on the app's screen, and reading the shown screen. */
public class Users {
    private final StandinServer server;
    private final Host host;

    public Users(StandinServer server, Host host) {
        this.server = server;
        this.host = host;
    }

    /** A request to the server with this user's token (none: before login); its JSON answer. A path
     * below road-web-api/, or from the root with a leading slash. */
    public JsonElement get(String token, String path, String... params) {
        HttpUrl.Builder url = HttpUrl.parse(server.baseUrl() + (path.startsWith("/") ? "" : "/road-web-api/") + path)
                .newBuilder();
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        if (token != null) {
            url.addQueryParameter("token", token);
        }
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute()) {
            return new JsonParser().parse(r.body().string());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public JsonObject call(String token, String path, String... params) {
        return get(token, path, params).getAsJsonObject();
    }

    /** A user registered, named and face-checked through the API; their token. */
    public String user(String mobile, String name) {
        call(null, "user/sendRegCode", "mobile", mobile);
        String token = call(null, "user/registerUser", "mobile", mobile, "regCode", server.accounts.smsCode(mobile),
                "password", Md5Util.getMd5("secret"), "idcard", "110101199001011237", "realName", "李雷")
                .getAsJsonObject("data").get("token").getAsString();
        call(token, "user/modifyUser", "name", name);
        call(token, "user/getAliAuthToken", "idcard", "110101199001011237", "realName", "李雷");
        call(null, "user/getAliAuthStatus", "mobile", mobile);
        return token;
    }

    public String id(String mobile) {
        return server.accounts.byMobile(mobile).get("id").getAsString();
    }

    /** Two users who are friends (the second asked, the first accepted). */
    public void befriend(String token, String mobile, String otherToken, String otherMobile) {
        call(otherToken, "user/addFriendApply", "friendUserId", id(mobile), "applyContent", "hi", "addWay", "1");
        call(token, "user/processFriendApply", "applyUserId", id(otherMobile), "processStatus", "1");
    }

    /** Logs in on the login screen (password "secret") and waits until the IM connection is signed
     * in; the token. */
    public String logIn(String mobile) {
        host.step("type et_mobile " + mobile);
        host.step("type et_psd secret");
        host.step("tap bt_login");
        assertEquals(DhChatActivity.class, host.current().getClass());
        for (int i = 0; i < 600 && !server.im.isOnline(Me.getId()); i++) {
            host.settle(200);
        }
        assertTrue("signed in on the IM server", server.im.isOnline(Me.getId()));
        return Me.getToken();
    }

    /** The users parameter of the group routes: a JSON array of {uid}. */
    public String uids(String... mobiles) {
        JsonArray list = new JsonArray();
        for (String mobile : mobiles) {
            JsonObject u = new JsonObject();
            u.addProperty("uid", id(mobile));
            list.add(u);
        }
        return list.toString();
    }

    /** A group made through the API by the user of the token, with the users of these mobiles: a
     * temporary one when it has a due date (ms, else 0); its id. */
    public String group(String token, String name, long due, String... mobiles) {
        JsonObject made = call(token, due == 0 ? "social/group/create" : "social/group/createTemp", "users",
                uids(mobiles), "name", name, "dueDate", String.valueOf(due));
        return (due == 0 ? made.getAsJsonObject("data").getAsJsonObject("group") : made.getAsJsonObject("data"))
                .get("id").getAsString();
    }

    /** From the main screen to a group's chat: contacts, "群聊", the group's row. */
    public void openGroup(String name) {
        host.step("tap chat_action_list");
        host.step("tap group");
        host.step("tap \"" + name + "\"");
        assertEquals(GroupchatActivity.class, host.current().getClass());
    }

    /** Sends a text in the open chat (the input bar lies under a tap area until it is opened). */
    public void say(String words) {
        if (shown("layout_edit")) {
            host.step("tap layout_edit");
        }
        host.step("type et_input " + words);
        host.step("tap bt_sendMsg");
    }

    /** The shown chat's messages, its time rows left out. */
    public List<String> messages() {
        List<String> rows = rows("chat_list");
        rows.removeIf(row -> row.matches("\\[time\\] [^|]*:[^|]*"));
        return rows;
    }

    public boolean shown(String target) {
        try {
            return host.find(target).isShown();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public String text(String target) {
        return ((TextView) host.find(target)).getText().toString();
    }

    /** The rows of the shown list, one string each: their texts, the pictures that a row shows left out. */
    public List<String> rows(String list) {
        List<String> rows = new ArrayList<>();
        for (String line : Host.texts(host.current().getWindow().getDecorView())) {
            if (line.startsWith("[" + list + "] row ")) {
                rows.add(line.substring(line.indexOf(": ") + 2).replaceAll("\\[[^\\]]*\\] <picture[^>]*>( \\| )?", "")
                        .replaceAll(" \\| $", ""));
            }
        }
        return rows;
    }
}

package com.dh.journey.ui.activity.user;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dh.journey.Host;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.model.entity.User;
import com.dh.journey.ui.activity.PrivateSetIntoActivity;
import com.dh.journey.ui.activity.WebViewActivity;
import com.dh.journey.ui.activity.chat.DhChatActivity;
import com.dh.journey.ui.activity.login.LoginActivity;
import com.dh.journey.util.Md5Util;
import com.dh.journey.view.MySwitchView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The settings jobs (S1, S2, S5-S7, S9-S11) on the app's own screens: message notices, privacy
 * choices, blacklists, fonts, feedback, the about page and the shop. Another user acts through the
 * API with their own token. */
@RunWith(Host.Runner.class)
public class SettingsJobsTest {
    private final StandinServer server = Host.Runner.server;
    private Host host;

    /** As a new install: nothing kept on the phone, the app's settings in memory at their start. */
    @Before
    public void newInstall() {
        Me.populateFromUser(new User());
        Me.setToken("");
        Params.setToken(null);
        UserSPHelper.getInstance().clear();
        host = new Host(System.out);
        host.start(LoginActivity.class, 500);
    }

    private String body(String url) {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A request below road-web-api/ with this user's token (none: before login); its JSON answer. */
    private JsonObject call(String token, String path, String... params) {
        HttpUrl.Builder url = HttpUrl.parse(server.baseUrl() + "/road-web-api/" + path).newBuilder();
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        if (token != null) {
            url.addQueryParameter("token", token);
        }
        return new JsonParser().parse(body(url.build().toString())).getAsJsonObject();
    }

    /** A user registered, named and face-checked through the API; their token. */
    private String user(String mobile, String name) {
        call(null, "user/sendRegCode", "mobile", mobile);
        String token = call(null, "user/registerUser", "mobile", mobile, "regCode", server.accounts.smsCode(mobile),
                "password", Md5Util.getMd5("secret"), "idcard", "110101199001011237", "realName", "李雷")
                .getAsJsonObject("data").get("token").getAsString();
        call(token, "user/modifyUser", "name", name);
        call(token, "user/getAliAuthToken", "idcard", "110101199001011237", "realName", "李雷");
        call(null, "user/getAliAuthStatus", "mobile", mobile);
        return token;
    }

    private String id(String mobile) {
        return server.accounts.byMobile(mobile).get("id").getAsString();
    }

    /** The user as user/queryUser answers it now. */
    private JsonObject queried(String token) {
        return call(token, "user/queryUser").getAsJsonObject("data");
    }

    /** The second user asks the first and the first accepts, through the API. */
    private void befriend(String token, String mobile, String otherToken, String otherMobile) {
        call(otherToken, "user/addFriendApply", "friendUserId", id(mobile), "applyContent", "hi", "addWay", "1");
        call(token, "user/processFriendApply", "applyUserId", id(otherMobile), "processStatus", "1");
    }

    /** Logs in on the login screen; the logged-in user's token. */
    private String logIn(String mobile) {
        host.step("type et_mobile " + mobile);
        host.step("type et_psd secret");
        host.step("tap bt_login");
        assertEquals(DhChatActivity.class, host.current().getClass());
        return Me.getToken();
    }

    /** A new user, logged in on the login screen; their token. */
    private String loggedIn(String mobile, String name) {
        user(mobile, name);
        return logIn(mobile);
    }

    /** From the main screen through the drawer's item. */
    private void drawer(String item) {
        host.step("tap draw_toggle");
        host.step("tap \"" + item + "\"");
    }

    private String text(String target) {
        return ((TextView) host.find(target)).getText().toString();
    }

    private boolean on(String target) {
        return ((MySwitchView) host.find(target)).getCheck();
    }

    private boolean shown(String target) {
        try {
            return host.find(target).isShown();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private int choice(String mobile, String field) {
        return server.settings.choice(server.accounts.byMobile(mobile), field);
    }

    /** The switches on each tab: the blog's notices, then the chat's. */
    @Test
    public void s1MessageNotices() {
        String token = loggedIn("13705180011", "Amy");
        drawer("设置");
        host.step("tap mes_setup");
        host.print();
        assertTrue(on("private_remind"));
        host.step("switch private_remind");
        assertFalse(on("private_remind"));
        assertEquals(1, queried(token).get("privateRemind").getAsInt());
        assertEquals(1, Me.getPrivateRemind());
        host.step("page viewpager 1");
        host.step("switch mes_remind");
        host.print();
        assertTrue(on("mobile_remind"));
        assertEquals(1, queried(token).get("messageRemind").getAsInt());
        assertEquals(0, choice("13705180011", "viewRemind"));
    }

    /** A choice of the blog tab and the search type of the chat tab, each shown on its row. */
    @Test
    public void s2PrivacyChoices() {
        String token = loggedIn("13705180021", "Bea");
        drawer("设置");
        host.step("tap private_set");
        assertEquals("所有人", text("commont_permission"));
        host.step("tap private_pinglun_rel");
        assertEquals("可评论的人", text("text_title"));
        host.step("tap private_public_check_careme_rel");
        host.step("back");
        assertEquals("我关注的人", text("commont_permission"));
        assertEquals(2, queried(token).get("canComment").getAsInt());
        host.step("page viewpager 1");
        assertEquals("路程号、手机号", text("search_style"));
        host.step("tap search_type_rel");
        host.step("tap private_search_shouji_rel"); // mobile off: found by road id only
        host.step("back");
        host.print();
        assertEquals("路程号", text("search_style"));
        assertEquals(2, queried(token).get("searchType").getAsInt());
    }

    /** Every choice made on another phone shows on the screens after a new login. */
    @Test
    public void choicesShownAfterNewLogin() {
        String token = user("13705180031", "Cal");
        String[][] set = {{"canBeForwarded", "typeId", "1"}, {"privateLetter", "typeId", "3"},
                {"mention", "typeId", "2"}, {"setUserFriendLookRange", "friendLookRange", "1"},
                {"setUserStrangerLookRange", "strangerLookRange", "2"}, {"setUserSearchType", "searchType", "1"},
                {"CanCommentRemind", "canCommentRemind", "1"}, {"ViewRemind", "viewRemind", "1"}};
        for (String[] s : set) {
            assertEquals("200", call(token, "user/" + s[0], s[1], s[2]).get("code").getAsString());
        }
        assertEquals("301", call(token, "user/canComment", "typeId", "4").get("code").getAsString());
        logIn("13705180031");
        drawer("设置");
        host.step("tap mes_setup");
        assertTrue(on("private_remind"));
        assertFalse(on("commont_remind"));
        host.step("page viewpager 1");
        assertTrue(on("mes_remind"));
        assertFalse(on("mobile_remind"));
        host.step("back");
        host.step("tap private_set");
        host.print();
        assertEquals("所有人", text("commont_permission"));
        assertEquals("无", text("private_mes_permission"));
        assertEquals("粉丝", text("receive_notice"));
        assertEquals("我关注的人", text("transfer_premission"));
        host.step("page viewpager 1");
        assertEquals("手机号", text("search_style"));
        assertEquals("近半年", text("log_look_scope"));
        assertEquals("近七天", text("unfriend_look_scope"));
        host.step("tap private_mosheng_see_rel");
        assertEquals(PrivateSetIntoActivity.class, host.current().getClass());
        assertTrue(((RadioButton) host.find("private_mosheng_ra3")).isChecked());
    }

    /** The search type decides how others find the user: by road id, by mobile, both or neither. */
    @Test
    public void searchRefusedBySearchType() {
        String amy = user("13705180042", "Amy");
        String amyId = id("13705180042");
        user("13705180041", "Ben");
        call(amy, "user/setUserSearchType", "searchType", "2");
        logIn("13705180041");
        host.step("tap chat_action_list");
        host.step("tap new_friend");
        host.step("type search 13705180042");
        host.step("enter search");
        assertEquals("没有该用户", text("snackbar_text"));
        host.step("type search " + amyId);
        host.step("enter search");
        assertEquals("Amy", text("query_user"));
        String ben = Me.getToken();
        call(amy, "user/setUserSearchType", "searchType", "1");
        assertFalse(call(ben, "user/searchUser", "roadId", amyId).has("data"));
        assertTrue(call(ben, "user/searchUser", "mobile", "13705180042").has("data"));
        call(amy, "user/setUserSearchType", "searchType", "3");
        assertFalse(call(ben, "user/searchUser", "mobile", "13705180042").has("data"));
    }

    /** A friend added to the public blacklist from the shield settings, and taken off it there. */
    @Test
    public void s5ShieldBlacklist() {
        String bob = user("13705180052", "Bob");
        befriend(user("13705180051", "Ann"), "13705180051", bob, "13705180052");
        String ann = logIn("13705180051");
        drawer("设置");
        host.step("tap shield_set");
        host.step("tap pingbi_publicblack_rel");
        assertEquals("黑名单 (公)", text("text_title"));
        host.step("tap img#0"); // the adding cell
        host.step("tap \"Bob\"");
        host.step("tap text_commit");
        host.print();
        assertEquals("Bob", text("name#0"));
        JsonArray blocked = call(ann, "weibo/queryUserBlackList").getAsJsonArray("data");
        assertEquals(1, blocked.size());
        assertEquals(id("13705180052"), blocked.get(0).getAsJsonObject().get("blockUserId").getAsString());
        assertEquals(0, call(ann, "user/queryUserBlackList").getAsJsonArray("data").size());
        host.step("tap img#2"); // the removing cell, after Bob's and the adding one
        host.step("tap \"Bob\"");
        host.step("tap private_ok_bt");
        host.print();
        assertEquals(0, call(ann, "weibo/queryUserBlackList").getAsJsonArray("data").size());
    }

    /** Unblocking from the blacklist screen takes the user off that list only. */
    @Test
    public void s6Unblock() {
        String cid = user("13705180062", "Cid");
        String cat = user("13705180061", "Cat");
        befriend(cat, "13705180061", cid, "13705180062");
        call(cat, "weibo/addUserToBlackList", "blockUserId", id("13705180062"));
        call(cat, "user/addUserToBlackList", "blockUserId", id("13705180062"));
        cat = logIn("13705180061");
        drawer("设置");
        host.step("tap blacklist_safe");
        host.step("tap \"Cid\"");
        host.step("tap \"解除屏蔽\"");
        host.print();
        assertFalse(shown("\"Cid\""));
        assertEquals(0, call(cat, "weibo/queryUserBlackList").getAsJsonArray("data").size());
        assertEquals(1, call(cat, "user/queryUserBlackList").getAsJsonArray("data").size());
    }

    /** The open screens' texts, each screen's. */
    private List<TextView> texts(View v, List<TextView> list) {
        if (v instanceof TextView) {
            list.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), list);
            }
        }
        return list;
    }

    /** Whether every text of every open screen is in this face. */
    private boolean allIn(Typeface face) {
        assertTrue(BaseActivity.mActivities.size() >= 4);
        for (Activity a : BaseActivity.mActivities) {
            for (TextView t : texts(a.getWindow().getDecorView(), new ArrayList<>())) {
                if (t.getTypeface() != face) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A font with a bundled file re-renders every open screen in it; the default brings the
     * system's back; a font without a file says so. */
    @Test
    public void s7Fonts() {
        loggedIn("13705180071", "Dee");
        Typeface system = Typeface.MONOSPACE;
        drawer("设置");
        host.step("tap common_set");
        host.step("tap rl_textsize");
        assertTrue(allIn(system));
        host.step("select font_style_spi 7");
        host.print();
        assertNotSame(system, Typeface.MONOSPACE);
        assertTrue(allIn(Typeface.MONOSPACE));
        assertEquals("7", com.dh.journey.db.TypeFaceSPHelper.getInstance().getTypeIndex());
        host.step("select font_style_spi 0");
        assertSame(system, Typeface.MONOSPACE);
        assertTrue(allIn(system));
        host.step("select font_style_spi 2");
        assertTrue(ShadowToast.showedToast("字体文件不存在了~"));
        assertTrue(allIn(system));
    }

    /** Empty feedback is refused on the screen; sent feedback is kept and thanked for. */
    @Test
    public void s9Feedback() {
        loggedIn("13705180091", "Eva");
        drawer("意见反馈");
        host.step("tap title_select_true_bt");
        assertEquals("请填写您要反馈的内容哦~", text("snackbar_text"));
        host.step("type et_advice The map is slow");
        assertEquals("15/500", text("yijian_lenth_tv"));
        host.step("tap title_select_true_bt");
        host.print();
        assertTrue(ShadowToast.showedToast("感谢您的反馈意见!我们会及时安排采纳,感谢~"));
        assertEquals("", text("et_advice"));
        JsonArray sent = server.settings.feedbackBy(id("13705180091"));
        assertEquals(1, sent.size());
        assertEquals("The map is slow", sent.get(0).getAsJsonObject().get("userFeedback").getAsString());
    }

    @Test
    public void s10About() {
        loggedIn("13705180101", "Fay");
        drawer("关于");
        assertEquals("关于路程", text("text_title"));
        assertEquals("1.0版本", text("vision"));
        host.step("tap xieyi_text");
        host.print();
        assertEquals(WebViewActivity.class, host.current().getClass());
        assertEquals("用户协议", text("text_title"));
        assertTrue(((WebView) host.find("webview")).getUrl().endsWith("/agreement.html"));
        host.step("back");
        host.step("tap yinsi_xieyi_text");
        assertEquals("隐私协议", text("text_title"));
        assertTrue(((WebView) host.find("webview")).getUrl().endsWith("/privacyagreement.html"));
    }

    /** The shop's entry shows only with the mall switched on, and opens the shop's page with the
     * user's token. */
    @Test
    public void s11Shop() {
        user("13705180111", "Gil");
        logIn("13705180111");
        host.step("tap lin_toguanbo_fromliaotian");
        assertTrue(shown("content"));
        assertFalse(shown("shop"));
        host.step("back");
        server.settings.mall = true;
        try {
            host.step("tap draw_toggle"); // logs out and in: the main screen reads the configuration when it opens
            host.step("tap setup");
            host.step("tap sign_out");
            String token = logIn("13705180111");
            host.step("tap lin_toguanbo_fromliaotian");
            host.step("tap shop");
            host.print();
            assertEquals(WebViewActivity.class, host.current().getClass());
            assertEquals("商城", text("text_title"));
            String url = ((WebView) host.find("webview")).getUrl();
            assertEquals(server.baseUrl() + "?token=" + token, url);
            assertTrue(body(url).contains("Gil"));
        } finally {
            server.settings.mall = false;
        }
    }
}

/*
 * Runs the settings screens through a Host and the Users helper, checking each choice both on
 * screen and against the server. Before each test, newInstall resets the static login state and
 * opens the login screen. Most tests change a setting on screen and then check the server through
 * Users.call with that user's token. choicesShownAfterNewLogin does the reverse: it sets choices
 * through the API and checks what the screens show after a fresh login. Some checks read the
 * server's settings store directly. s7Fonts depends on the static Typeface.MONOSPACE being swapped
 * for the chosen font, and s11Shop switches a server flag that it restores afterwards.
 */
package com.dh.journey.ui.activity.user;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dh.journey.Host;
import com.dh.journey.Users;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.customview.HorizontalSlideView;
import com.dh.journey.db.TypeFaceSPHelper;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.model.entity.User;
import com.dh.journey.ui.activity.PrivateSetIntoActivity;
import com.dh.journey.ui.activity.WebViewActivity;
import com.dh.journey.ui.activity.login.LoginActivity;
import com.dh.journey.view.MySwitchView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The settings jobs on the app's own screens: message notices, privacy
 * choices, blacklists, fonts, feedback, the about page and the shop. Another user acts through the
 * API with their own token. */
@RunWith(Host.Runner.class)
public class SettingsJobsTest {
    /**
     * Shared with the runner, so any setting a test changes here, such as the mall flag, is seen
     * by later tests unless reset.
     */
    private final StandinServer server = Host.Runner.server;
    private Host host;
    /**
     * Built from the server and this test's Host; it creates users, logs in on the screen, calls
     * the API with a given token and reads texts.
     */
    private Users users;

    /** As a new install: nothing kept on the phone, the app's settings in memory at their start. */
    @Before
    public void newInstall() {
        // Me is static; filling it from an empty User clears choices held in memory by an earlier
        // test, such as the remind values that s1 reads.
        Me.populateFromUser(new User());
        Me.setToken("");
        Params.setToken(null);
        UserSPHelper.getInstance().clear();
        host = new Host(System.out);
        users = new Users(server, host);
        // Every test begins at the login screen.
        host.start(LoginActivity.class, 500);
    }

    private String body(String url) {
        // A plain GET on a new client; try-with-resources closes the response, and an IOException
        // is rethrown unchecked so tests need no throws clause.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user as user/queryUser answers it now. */
    private JsonObject queried(String token) {
        // Only the data object of the reply is returned.
        return users.call(token, "user/queryUser").getAsJsonObject("data");
    }

    /** A new user, logged in on the login screen; their token. */
    private String loggedIn(String mobile, String name) {
        // The user is created through the helper first, then logged in on the screen, and the
        // token from that screen login is returned.
        users.user(mobile, name);
        return users.logIn(mobile);
    }

    /** From the main screen through the drawer's item. */
    private void drawer(String item) {
        host.step("tap draw_toggle");
        host.step("tap \"" + item + "\"");
    }

    private boolean on(String target) {
        // The target must be a MySwitchView, or the cast throws.
        return ((MySwitchView) host.find(target)).getCheck();
    }

    private int choice(String mobile, String field) {
        // Reads one named setting from the server's record for this mobile.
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
        // Turning the private remind switch off stores 1, both on the server and in Me.
        host.step("switch private_remind");
        assertFalse(on("private_remind"));
        assertEquals(1, queried(token).get("privateRemind").getAsInt());
        assertEquals(1, Me.getPrivateRemind());
        // Page 1 of the view pager is the chat tab.
        host.step("page viewpager 1");
        host.step("switch mes_remind");
        host.print();
        assertTrue(on("mobile_remind"));
        assertEquals(1, queried(token).get("messageRemind").getAsInt());
        // viewRemind was not touched, so it stays 0.
        assertEquals(0, choice("13705180011", "viewRemind"));
    }

    /** A choice of the blog tab and the search type of the chat tab, each shown on its row. */
    @Test
    public void s2PrivacyChoices() {
        String token = loggedIn("13705180021", "Bea");
        drawer("设置");
        host.step("tap private_set");
        assertEquals("所有人", users.text("commont_permission"));
        host.step("tap private_pinglun_rel");
        assertEquals("可评论的人", users.text("text_title"));
        host.step("tap \"我关注的人\"");
        host.step("back");
        assertEquals("我关注的人", users.text("commont_permission"));
        // Choosing that option on screen stores canComment as 2.
        assertEquals(2, queried(token).get("canComment").getAsInt());
        host.step("page viewpager 1");
        assertEquals("路程号、手机号", users.text("search_style"));
        host.step("tap search_type_rel");
        host.step("tap private_search_shouji_rel"); // mobile off: found by road id only
        host.step("back");
        host.print();
        assertEquals("路程号", users.text("search_style"));
        // Search type 2 means found by road id only, which searchRefusedBySearchType checks from
        // the other side.
        assertEquals(2, queried(token).get("searchType").getAsInt());
    }

    /** Every choice made on another phone shows on the screens after a new login. */
    @Test
    public void choicesShownAfterNewLogin() {
        String token = users.user("13705180031", "Cal");
        // Each row holds the endpoint, its parameter name and the value to set.
        String[][] set = {{"canBeForwarded", "typeId", "1"}, {"privateLetter", "typeId", "3"},
                {"mention", "typeId", "2"}, {"setUserFriendLookRange", "friendLookRange", "1"},
                {"setUserStrangerLookRange", "strangerLookRange", "2"}, {"setUserSearchType", "searchType", "1"},
                {"CanCommentRemind", "canCommentRemind", "1"}, {"ViewRemind", "viewRemind", "1"}};
        for (String[] s : set) {
            // Every one of these settings must be accepted with code "200".
            assertEquals("200", users.call(token, "user/" + s[0], s[1], s[2]).get("code").getAsString());
        }
        // canComment with 4 is refused with "301", so the comment choice stays at the value shown
        // below as its default.
        assertEquals("301", users.call(token, "user/canComment", "typeId", "4").get("code").getAsString());
        // The login comes after every API change, so the screens load the new values.
        users.logIn("13705180031");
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
        assertEquals("所有人", users.text("commont_permission"));
        assertEquals("无", users.text("private_mes_permission"));
        assertEquals("粉丝", users.text("receive_notice"));
        assertEquals("我关注的人", users.text("transfer_premission"));
        host.step("page viewpager 1");
        // Search type 1 is shown as mobile only.
        assertEquals("手机号", users.text("search_style"));
        assertEquals("近半年", users.text("log_look_scope"));
        assertEquals("近七天", users.text("unfriend_look_scope"));
        host.step("tap private_mosheng_see_rel");
        assertEquals(PrivateSetIntoActivity.class, host.current().getClass());
        // The stranger look range of 2 checks the third radio button, private_mosheng_ra3.
        assertTrue(((RadioButton) host.find("private_mosheng_ra3")).isChecked());
    }

    /** The search type decides how others find the user: by road id, by mobile, both or neither. */
    @Test
    public void searchRefusedBySearchType() {
        String amy = users.user("13705180042", "Amy");
        String amyId = users.id("13705180042");
        users.user("13705180041", "Ben");
        // Set before Ben logs in; with type 2 Amy is not found by mobile but is found by road id.
        users.call(amy, "user/setUserSearchType", "searchType", "2");
        users.logIn("13705180041");
        host.step("tap chat_action_list");
        host.step("tap new_friend");
        host.step("type search 13705180042");
        host.step("enter search");
        assertEquals("没有该用户", users.text("snackbar_text"));
        host.step("type search " + amyId);
        host.step("enter search");
        assertEquals("Amy", users.text("query_user"));
        // Ben's token, taken from Me after his screen login, for direct API calls.
        String ben = Me.getToken();
        users.call(amy, "user/setUserSearchType", "searchType", "1");
        // A search that finds no one comes back with no data field; with type 1 only the mobile
        // search finds Amy.
        assertFalse(users.call(ben, "user/searchUser", "roadId", amyId).has("data"));
        assertTrue(users.call(ben, "user/searchUser", "mobile", "13705180042").has("data"));
        users.call(amy, "user/setUserSearchType", "searchType", "3");
        // Type 3 hides Amy from a mobile search as well.
        assertFalse(users.call(ben, "user/searchUser", "mobile", "13705180042").has("data"));
    }

    /** A friend added to the public blacklist from the shield settings, and taken off it there. */
    @Test
    public void s5ShieldBlacklist() {
        String bob = users.user("13705180052", "Bob");
        // They are made friends so that Bob appears in the list of friends to pick from.
        users.befriend(users.user("13705180051", "Ann"), "13705180051", bob, "13705180052");
        String ann = users.logIn("13705180051");
        drawer("设置");
        host.step("tap shield_set");
        host.step("tap pingbi_publicblack_rel");
        assertEquals("黑名单 (公)", users.text("text_title"));
        host.step("tap img#0"); // the adding cell
        host.step("tap \"Bob\"");
        host.step("tap text_commit");
        host.print();
        assertEquals("Bob", users.text("name#0"));
        JsonArray blocked = users.call(ann, "weibo/queryUserBlackList").getAsJsonArray("data");
        assertEquals(1, blocked.size());
        // The shield page's public blacklist writes the weibo list, which holds Bob's id…
        assertEquals(users.id("13705180052"), blocked.get(0).getAsJsonObject().get("blockUserId").getAsString());
        // …and leaves the user blacklist empty.
        assertEquals(0, users.call(ann, "user/queryUserBlackList").getAsJsonArray("data").size());
        host.step("tap img#2"); // the removing cell, after Bob's and the adding one
        host.step("tap \"Bob\"");
        host.step("tap private_ok_bt");
        host.print();
        assertEquals(0, users.call(ann, "weibo/queryUserBlackList").getAsJsonArray("data").size());
    }

    /** Unblocking from the blacklist screen takes the user off that list only. */
    @Test
    public void s6Unblock() {
        String cid = users.user("13705180062", "Cid");
        String cat = users.user("13705180061", "Cat");
        users.befriend(cat, "13705180061", cid, "13705180062");
        // Cid is put on both blacklists, so the unblock below can be seen to touch only one of
        // them.
        users.call(cat, "weibo/addUserToBlackList", "blockUserId", users.id("13705180062"));
        users.call(cat, "user/addUserToBlackList", "blockUserId", users.id("13705180062"));
        // From here on, cat holds the token from the screen login.
        cat = users.logIn("13705180061");
        drawer("设置");
        host.step("tap blacklist_safe");
        host.step("tap \"Cid\"");
        host.step("tap \"解除屏蔽\"");
        host.print();
        assertFalse(users.shown("\"Cid\""));
        // Unblocking on this screen empties the weibo list, while the user list keeps its one
        // entry.
        assertEquals(0, users.call(cat, "weibo/queryUserBlackList").getAsJsonArray("data").size());
        assertEquals(1, users.call(cat, "user/queryUserBlackList").getAsJsonArray("data").size());
    }

    /** The open screens' texts, each screen's. */
    private List<TextView> texts(View v, List<TextView> list) {
        // Depth-first: TextView subclasses such as buttons and edit fields are collected too, into
        // the one list that is passed in and returned.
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
        // At least four activities must be open, so the check covers the screens behind the font
        // page and not just the top one.
        assertTrue(BaseActivity.mActivities.size() >= 4);
        for (Activity a : BaseActivity.mActivities) {
            for (TextView t : texts(a.getWindow().getDecorView(), new ArrayList<>())) {
                // The faces are compared by identity, so a different Typeface object fails the
                // check even if it looks the same.
                if (t.getTypeface() != face) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A font with a bundled file re-renders every open screen in it; the default brings the
     * system's back; a font without a file says so. The size follows the slider, and the screens
     * made again show it where it was left. */
    @Test
    public void s7Fonts() {
        loggedIn("13705180071", "Dee");
        // Holds the system monospace object before any font is chosen.
        Typeface system = Typeface.MONOSPACE;
        drawer("设置");
        host.step("tap common_set");
        host.step("tap rl_textsize");
        assertTrue(allIn(system));
        host.step("select font_style_spi 7");
        host.print();
        // Choosing font 7 replaces the static Typeface.MONOSPACE with a different object, and
        // every open screen's text uses that new object.
        assertNotSame(system, Typeface.MONOSPACE);
        assertTrue(allIn(Typeface.MONOSPACE));
        // The chosen index is stored as a string.
        assertEquals("7", com.dh.journey.db.TypeFaceSPHelper.getInstance().getTypeIndex());
        host.step("select font_style_spi 0");
        // Index 0 puts back the very same system object.
        assertSame(system, Typeface.MONOSPACE);
        assertTrue(allIn(system));
        host.step("select font_style_spi 2");
        // Index 2 has no file, so a toast is shown and the faces stay as they were.
        assertTrue(ShadowToast.showedToast("字体文件不存在了~"));
        assertTrue(allIn(system));
        host.step("seek horiZontalSlideView 25");
        // The size is stored as a string; moving the slider from 25 to 75 must give a larger
        // value.
        float small = Float.parseFloat(TypeFaceSPHelper.getInstance().getTypeSize());
        host.step("seek horiZontalSlideView 75");
        float large = Float.parseFloat(TypeFaceSPHelper.getInstance().getTypeSize());
        assertTrue(small + " < " + large, small < large);
        // The slider's text position follows the stored size as (size − 0.8) × 2000 within one
        // pixel; a size of 0.85 gives 100.
        assertEquals((large - 0.8f) * 2000, ((HorizontalSlideView) host.find("horiZontalSlideView")).getTextX(), 1);
    }

    /** Empty feedback is refused on the screen; sent feedback is kept and thanked for. */
    @Test
    public void s9Feedback() {
        loggedIn("13705180091", "Eva");
        drawer("意见反馈");
        host.step("tap title_select_true_bt");
        // Empty feedback is refused in a snackbar without being sent.
        assertEquals("请填写您要反馈的内容哦~", users.text("snackbar_text"));
        host.step("type et_advice The map is slow");
        // The counter shows the typed length over the limit of 500; "The map is slow" is 15
        // characters.
        assertEquals("15/500", users.text("yijian_lenth_tv"));
        host.step("tap title_select_true_bt");
        host.print();
        assertTrue(ShadowToast.showedToast("感谢您的反馈意见!我们会及时安排采纳,感谢~"));
        // The field is emptied after sending.
        assertEquals("", users.text("et_advice"));
        // Read straight from the server's feedback store by the user's id.
        JsonArray sent = server.settings.feedbackBy(users.id("13705180091"));
        assertEquals(1, sent.size());
        assertEquals("The map is slow", sent.get(0).getAsJsonObject().get("userFeedback").getAsString());
    }

    @Test
    public void s10About() {
        loggedIn("13705180101", "Fay");
        drawer("关于");
        assertEquals("关于路程", users.text("text_title"));
        assertEquals("1.0版本", users.text("vision"));
        host.step("tap xieyi_text");
        host.print();
        assertEquals(WebViewActivity.class, host.current().getClass());
        assertEquals("用户协议", users.text("text_title"));
        String url = ((WebView) host.find("webview")).getUrl();
        // The agreement page is loaded from the server's base URL, and its body is fetched
        // directly to check the content.
        assertEquals(server.baseUrl() + "/agreement.html", url);
        assertTrue(body(url).contains("<h1>用户协议</h1>"));
        host.step("back");
        host.step("tap yinsi_xieyi_text");
        assertEquals("隐私协议", users.text("text_title"));
        url = ((WebView) host.find("webview")).getUrl();
        // The privacy page is loaded from the same base URL.
        assertEquals(server.baseUrl() + "/privacyagreement.html", url);
        assertTrue(body(url).contains("<h1>隐私协议</h1>"));
    }

    /** The shop's entry shows only with the mall switched on, and opens the shop's page with the
     * user's token. */
    @Test
    public void s11Shop() {
        users.user("13705180111", "Gil");
        users.logIn("13705180111");
        host.step("tap lin_toguanbo_fromliaotian");
        // With the mall off, the page shows its content but not the shop entry.
        assertTrue(users.shown("content"));
        assertFalse(users.shown("shop"));
        host.step("back");
        // The flag lives on the shared server, so the finally block turns it off again even when
        // an assertion fails.
        server.settings.mall = true;
        try {
            host.step("tap draw_toggle"); // logs out and in: the main screen reads the configuration when it opens
            host.step("tap setup");
            host.step("tap sign_out");
            String token = users.logIn("13705180111");
            host.step("tap lin_toguanbo_fromliaotian");
            host.step("tap shop");
            host.print();
            assertEquals(WebViewActivity.class, host.current().getClass());
            assertEquals("商城", users.text("text_title"));
            String url = ((WebView) host.find("webview")).getUrl();
            // The shop URL is the base URL with the new login's token as a query parameter.
            assertEquals(server.baseUrl() + "?token=" + token, url);
            // The page served for that token carries the user's name.
            assertTrue(body(url).contains("Gil"));
        } finally {
            server.settings.mall = false;
        }
    }
}

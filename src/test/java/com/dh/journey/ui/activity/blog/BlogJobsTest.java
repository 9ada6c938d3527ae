/*
 * Exercises the blog screens end to end. Each test makes its users through the server's API with
 * Users, logs one of them in on the login screen with openBlog, and drives the app with text
 * commands given to host.step. It then checks both what the screen shows and what the API returns
 * for that user. The host and users fields are rebuilt before each test, but the server comes from
 * a static field of the runner, so accounts and posts of earlier tests stay (feedPaging counts on
 * that), and each test uses mobile numbers of its own. Background work is waited for with until,
 * which polls every half second, or with fixed "wait" steps.
 */
package com.dh.journey.ui.activity.blog;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dh.journey.Host;
import com.dh.journey.Users;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.ui.activity.chat.DhChatActivity;
import com.dh.journey.ui.activity.login.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.server.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The blog jobs and the report history on the app's own screens, logged in as one user;
 * the other users act through the API with their own tokens. */
@RunWith(Host.Runner.class)
public class BlogJobsTest {
    /**
     * Taken from the runner's static field, so every test instance talks to the one server and
     * sees what earlier tests left there.
     */
    private final StandinServer server = Host.Runner.server;
    private Host host;
    private Users users;

    /**
     * Runs before each test. Both token holders and the app's stored user preferences are cleared
     * so no login carries over from the previous test; then a new Host and Users are made and the
     * app is started on the login screen.
     */
    @Before
    public void loggedOut() {
        Me.setToken("");
        Params.setToken(null);
        UserSPHelper.getInstance().clear();
        // Host writes its step log to standard output. Users gets both the server, to make
        // accounts and read server state, and the host, to read what the screen shows.
        host = new Host(System.out);
        users = new Users(server, host);
        host.start(LoginActivity.class, 500);
    }

    /**
     * Calls the API as the owner of the token and returns the reply's "data" array; the params are
     * passed on as they come, name then value.
     */
    private JsonArray list(String token, String path, String... params) {
        return users.call(token, path, params).getAsJsonArray("data");
    }

    /** Logs in on the login screen and opens the blog; the logged-in user's token. */
    private String openBlog(String mobile) {
        // Each step is a text command: a verb, then a view id (with "#n" for the n-th match) or a
        // quoted text shown on screen, then any argument.
        host.step("type et_mobile " + mobile);
        host.step("type et_psd secret");
        host.step("tap bt_login");
        // A good login lands on the chat main screen. The blog is reached from there through its
        // button and the tab with the quoted label, and the blog activity must then be on top.
        assertEquals(DhChatActivity.class, host.current().getClass());
        host.step("tap lin_toguanbo_fromliaotian");
        host.step("tap \"路博\"");
        assertEquals(DhBlogActivity.class, host.current().getClass());
        host.step("wait 2000"); // the feed's loading layer goes after 2 s
        // The token the app got at login, read back from Me, so API calls in the test act as the
        // same user as the screen.
        return Me.getToken();
    }

    /** A post through the API; the newest post's id in the user's own list. */
    private String post(String token, String content) {
        // The reply code must be "200". The id is then taken from the first entry of the author's
        // own listWeibo, which these tests take to be the newest post.
        assertEquals("200", users.call(token, "weibo/sendWeibo", "content", content).get("code").getAsString());
        return newest(token, "weibo/listWeibo").get("id").getAsString();
    }

    private JsonObject newest(String token, String path, String... params) {
        // JsonArray.get throws IndexOutOfBoundsException on an empty list, so a missing item fails
        // the test here.
        return list(token, path, params).get(0).getAsJsonObject();
    }

    private boolean shows(String target, String text) {
        // False when the view is not shown. The text must match exactly, and calling equals on the
        // expected text keeps a null from users.text from throwing.
        return users.shown(target) && text.equals(users.text(target));
    }

    /** Lets time pass, half a second at a time, until the condition holds (the app's requests and
     * uploads run in the background); fails after ten seconds. */
    private void until(BooleanSupplier condition) {
        // At most 20 rounds of a 500 ms wait, that is 10 s. The condition is checked once more
        // after the loop, so a success in the last round still passes.
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            host.step("wait 500");
        }
        assertTrue(condition.getAsBoolean());
    }

    private File picture(String name) throws IOException {
        // Written into the JVM's temporary directory under the given name, replacing any earlier
        // file of that name. The picture is a 16 by 16 all-black JPEG, a real image file for the
        // pickers and uploads.
        File f = new File(System.getProperty("java.io.tmpdir"), name);
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** The number of items in the shown list with this id (rows out of sight too). */
    private int items(String target) {
        // The adapter's count covers every item bound to the list, not only the rows in view. The
        // cast fails if the id names anything but a RecyclerView.
        return ((RecyclerView) host.find(target)).getAdapter().getItemCount();
    }

    private String comment(String token, String weiboId, String text) {
        // After the comment is accepted, its id is read from the first entry of queryComment for
        // the post, which these tests take to be the newest comment.
        assertEquals("200", users.call(token, "weibo/commentWeibo", "weiboId", weiboId, "comment", text).get("code").getAsString());
        return list(token, "weibo/queryComment", "weiboId", weiboId).get(0).getAsJsonObject().get("id").getAsString();
    }

    /** Waits until the logged-in user's phone is connected to the IM server (the app connects
     * after login, and authenticates again at most every 10 s). */
    private void connected(String mobile) {
        // Up to 30 rounds of a 1000 ms wait, longer than the 10 s between authentications, so a
        // phone that missed its first login to the IM server gets at least one more try.
        for (int i = 0; i < 30 && !server.im.isOnline(users.id(mobile)); i++) {
            host.step("wait 1000");
        }
        assertTrue(server.im.isOnline(users.id(mobile)));
    }

    private String toast() {
        // Robolectric's record of the last toast shown in this process.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void b1BrowseTheFeeds() {
        // Amy's post goes in through the API before Bob logs in, so it is the first row of the
        // newest feed when the blog opens.
        post(users.user("13705170011", "Amy"), "hello from Amy");
        users.user("13705170012", "Bob");
        String bob = openBlog("13705170012");
        assertEquals("Amy", users.text("item_name"));
        assertEquals("hello from Amy", users.text("zhuanfa_head"));
        // Tab 1 is the feed of followed authors. It is empty because Bob follows nobody yet.
        host.step("select tablayout 1");
        assertEquals(0, items("rv_news"));
        users.call(bob, "weibo/follow", "followId", users.id("13705170011"));
        // The follow was made through the API, so the screen only learns of it after a
        // pull-to-refresh. The refresh loads in the background, hence the wait for one item.
        host.step("refresh refreshLayout");
        until(() -> items("rv_news") == 1);
        assertEquals("hello from Amy", users.text("zhuanfa_head"));
    }

    @Test
    public void b2PublishWithAPicture() throws IOException {
        File photo = picture("b2.jpg");
        users.user("13705170021", "Cat");
        String cat = openBlog("13705170021");
        // The "file" step puts the picture where the app's picture picker will offer it, so the
        // later tap on its quoted name selects it.
        host.step("file " + photo);
        host.step("tap draw_transfer");
        host.step("tap blog_jia_tw_lin");
        host.step("tap iv_photo#0");
        host.step("tap pic");
        host.step("tap \"b2.jpg\"");
        // The picker's done button carries the count of pictures chosen out of at most nine, here
        // one.
        host.step("tap \"完成(1/9)\"");
        host.step("type tv_content a photo of mine");
        host.step("tap bt_submit");
        // The publish screen closes once the upload and the post succeed, and the new post heads
        // the feed.
        until(() -> shows("zhuanfa_head#0", "a photo of mine"));
        assertEquals(DhBlogActivity.class, host.current().getClass());
        JsonObject p = newest(cat, "weibo/listWeibo");
        assertEquals("a photo of mine", p.get("content").getAsString());
        String url = p.getAsJsonArray("imgs").get(0).getAsString();
        // The stored file is looked up by the part of the URL after "/files/", whose seven
        // characters are skipped. For ".../files/ab.jpg" the key is "ab.jpg"; an empty stored file
        // fails the test.
        assertTrue(server.qiniu.file(url.substring(url.indexOf("/files/") + 7)).length > 0);
    }

    @Test
    public void b3ShootAPictureAndPostIt() throws IOException {
        File photo = picture("b3.jpg");
        users.user("13705170031", "Dan");
        String dan = openBlog("13705170031");
        host.step("tap draw_transfer");
        host.step("tap blog_jia_ps_lin");
        // The camera button of the add menu opens the app's own camera screen. Its shot is fed
        // from the given file by the "camera" step.
        assertEquals(CameraActivity.class, host.current().getClass());
        host.step("tap \"拍照\"");
        host.step("camera " + photo);
        host.step("tap tweet");
        // After the shot, "tweet" carries the picture on to the publish screen, where the text is
        // added.
        assertEquals(DhBlogPublishTweetActivity.class, host.current().getClass());
        host.step("type tv_content shot just now");
        host.step("tap bt_submit");
        until(() -> shows("zhuanfa_head#0", "shot just now"));
        JsonObject p = newest(dan, "weibo/listWeibo");
        String url = p.getAsJsonArray("imgs").get(0).getAsString();
        assertTrue(server.qiniu.file(url.substring(url.indexOf("/files/") + 7)).length > 0);
    }

    @Test
    public void b4LikeAPost() {
        String postId = post(users.user("13705170041", "Eve"), "like me");
        users.user("13705170042", "Fay");
        String fay = openBlog("13705170042");
        // Likes the first post of the feed, which is Eve's. The refresh reloads the feed so the
        // like count label reflects the server's data.
        host.step("tap iv_zan#0");
        host.step("refresh refreshLayout");
        until(() -> shows("praiseUsercount", "共有1人点赞"));
        JsonObject p = newest(fay, "weibo/listWeibo");
        assertEquals(postId, p.get("id").getAsString());
        // Read as Fay, so "praised" tells whether the reader has liked the post, and praiseUsers
        // lists her as the one liker.
        assertTrue(p.get("praised").getAsBoolean());
        assertEquals(users.id("13705170042"), p.getAsJsonArray("praiseUsers").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void b5DetailWithCommentsAndAnswers() {
        String gus = users.user("13705170051", "Gus");
        String postId = post(gus, "what a day");
        String hal = users.user("13705170052", "Hal");
        String commentId = comment(hal, postId, "indeed");
        // Gus answers Hal's comment through the API. answerComment takes the comment, the post and
        // the commenter's id.
        users.call(gus, "weibo/answerComment", "commentId", commentId, "weiboId", postId, "commentUserId", users.id("13705170052"), "answer", "thanks");
        openBlog("13705170052");
        host.step("tap iv_message#0");
        assertEquals(TweetDetialActivity.class, host.current().getClass());
        // On the detail screen, item_content#0 is the post itself and the comments follow from #1,
        // so the first comment appears at #1 once loaded.
        until(() -> shows("item_content#1", "indeed"));
        assertEquals("what a day", users.text("item_content#0"));
        // The header's count takes the answer in with the comment: one comment and one answer give
        // 2.
        assertEquals("评论 (2条)", users.text("comment_num"));
        assertEquals("indeed", users.text("item_content#1"));
        // Tapping a comment opens its answers. Each answer row reads as a reply to its commenter,
        // followed by the answer text.
        host.step("tap \"indeed\"");
        until(() -> users.shown("\"回复Hal:thanks\""));
        assertEquals("1条回复", users.text("title"));
        assertEquals("回复Hal:thanks", users.text("\"回复Hal:thanks\""));
    }

    @Test
    public void b6Comment() {
        String postId = post(users.user("13705170061", "Ivy"), "comment here");
        users.user("13705170062", "Jon");
        String jon = openBlog("13705170062");
        host.step("tap iv_message#0");
        // The comment is typed into the detail screen's box and sent with iv_repeat. It shows at
        // #1, under the post.
        host.step("type et_commont first!");
        host.step("tap iv_repeat");
        until(() -> shows("item_content#1", "first!"));
        JsonObject c = list(jon, "weibo/queryComment", "weiboId", postId).get(0).getAsJsonObject();
        assertEquals("first!", c.get("content").getAsString());
        // userName is the commenter's name as the server stores it.
        assertEquals("Jon", c.get("userName").getAsString());
    }

    @Test
    public void b7AnswerACommentAndLikeIt() {
        String kim = users.user("13705170071", "Kim");
        String postId = post(kim, "answer me");
        String commentId = comment(kim, postId, "anyone?");
        users.user("13705170072", "Lou");
        String lou = openBlog("13705170072");
        host.step("tap iv_message#0");
        until(() -> users.shown("\"anyone?\""));
        // On the detail screen the first like button belongs to the only comment. The tap on the
        // comment's text then opens the reply box for it, and "enter" sends the reply.
        host.step("tap iv_zan#0");
        host.step("tap \"anyone?\"");
        host.step("type et_commont me!");
        host.step("enter et_commont");
        until(() -> users.shown("\"回复Kim:me!\""));
        JsonObject a = list(lou, "weibo/listCommentAnswer", "weiboId", postId, "commentId", commentId).get(0).getAsJsonObject();
        assertEquals("me!", a.get("content").getAsString());
        // answerUserName is the one who answered and answerdUserName the one answered, under the
        // server's field names.
        assertEquals("Lou", a.get("answerUserName").getAsString());
        assertEquals("Kim", a.get("answerdUserName").getAsString());
        JsonObject c = list(lou, "weibo/queryComment", "weiboId", postId).get(0).getAsJsonObject();
        assertTrue(c.get("praised").getAsBoolean());
        // The like and the answer both show on the comment itself: praised for the reader, and an
        // answer count of one.
        assertEquals(1, c.get("answerCount").getAsInt());
    }

    @Test
    public void b8DeleteOwnComment() {
        String postId = post(users.user("13705170081", "Mia"), "say something");
        String ned = users.user("13705170082", "Ned");
        comment(ned, postId, "oops");
        // The token from the app's login replaces the one from account creation, so the later
        // check asks as the logged-in user.
        ned = openBlog("13705170082");
        host.step("tap iv_message#0");
        until(() -> users.shown("\"oops\""));
        // A long press on the comment brings up its menu with the delete entry.
        host.step("hold \"oops\"");
        host.step("tap \"删除\"");
        // With no comments left, the header reads with a count of 0.
        until(() -> shows("comment_num", "评论数 (0)"));
        assertEquals(0, list(ned, "weibo/queryComment", "weiboId", postId).size());
    }

    @Test
    public void b9Forward() {
        String postId = post(users.user("13705170091", "Oli"), "pass it on");
        users.user("13705170092", "Pam");
        String pam = openBlog("13705170092");
        host.step("tap iv_transfer#0");
        // Forwarding asks for confirmation in a dialog whose text must match; "commit" confirms.
        assertEquals("确定要转发这条观博？", users.text("count"));
        host.step("tap commit");
        // The forward heads Pam's feed. Its text is a prefix, the original author's name and the
        // original content.
        until(() -> shows("zhuanfa_head#0", "转发自：Oli//pass it on"));
        assertEquals("转发成功！", users.text("snackbar_text"));
        JsonObject f = newest(pam, "weibo/listWeibo");
        assertEquals("Pam", f.get("userName").getAsString());
        // originalId ties the forward to Oli's post.
        assertEquals(postId, f.get("originalId").getAsString());
    }

    @Test
    public void b10DeleteOwnPost() {
        post(users.user("13705170101", "Qin"), "delete me");
        String qin = openBlog("13705170101");
        // The first post is Qin's own, so its drop-down menu offers delete.
        host.step("tap item_drop_down#0");
        host.step("tap delete");
        // Passes once the first row no longer shows the deleted text, whether the row went away or
        // another took its place.
        until(() -> !shows("zhuanfa_head#0", "delete me"));
        // The server must have no post left for Qin.
        assertEquals(0, list(qin, "weibo/listWeiboByUserId", "userId", users.id("13705170101")).size());
    }

    @Test
    public void b11ReportAPostAndSeeTheHistory() {
        String postId = post(users.user("13705170111", "Rex"), "buy now");
        users.user("13705170112", "Sam");
        openBlog("13705170112");
        host.step("tap item_drop_down#0");
        host.step("tap report");
        // The report screen's header names the author of the reported post.
        assertEquals("举报Rex的信息：", users.text("report_headText"));
        host.step("tap \"广告营销\"");
        host.step("type edit spam");
        host.step("tap title_select_true_bt");
        // The commit button going away means the report screen was left after the server accepted
        // the report.
        until(() -> !users.shown("commit"));
        host.step("back");
        // The report history is opened from the side drawer. Its rows show the author, the reason
        // text and the post content.
        host.step("tap draw_toggle");
        host.step("tap \"举报\"");
        until(() -> shows("name", "Rex"));
        assertEquals("spam", users.text("reason"));
        assertEquals("buy now", users.text("content"));
        host.step("tap \"spam\"");
        // Tapping a history row opens the report's detail, which shows the chosen category.
        // weibo_rel there opens the post's detail.
        assertEquals("广告营销", users.text("report_info_yuanyin"));
        host.step("tap weibo_rel");
        assertEquals(TweetDetialActivity.class, host.current().getClass());
        // The server's record of Sam's reports must point at Rex's post.
        JsonObject report = server.friends.reportsBy(users.id("13705170112")).get(0).getAsJsonObject();
        assertEquals(postId, report.get("weiboId").getAsString());
    }

    /** A blocked author's posts leave the blocker's feeds and search. */
    @Test
    public void b12BlockAnAuthor() {
        post(users.user("13705170121", "Tom"), "from Tom");
        String uma = users.user("13705170122", "Uma");
        // Uma follows Tom through the API, so his post is in both her newest and followed feeds
        // before she blocks him.
        users.call(uma, "weibo/follow", "followId", users.id("13705170121"));
        String token = openBlog("13705170122");
        host.step("tap item_drop_down#0");
        host.step("tap join_black");
        // The snackbar confirms at once. The server's blacklist is then polled, since the request
        // runs in the background.
        assertEquals("已加入黑名单", users.text("snackbar_text"));
        until(() -> list(token, "weibo/queryUserBlackList").size() == 1);
        // The feed is reloaded so the blocked author's post drops out of it.
        host.step("refresh refreshLayout");
        until(() -> !shows("zhuanfa_head#0", "from Tom"));
        assertEquals(users.id("13705170121"), list(token, "weibo/queryUserBlackList").get(0).getAsJsonObject().get("blockUserId").getAsString());
        // Neither the followed feed nor a search for his exact text may return Tom's post after
        // the block.
        assertEquals(0, list(token, "weibo/FollowlistWeibo").size());
        assertEquals(0, list(token, "weibo/searchWeibo", "content", "from Tom").size());
    }

    @Test
    public void b13FollowAndUnfollow() {
        post(users.user("13705170131", "Vic"), "follow me");
        users.user("13705170132", "Wes");
        String wes = openBlog("13705170132");
        // The follow button on the first feed row toggles. The first tap follows and changes its
        // label; the second unfollows and a snackbar says so.
        host.step("tap bt_follow#0");
        until(() -> shows("bt_follow#0", "已关注"));
        assertEquals(users.id("13705170131"), list(wes, "weibo/listFollows").get(0).getAsJsonObject().get("userId").getAsString());
        host.step("tap bt_follow#0");
        until(() -> shows("snackbar_text", "已取消关注"));
        assertEquals(0, list(wes, "weibo/listFollows").size());
    }

    @Test
    public void b14FollowsAndFans() {
        String xia = users.user("13705170141", "Xia");
        String yan = users.user("13705170142", "Yan");
        // Xia and Yan follow each other and Zed follows Yan, so Yan has one follow and two fans,
        // one of them mutual.
        users.call(xia, "weibo/follow", "followId", users.id("13705170142"));
        users.call(yan, "weibo/follow", "followId", users.id("13705170141"));
        users.call(users.user("13705170143", "Zed"), "weibo/follow", "followId", users.id("13705170142"));
        openBlog("13705170142");
        host.step("tap draw_toggle");
        // The drawer's counters: "notice" holds the follow count and "fans" the fan count.
        assertEquals("1", users.text("notice"));
        assertEquals("2", users.text("fans"));
        // menu_follow opens the follows list, where Xia shows as followed. Tab 1 is the fans list.
        host.step("tap menu_follow");
        until(() -> shows("name", "Xia"));
        assertEquals("已关注", users.text("tv_followed"));
        host.step("select tablayout 1");
        until(() -> items("rv_news") == 2);
        // Fans come with Zed, the later follower, first; Xia's row is marked as mutual.
        assertEquals("Zed", users.text("name#0"));
        assertEquals("Xia", users.text("name#1"));
        assertEquals("互相关注", users.text("tv_followed"));
    }

    @Test
    public void b15SearchPostsAndUsers() {
        post(users.user("13705170151", "Abe"), "sunset at the lake");
        users.user("13705170152", "Bea");
        openBlog("13705170152");
        host.step("tap draw_transfer");
        host.step("tap blog_jia_ss_lin");
        // The search box's text is matched regardless of case: "LAKE" finds "sunset at the lake",
        // and on the users tab "abe" finds Abe.
        host.step("type search_new_et LAKE");
        until(() -> shows("zhuanfa_head", "sunset at the lake"));
        // Tab 1 of the search screen lists users, and typing there replaces the posts query.
        host.step("select tablayout 1");
        host.step("type search_new_et abe");
        until(() -> items("rv_news") == 1);
        assertEquals("Abe", users.text("name"));
    }

    @Test
    public void b16AUsersPage() {
        String cal = users.user("13705170161", "Cal");
        post(cal, "first");
        post(cal, "second");
        users.user("13705170162", "Dee");
        openBlog("13705170162");
        // The first row's avatar opens the author's page, which lists their posts newest first and
        // their post count under "trends".
        host.step("tap item_icon#0");
        assertEquals(PersonalHomePagerActivity.class, host.current().getClass());
        until(() -> shows("zhuanfa_head#1", "first"));
        assertEquals("Cal", users.text("name"));
        assertEquals("2", users.text("trends"));
        assertEquals("second", users.text("zhuanfa_head#0"));
        assertEquals("first", users.text("zhuanfa_head#1"));
    }

    @Test
    public void b17BlogBackground() throws IOException {
        File photo = picture("b17.jpg");
        users.user("13705170171", "Eli");
        String eli = openBlog("13705170171");
        // The picture is offered to the picker before the background screen is opened from the
        // drawer's menu.
        host.step("file " + photo);
        host.step("tap draw_toggle");
        host.step("tap menu_icon");
        host.step("tap iv_background");
        host.step("tap change_bg");
        host.step("tap \"b17.jpg\"");
        // The picker here allows one picture only, as its done button shows.
        host.step("tap \"完成(1/1)\"");
        // The upload and the update run in the background. The server's account record gaining
        // weiboBackground marks their end.
        until(() -> server.accounts.byMobile("13705170171").has("weiboBackground"));
        String bg = users.call(eli, "user/queryUserWeiboInfo", "userId", users.id("13705170171")).getAsJsonObject("data")
                .get("weiboBackground").getAsString();
        assertTrue(server.qiniu.file(bg.substring(bg.indexOf("/files/") + 7)).length > 0);
        // The app keeps the new background's URL in Me too, the same one the server returns.
        assertEquals(bg, Me.getWeiboBackground());
    }

    /** Letters both ways: the one sent on the screen waits for its receiver; the one received on
     * the open screen is shown and marked read; a picture and a recording go too. */
    @Test
    public void b18PrivateLetters() throws IOException {
        File photo = picture("b18.jpg");
        String fox = users.user("13705170181", "Fox");
        post(fox, "write to me");
        users.user("13705170182", "Gil");
        String gil = openBlog("13705170182");
        // The picture is made available now for the picture letter sent later in the test.
        host.step("file " + photo);
        host.step("tap item_icon#0");
        // From the author's page, the drop menu's "message" entry opens the private letter screen
        // with Fox.
        host.step("tap iv_drop");
        host.step("tap message");
        assertEquals(PrivateMessageActivity.class, host.current().getClass());
        host.step("type et_input hello Fox");
        host.step("enter et_input");
        // Fox has no phone connected, so the letter is kept for Fox on the server, where
        // getPubOfflineMsg finds it with the sender's id.
        until(() -> list(fox, "social/getPubOfflineMsg").size() == 1);
        JsonObject sent = list(fox, "social/getPubOfflineMsg").get(0).getAsJsonObject();
        assertEquals("hello Fox", sent.get("msg").getAsString());
        assertEquals(users.id("13705170182"), sent.get("uid").getAsString());
        String foxId = users.id("13705170181"); // the receiver is kept under their name
        assertEquals("Fox", DaoManager.getInstance().getDaoSession().getBlogUserDao().load(foxId).getNickname());
        // Gil's phone must be online before Fox answers, so the answer arrives live on the open
        // screen. Nothing is then kept for Gil, which shows it was marked read.
        connected("13705170182");
        users.call(fox, "social/sendMsgPub", "dstuid", users.id("13705170182"), "msg", "hi Gil");
        until(() -> users.shown("\"hi Gil\""));
        assertEquals(0, list(gil, "social/getPubOfflineMsg").size());
        // The "+" menu's album entry sends the picture, and the voice button then records while
        // held, giving two more letters for Fox.
        host.step("tap chat_more");
        host.step("tap \"相册\"");
        host.step("tap pic");
        host.step("tap \"b18.jpg\"");
        host.step("tap \"完成(1/9)\"");
        host.step("tap voice");
        host.step("hold id_recorder_button 2000");
        until(() -> list(fox, "social/getPubOfflineMsg").size() == 3);
        JsonArray letters = list(fox, "social/getPubOfflineMsg");
        assertEquals(3, letters.size());
        // Letters come back oldest first: the text, then the picture (msgType 2, its URL in msg),
        // then the voice (msgType 1, with a duration).
        JsonObject picture = letters.get(1).getAsJsonObject();
        assertEquals(2, picture.get("msgType").getAsInt());
        String url = picture.get("msg").getAsString();
        assertTrue(server.qiniu.file(url.substring(url.indexOf("/files/") + 7)).length > 0);
        JsonObject voice = letters.get(2).getAsJsonObject();
        assertEquals(1, voice.get("msgType").getAsInt());
        assertTrue(voice.get("duration").getAsLong() > 0);
        // Once letters were exchanged, Fox is also stored in the app's user table, besides the
        // blog user table checked above.
        assertEquals("Fox", DaoManager.getInstance().getDaoSession().getUserDao().load(foxId).getNickname());
    }

    @Test
    public void b19MyCommentsAndCommentsOnMe() {
        String hana = users.user("13705170191", "Hana");
        // Each user posts and comments on the other's post, so Hana has one comment of her own and
        // one comment on her post.
        String mine = post(hana, "tell me");
        String ian = users.user("13705170192", "Ian");
        String his = post(ian, "and you?");
        comment(ian, mine, "told you");
        comment(hana, his, "me too");
        openBlog("13705170191");
        host.step("tap draw_toggle");
        host.step("tap \"消息\"");
        assertEquals(MessageActivity.class, host.current().getClass());
        // The message screen's first page lists Hana's comments with the commented post's author.
        // Page 1 lists comments on her posts, with the commenter and the post's text.
        until(() -> shows("comment_content", "me too"));
        assertEquals("Ian", users.text("blog_name"));
        host.step("page viewPager 1");
        until(() -> shows("comment_content", "told you"));
        assertEquals("Ian", users.text("name"));
        assertEquals("tell me", users.text("blog_content"));
        // Tapping the comment opens the commented post's detail, where it shows as the first
        // comment.
        host.step("tap \"told you\"");
        assertEquals(TweetDetialActivity.class, host.current().getClass());
        until(() -> shows("item_content#1", "told you"));
    }

    /** An empty post is refused on the screen and by the server. */
    @Test
    public void emptyPostRefused() {
        users.user("13705170201", "Jay");
        String jay = openBlog("13705170201");
        host.step("tap draw_transfer");
        host.step("tap blog_jia_tw_lin");
        // Only spaces are typed, which the screen treats as no content: a snackbar refuses it and
        // the publish screen stays.
        host.step("type tv_content    ");
        host.step("tap bt_submit");
        assertEquals("请编辑发布内容！", users.text("snackbar_text"));
        assertEquals(DhBlogPublishTweetActivity.class, host.current().getClass());
        // The server refuses blank content with an empty picture list with code "301", and Jay has
        // no posts afterwards.
        assertEquals("301", users.call(jay, "weibo/sendWeibo", "content", " ", "imgs", ";").get("code").getAsString());
        assertEquals(0, list(jay, "weibo/listWeiboByUserId", "userId", users.id("13705170201")).size());
    }

    /** A forward of a forward points at the first original and counts there. */
    @Test
    public void forwardOfAForward() {
        String postId = post(users.user("13705170211", "Kay"), "the original");
        String lee = users.user("13705170212", "Lee");
        // Lee forwards Kay's post through the API with no text of his own and no comment. His
        // forward is the newest post, so Max's feed shows it first.
        users.call(lee, "weibo/forwarWeibo", "weiboId", postId, "forwardContent", "", "isComment", "false");
        users.user("13705170213", "Max");
        String max = openBlog("13705170213");
        assertEquals("转发自：Kay//the original", users.text("zhuanfa_head#0"));
        host.step("tap iv_transfer#0");
        host.step("tap commit");
        // The forward is sent in the background, so the loop waits until Max's own newest post is
        // his.
        until(() -> "Max".equals(newest(max, "weibo/listWeibo").get("userName").getAsString()));
        JsonObject f = newest(max, "weibo/listWeibo");
        assertEquals("Max", f.get("userName").getAsString());
        // Forwarding a forward still points at Kay's post and carries its author and content, not
        // Lee's forward.
        assertEquals(postId, f.get("originalId").getAsString());
        assertEquals("Kay", f.get("originalUserName").getAsString());
        assertEquals("the original", f.get("content").getAsString());
        JsonObject original = list(max, "weibo/listWeiboByUserId", "userId", users.id("13705170211")).get(0).getAsJsonObject();
        // Kay's post counts both forwards, Lee's and Max's.
        assertEquals(2, original.get("forwardCount").getAsInt());
    }

    /** The newest feed comes ten posts a page, newest first; pushing the list up loads the next. */
    @Test
    public void feedPaging() {
        String nia = users.user("13705170221", "Nia");
        // Twelve posts, so the first page holds posts 12 down to 3 and the second page begins with
        // posts 2 and 1.
        for (int i = 1; i <= 12; i++) {
            post(nia, "post " + i);
        }
        users.user("13705170222", "Oto");
        openBlog("13705170222");
        // Checked straight after openBlog's wait: the first page is exactly ten rows, newest
        // first.
        assertEquals(10, items("rv_news"));
        assertEquals("post 12", users.text("zhuanfa_head#0"));
        // Loading more is repeated until the count moves from ten, at most ten times, since the
        // first pushes may only reach the list's end.
        for (int i = 0; i < 10 && items("rv_news") == 10; i++) {
            host.step("more refreshLayout"); // to the list's end, then once more
        }
        // The adapter's data are the loaded posts in order, so rows 10 and 11 are the first two of
        // the second page.
        List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) host.find("rv_news")).getAdapter()).getData();
        assertTrue(rows.size() > 10); // the next page, with the posts of earlier tests after these
        assertEquals("post 2", ((ListBlogEntity.DataBean) rows.get(10)).getContent());
        assertEquals("post 1", ((ListBlogEntity.DataBean) rows.get(11)).getContent());
    }

    /** Following shows on both users' pages, and unfollowing takes it off both. */
    @Test
    public void followCountedOnBothPages() {
        post(users.user("13705170231", "Pia"), "my page");
        post(users.user("13705170232", "Quin"), "and mine");
        // Quin posted last, so the first feed row is Quin's own post and the second is Pia's.
        openBlog("13705170232");
        host.step("tap item_icon#1");
        until(() -> shows("name", "Pia"));
        assertEquals("0", users.text("fans"));
        // Pia is followed from her page through its drop menu. Going back and reopening the page
        // reloads her counters.
        host.step("tap iv_drop");
        host.step("tap follow");
        host.step("back");
        host.step("tap item_icon#1");
        until(() -> shows("fans", "1"));
        host.step("back");
        // Quin's own page shows one follow after the follow made on Pia's page.
        host.step("tap item_icon#0");
        until(() -> shows("name", "Quin"));
        assertEquals("1", users.text("follow"));
        host.step("back");
        // The feed is reloaded and given a second before Pia's page is opened again, so the page's
        // menu knows of the follow and offers to undo it.
        host.step("refresh refreshLayout");
        host.step("wait 1000");
        host.step("tap item_icon#1");
        host.step("tap iv_drop");
        // The menu entry now reads as unfollow. Tapping it takes the follow off both counters.
        assertEquals("取消关注", users.text("follow"));
        host.step("tap follow");
        host.step("back");
        host.step("tap item_icon#1");
        until(() -> shows("name", "Pia"));
        assertEquals("0", users.text("fans"));
        host.step("back");
        host.step("tap item_icon#0");
        until(() -> shows("name", "Quin"));
        assertEquals("0", users.text("follow"));
    }

    @Test
    public void searchFindingNothing() {
        post(users.user("13705170241", "Ray"), "something");
        users.user("13705170242", "Sue");
        String sue = openBlog("13705170242");
        host.step("tap draw_transfer");
        host.step("tap blog_jia_ss_lin");
        host.step("type search_new_et nowhere");
        // A fixed wait, since an empty result gives no change to poll for.
        host.step("wait 1000");
        assertEquals(0, items("rv_news"));
        host.step("select tablayout 1");
        assertEquals(0, items("rv_news"));
        // The users search on the server finds nobody for the same text.
        assertEquals(0, list(sue, "weibo/searchUsers", "name", "nowhere").size());
    }

    /** A report needs a reason, and its explanation at most 120 characters. */
    @Test
    public void reportWithNoReasonOrTooLong() {
        String postId = post(users.user("13705170251", "Ted"), "report me");
        users.user("13705170252", "Ula");
        String ula = openBlog("13705170252");
        host.step("tap item_drop_down#0");
        host.step("tap report");
        // Submitting with no reason chosen is refused with a toast.
        host.step("tap title_select_true_bt");
        assertEquals("请选择举报原因", toast());
        host.step("tap \"其他\"");
        // 121 characters, one past the limit: the new char array holds 121 NUL characters, each
        // replaced by 'x'.
        host.step("type edit " + new String(new char[121]).replace('\0', 'x'));
        host.step("tap title_select_true_bt");
        assertEquals("举报说明超出字数限制", toast());
        // The report screen stays open after both refusals.
        assertTrue(users.shown("commit"));
        // The server refuses a report with empty content and one whose reportReason is 121
        // characters long; Ula ends up with no reports.
        assertEquals("301", users.call(ula, "user/reportWeibo", "weiboId", postId, "reportReason", "why", "reportContent", "").get("code").getAsString());
        assertEquals("301", users.call(ula, "user/reportWeibo", "weiboId", postId, "reportContent", "其他",
                "reportReason", new String(new char[121]).replace('\0', 'x')).get("code").getAsString());
        assertEquals(0, list(ula, "user/getUserReportList").size());
    }

    /** The post author's canComment: 1 lets nobody else comment, 2 only whom the author follows. */
    @Test
    public void commentRefusedByTheAuthorsChoice() {
        String val = users.user("13705170261", "Val");
        String postId = post(val, "quiet please");
        // Val sets typeId 1 through the API, so nobody else may comment on Val's posts.
        users.call(val, "user/canComment", "typeId", "1");
        users.user("13705170262", "Wim");
        String wim = openBlog("13705170262");
        host.step("tap iv_message#0");
        host.step("type et_commont hey");
        host.step("tap iv_repeat");
        // The refusal comes back as a toast after the request, and the server keeps no comment.
        until(() -> "对方设置了评论权限，你不能评论".equals(toast()));
        assertEquals(0, list(wim, "weibo/queryComment", "weiboId", postId).size());
        // With typeId 2, only users whom Val follows may comment. Wim is not one of them, so a
        // second send leaves no comment.
        users.call(val, "user/canComment", "typeId", "2");
        host.step("tap iv_repeat");
        assertEquals(0, list(wim, "weibo/queryComment", "weiboId", postId).size());
        // Once Val follows Wim, the same send is accepted and one comment is stored.
        users.call(val, "weibo/follow", "followId", users.id("13705170262"));
        host.step("tap iv_repeat");
        until(() -> list(wim, "weibo/queryComment", "weiboId", postId).size() == 1);
    }

    /** A recalled letter turns into a notice on both sides. */
    @Test
    public void letterRecalled() {
        String xan = users.user("13705170271", "Xan");
        post(xan, "letters welcome");
        users.user("13705170272", "Yul");
        openBlog("13705170272");
        host.step("tap item_icon#0");
        host.step("tap iv_drop");
        host.step("tap message");
        host.step("type et_input oops wrong one");
        host.step("enter et_input");
        // The letter shows on Yul's screen once sent; a long press on it offers the withdraw
        // entry.
        until(() -> users.shown("\"oops wrong one\""));
        host.step("hold \"oops wrong one\"");
        host.step("tap withdraw");
        until(() -> users.shown("\"你撤回了一条消息\""));
        JsonObject l = list(xan, "social/getPubOfflineMsg").get(0).getAsJsonObject();
        // Xan's kept letter is replaced by the recall notice, msgType 8, which names the sender.
        assertEquals(8, l.get("msgType").getAsInt());
        assertEquals("Yul撤回了一条消息", l.get("msg").getAsString());
    }
}

/*
 * Drives the app's contacts and friend screens through Host steps while every other account acts
 * straight on the server with Users calls, then checks that the screens and the server's answers
 * agree. Each test starts from the login screen with no session, makes accounts with users.user,
 * links them with users.befriend and logs one in with users.logIn; both return the token later
 * used for API reads. Screen state is read by view id through users.text, users.rows and
 * users.shown, and server state through the list and info helpers, which unwrap the answer's data
 * member. Each test uses its own set of mobiles.
 */
package com.dh.journey.ui.activity.chat;


import com.dh.journey.Host;
import com.dh.journey.Users;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.ui.activity.login.LoginActivity;
import com.dh.journey.widget.chat.SwitchButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;


import standin.server.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The contacts and friends jobs on the app's own screens, logged in as one user; the other
 * user acts through the API with their own token. */
@RunWith(Host.Runner.class)
public class FriendJobsTest {
    /**
     * Taken from the runner's static field, so every test here talks to the same server object;
     * some assertions read its stores (friends, accounts) directly instead of going through the
     * API.
     */
    private final StandinServer server = Host.Runner.server;
    private Host host;
    private Users users;

    @Before
    public void loggedOut() {
        // Token, Params token and stored preferences are all cleared before the Host is built, so
        // the login screen opens with no session left by an earlier test.
        Me.setToken("");
        Params.setToken(null);
        UserSPHelper.getInstance().clear();
        host = new Host(System.out);
        users = new Users(server, host);
        // Every test begins on LoginActivity; the logging in happens later, inside users.logIn.
        host.start(LoginActivity.class, 500);
    }

    /** The answer's data list of this user's friend list, friend requests or the like. */
    private JsonArray list(String token, String path) {
        // With Gson this gives null when the answer has no data member, and throws when data is
        // not an array.
        return users.call(token, path).getAsJsonArray("data");
    }

    /**
     * Sends the other user's id as the userId parameter; used where the answer depends on the pair
     * of users, as in the per-friend settings test.
     */
    private JsonObject info(String token, String path, String userId) {
        return users.call(token, path, "userId", userId).getAsJsonObject("data");
    }

    /** From the main screen to a friend's page through the contacts tab. */
    private void openFriend(String name) {
        // Needs the main screen showing; the second tap finds the row by its visible text, and the
        // class check stops later steps from running on the wrong screen.
        host.step("tap chat_action_list");
        host.step("tap \"" + name + "\"");
        assertEquals(FriendHomePagerActivity.class, host.current().getClass());
    }

    /**
     * The friend changes name and avatar through the API after the list was first shown, so the
     * page, the list after going back and the local database must all pick up the server's new
     * values.
     */
    @Test
    public void f1BrowseFriendList() {
        String bob = users.user("13705130012", "Bob");
        // befriend takes each side's token and mobile; here the first user's token comes straight
        // from users.user.
        users.befriend(users.user("13705130011", "Amy"), "13705130011", bob, "13705130012");
        users.logIn("13705130011");
        host.step("tap chat_action_list");
        assertEquals("Bob", users.text("name"));
        // the friend's new name and avatar show: the list carries them as they are now
        users.call(bob, "user/modifyUser", "name", "小博", "headPortrait", "http://127.0.0.1/files/bob.png");
        host.step("tap \"Bob\"");
        assertEquals("小博", users.text("name"));
        // The road number row shows a fixed prefix followed by the friend's user id.
        assertEquals("路程号： " + users.id("13705130012"), users.text("roadid"));
        host.step("back");
        assertEquals("小博", users.text("name"));
        // The avatar is checked in the greenDAO user table by the friend's id, not on screen.
        assertEquals("http://127.0.0.1/files/bob.png",
                DaoUtils.getUserManager().getUserById(users.id("13705130012")).getHeadimage());
        // found by the name's full spelling, under its first letter
        host.step("type filter_edit xiaobo");
        // Dumps the current screen to System.out, the stream the Host was built with.
        host.print();
        // Each row prints as its catalog letter and name; typing the full spelling of the new
        // Chinese name leaves one row, filed under X.
        assertEquals("[[catalog] X | [name] 小博]", users.rows("list_name").toString());
    }

    /** A row of the filtered list opens that row's friend. */
    @Test
    public void f1TapFilteredFriend() {
        // Two friends, so the filter must really drop a row: "Ca" leaves one, and tapping it must
        // open that friend's page.
        String amy = users.user("13705130131", "Amy");
        users.befriend(amy, "13705130131", users.user("13705130132", "Bob"), "13705130132");
        users.befriend(amy, "13705130131", users.user("13705130133", "Cat"), "13705130133");
        users.logIn("13705130131");
        host.step("tap chat_action_list");
        host.step("type filter_edit Ca");
        assertEquals("[[catalog] C | [name] Cat]", users.rows("list_name").toString());
        host.step("tap \"Cat\"");
        assertEquals(FriendHomePagerActivity.class, host.current().getClass());
        assertEquals("Cat", users.text("name"));
    }

    /** A request waits for the asked user: in their requests (and pushed to them), in no friend list. */
    @Test
    public void f2FindUserByMobileAndAsk() {
        // The asked user never logs in here; everything on their side is checked through the API
        // and the push poll.
        String cat = users.user("13705130022", "Cat");
        users.user("13705130021", "Dan");
        String dan = users.logIn("13705130021");
        host.step("tap chat_action_list");
        host.step("tap new_friend");
        host.step("type search 13705130022");
        // Entering the search submits it; the result row is then tapped to reach the user's page
        // with its add button.
        host.step("enter search");
        assertEquals("Cat", users.text("query_user"));
        host.step("tap rel");
        assertEquals("添加好友", users.text("send_mes"));
        host.step("tap send_mes");
        host.print();
        assertEquals("请求已发送", users.text("snackbar_text"));
        // The asked user's request list holds one entry naming the asker, with status 0 while it
        // waits.
        JsonObject request = list(cat, "user/queryAddFriendApplyMsg").get(0).getAsJsonObject();
        assertEquals(users.id("13705130021"), request.get("applyUserId").getAsString());
        assertEquals("Dan", request.get("name").getAsString());
        assertEquals(0, request.get("status").getAsInt());
        // Neither side has a friend yet: sending a request alone changes no friend list.
        assertEquals(0, list(dan, "user/getFriendsList").size());
        assertEquals(0, list(cat, "user/getFriendsList").size());
        // Polls pushes for the asked user's id from the start (after 0) with no token; extras is a
        // JSON string whose data member is itself a JSON string, so both are parsed in turn.
        JsonArray pushed = users.get(null, "/push/poll", "alias", users.id("13705130022"), "after", "0").getAsJsonArray();
        JsonObject extras = new JsonParser().parse(pushed.get(0).getAsJsonObject().get("extras").getAsString())
                .getAsJsonObject();
        assertEquals(52, extras.get("cometProtocol").getAsInt());
        assertEquals("Dan", new JsonParser().parse(extras.get("data").getAsString()).getAsJsonObject()
                .get("name").getAsString());
    }

    /** A request reaches the asked user's phone as a push; accepting makes both friends: each is in
     * the other's list. */
    @Test
    public void f3AcceptRequest() {
        String fay = users.user("13705130031", "Fay");
        String eve = users.user("13705130032", "Eve");
        // The token returned by logIn replaces the one from users.user, and the later API reads
        // use it.
        fay = users.logIn("13705130031");
        users.call(eve, "user/addFriendApply", "friendUserId", users.id("13705130031"), "applyContent", "I am Eve", "addWay", "2");
        // A long wait so the request's push reaches the app before the contacts tab is opened.
        host.step("wait 10000");
        host.step("tap chat_action_list");
        assertTrue(users.shown("unread_num")); // a request waits
        // Tapping the notification by its text must land on the new friends screen showing the
        // request's message.
        host.step("notice \"Eve请求添加您为好友\"");
        assertEquals(NewFriendActivity.class, host.current().getClass());
        assertEquals("I am Eve", users.text("content"));
        host.step("tap \"Eve\"");
        assertEquals("通过验证", users.text("send_mes"));
        host.step("tap send_mes");
        // Accepting keeps the user on the same screen; only the row's status text changes.
        assertEquals(NewFriendActivity.class, host.current().getClass());
        assertEquals("已同意", users.text("status"));
        host.step("back");
        host.print();
        assertEquals("Eve", users.text("name"));
        // Once accepted, the unread badge on the contacts tab is gone.
        assertFalse(users.shown("unread_num"));
        assertEquals(users.id("13705130032"), list(fay, "user/getFriendsList").get(0).getAsJsonObject()
                .get("friendUserId").getAsString());
        assertEquals(users.id("13705130031"), list(eve, "user/getFriendsList").get(0).getAsJsonObject()
                .get("friendUserId").getAsString());
    }

    @Test
    public void f4FriendPage() {
        String hal = users.user("13705130042", "Hal");
        users.befriend(users.user("13705130041", "Gus"), "13705130041", hal, "13705130042");
        users.logIn("13705130041");
        openFriend("Hal");
        host.print();
        assertEquals("Hal", users.text("name"));
        assertEquals("路程号： " + users.id("13705130042"), users.text("roadid"));
        assertEquals("13705130042", users.text("phone"));
        // No group was made, so the common groups count shows zero.
        assertEquals("0个", users.text("common_group"));
        host.step("tap send_mes");
        assertEquals(PersonalChatActivity.class, host.current().getClass());
        assertEquals("Hal", users.text("text_title"));
    }

    /** The remark is the asking user's own; too long a remark and a fourth phone are refused. */
    @Test
    public void f5RemarkAndPhones() {
        String jon = users.user("13705130052", "Jon");
        users.befriend(users.user("13705130051", "Ivy"), "13705130051", jon, "13705130052");
        String ivy = users.logIn("13705130051");
        openFriend("Jon");
        host.step("tap series_rel");
        // A remark of eight letters is refused and nothing is saved; the five-letter one tried
        // later is taken.
        host.step("type et_remark Jonathan");
        host.step("tap submit");
        assertEquals("备注名过长", users.text("snackbar_text"));
        assertEquals("", list(ivy, "user/getFriendsList").get(0).getAsJsonObject().get("remarkName").getAsString());
        // Three taps on the add icons; the snackbar after them gives the limit of three phones.
        host.step("tap iv_add_remarks#0");
        host.step("tap iv_add_remarks#1");
        host.step("tap iv_add_remarks#2");
        assertEquals("最多只能添加3条", users.text("snackbar_text"));
        host.step("type et_remark_mobile#0 13705130053");
        host.step("type et_remark Jonny");
        host.step("tap submit");
        host.print();
        assertEquals("Jonny", users.text("name"));
        // With a remark set, the page shows the remark as name and the friend's own name as
        // nickname.
        assertEquals("昵称：Jon", users.text("nick_name"));
        host.step("back");
        assertEquals("Jonny", users.text("name"));
        assertEquals("Jonny", list(ivy, "user/getFriendsList").get(0).getAsJsonObject().get("remarkName").getAsString());
        // Read from the server's friend store, keyed by the owner's id and then the friend's id.
        assertEquals("13705130053", server.friends.mobiles(server.accounts.byMobile("13705130051").get("id").getAsString(), server.accounts.byMobile("13705130052").get("id").getAsString()));
        // The friend's own entry for the asking user keeps an empty remark.
        assertEquals("", list(jon, "user/getFriendsList").get(0).getAsJsonObject().get("remarkName").getAsString());
    }

    /** "不看他", "不让他看我" and the block are the asking user's own. */
    @Test
    public void f6FriendSettings() {
        String lou = users.user("13705130062", "Lou");
        users.befriend(users.user("13705130061", "Kim"), "13705130061", lou, "13705130062");
        String kim = users.logIn("13705130061");
        openFriend("Lou");
        host.step("tap iv_more");
        // All three switches are turned on from the friend's more screen before going back.
        host.step("switch group_no_his_switch");
        host.step("switch group_no_me_switch");
        host.step("switch group_backlist_switch");
        assertTrue(((SwitchButton) host.find("group_backlist_switch")).isChecked());
        host.step("back");
        assertTrue(users.shown("iv_unlook_his"));
        assertTrue(users.shown("iv_disallow_look"));
        // The asking user's view of the friend has all three flags set to 1.
        JsonObject lou4kim = info(kim, "user/queryUserBaseInfo", users.id("13705130062"));
        assertEquals(1, lou4kim.get("blackList").getAsInt());
        assertEquals(1, lou4kim.get("buKanTa").getAsInt());
        assertEquals(1, lou4kim.get("buRangTaKan").getAsInt());
        // The friend's view of the asking user, through another endpoint, has all three at 0: the
        // settings go one way only.
        JsonObject kim4lou = info(lou, "user/queryUserMomentInfo", users.id("13705130061"));
        assertEquals(0, kim4lou.get("blackList").getAsInt());
        assertEquals(0, kim4lou.get("buKanTa").getAsInt());
        assertEquals(0, kim4lou.get("buRangTaKan").getAsInt());
        assertEquals("Lou", list(kim, "user/queryUserBlackList").get(0).getAsJsonObject().get("userName").getAsString());
        // The block lands in the user black list only; the blog black list stays empty.
        assertEquals(0, list(kim, "weibo/queryUserBlackList").size());
    }

    /** A tag needs a name; it keeps its members. */
    @Test
    public void f7Tags() {
        String ned = users.user("13705130072", "Ned");
        users.befriend(users.user("13705130071", "Mia"), "13705130071", ned, "13705130072");
        String mia = users.logIn("13705130071");
        host.step("tap chat_action_list");
        // Friends tab, then selecting the friend and committing twice, leads to the screen that
        // creates a tag.
        host.step("tap friends");
        host.step("tap iv_more");
        host.step("tap \"Ned\"");
        host.step("tap text_commit");
        host.step("tap commit");
        assertEquals("创建组", users.text("text_title"));
        // Submitting with no name shows a prompt, and the server still lists no tag.
        host.step("tap submit");
        assertEquals("请输入分组名", users.text("snackbar_text"));
        assertEquals(0, list(mia, "user/listUserGroupByUserId").size());
        host.step("type name Classmates");
        host.step("tap submit");
        host.print();
        assertEquals("组", users.text("text_title"));
        assertEquals("Classmates", users.text("title_name"));
        JsonObject tag = list(mia, "user/listUserGroupByUserId").get(0).getAsJsonObject();
        // Members are fetched by the new tag's id; only the chosen friend is in it.
        JsonArray members = users.call(mia, "user/getUserFromUserGroup", "userGroupId", tag.get("id").getAsString())
                .getAsJsonArray("data");
        assertEquals(1, members.size());
        assertEquals("Ned", members.get(0).getAsJsonObject().get("userName").getAsString());
        // the tag's first row opens its editing: a new name
        host.step("tap \"Classmates\"");
        host.step("tap \"添加成员\"");
        host.print();
        assertEquals("编辑组", users.text("text_title"));
        host.step("type name Teammates");
        host.step("tap submit");
        host.print();
        // The rename changes the existing first tag rather than adding a second one.
        assertEquals("Teammates", list(mia, "user/listUserGroupByUserId").get(0).getAsJsonObject().get("groupName").getAsString());
    }

    @Test
    public void f8GroupsInCommon() {
        String pam = users.user("13705130082", "Pam");
        users.befriend(users.user("13705130081", "Oli"), "13705130081", pam, "13705130082");
        users.logIn("13705130081");
        openFriend("Pam");
        host.step("tap common_rel");
        host.print();
        assertEquals(CommonActivity.class, host.current().getClass());
        // No group was made for the pair, so the title's count is zero.
        assertEquals("共同的群（0）", users.text("text_title"));
    }

    @Test
    public void searchByRoadIdAndNotFound() {
        users.user("13705130092", "Ray");
        users.user("13705130091", "Qin");
        users.logIn("13705130091");
        host.step("tap chat_action_list");
        host.step("tap new_friend");
        // An unknown mobile and a short number get the same not found message.
        host.step("type search 13705139999");
        host.step("enter search");
        assertEquals("没有该用户", users.text("snackbar_text"));
        host.step("type search 99999");
        host.step("enter search");
        assertEquals("没有该用户", users.text("snackbar_text"));
        // Searching by the user id, which is the road number, finds the user.
        host.step("type search " + users.id("13705130092"));
        host.step("enter search");
        assertEquals("Ray", users.text("query_user"));
    }

    /** A blog block is the blocker's own, and the main screen takes it into the ids that the blog's
     * square leaves out. */
    @Test
    public void blogBlockHidesTheUser() {
        String vic = users.user("13705130102", "Vic");
        users.befriend(users.user("13705130101", "Uma"), "13705130101", vic, "13705130102");
        String uma = users.logIn("13705130101");
        // Right after login the local list of blocked blog ids is empty.
        assertEquals("", Me.getBlackIds());
        // The block is made through the API, not the screen; opening a friend and coming back
        // makes the main screen reload it.
        users.call(uma, "weibo/addUserToBlackList", "blockUserId", users.id("13705130102"));
        openFriend("Vic");
        host.step("back");
        // With one blocked user the stored value is just that one id.
        assertEquals(users.id("13705130102"), Me.getBlackIds());
        // The block is one-way and does not touch the user black list.
        assertEquals(0, list(vic, "weibo/queryUserBlackList").size());
        assertEquals(0, list(uma, "user/queryUserBlackList").size());
    }

    @Test
    public void deleteRemovesFromBothLists() {
        String wes = users.user("13705130111", "Wes");
        String xia = users.user("13705130112", "Xia");
        users.befriend(wes, "13705130111", xia, "13705130112");
        // A second friend keeps the list non-empty, so after the delete the remaining row can be
        // checked.
        users.befriend(wes, "13705130111", users.user("13705130113", "Yan"), "13705130113");
        wes = users.logIn("13705130111");
        openFriend("Xia");
        host.step("tap iv_more");
        host.step("tap group_delete_btn");
        assertEquals("是否删除该好友?", users.text("title"));
        host.step("tap commit");
        // Robolectric's ShadowToast records the toast; after it the app is back on DhChatActivity.
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertEquals(DhChatActivity.class, host.current().getClass());
        assertEquals("Yan", users.text("name"));
        // The deleter keeps one friend and the deleted friend keeps none.
        assertEquals(1, list(wes, "user/getFriendsList").size());
        assertEquals(0, list(xia, "user/getFriendsList").size());
    }

    @Test
    public void reportIsKept() {
        String abe = users.user("13705130122", "Abe");
        users.befriend(users.user("13705130121", "Zed"), "13705130121", abe, "13705130122");
        users.logIn("13705130121");
        openFriend("Abe");
        host.step("tap iv_more");
        host.step("tap group_report_rel");
        assertEquals("投诉Abe：", users.text("report_headText"));
        // The category is picked by its text and a reason is typed before confirming.
        host.step("tap \"广告营销\"");
        host.step("type edit spam");
        host.step("tap title_select_true_bt");
        assertEquals("您的投诉已提交，我们会尽快处理！", users.text("text2"));
        // Read from the server's report store by the reporter's id; reportContent holds the picked
        // category and reportReason the typed text.
        JsonObject report = server.friends.reportsBy(users.id("13705130121")).get(0).getAsJsonObject();
        assertEquals(users.id("13705130122"), report.get("reportUserId").getAsString());
        assertEquals("广告营销", report.get("reportContent").getAsString());
        assertEquals("spam", report.get("reportReason").getAsString());
    }
}

package com.dh.journey.ui.activity.chat;

import com.dh.journey.Host;
import com.dh.journey.Users;
import com.dh.journey.chat.ChatClient;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.ui.activity.login.LoginActivity;
import com.dh.journey.widget.chat.SwitchButton;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.StandinServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The group settings and administration jobs on the app's own screens, logged in as one
 * user; the other members act through the API with their own tokens. */
@RunWith(Host.Runner.class)
public class GroupAdminJobsTest {
    private final StandinServer server = Host.Runner.server;
    private Host host;
    private Users users;

    @Before
    public void loggedOut() {
        ChatClient.getInstance().loginOut();
        Me.setToken("");
        Params.setToken(null);
        UserSPHelper.getInstance().clear();
        host = new Host(System.out);
        users = new Users(server, host);
        host.start(LoginActivity.class, 500);
    }

    @After
    public void signOut() {
        ChatClient.getInstance().loginOut();
    }

    /** A group "Club" of the token's user (its master) with the others, made through the API; its id. */
    private String club(String token, String... mobiles) {
        return users.group(token, "Club", 0, mobiles);
    }

    /** The group as the server tells it to the token's user: {group, user}. */
    private JsonObject info(String token, String groupId) {
        return users.call(token, "social/group/info", "groupId", groupId).getAsJsonObject("data");
    }

    private List<String> members(String token, String groupId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement m : users.call(token, "social/group/members", "groupId", groupId).getAsJsonArray("data")) {
            ids.add(m.getAsJsonObject().get("uid").getAsString());
        }
        return ids;
    }

    /** From the main screen to the group's chat through the contacts' group list. */
    private void openGroup() {
        users.openGroup("Club");
    }

    private void openDetails() {
        openGroup();
        host.step("tap right_img");
        assertEquals(GroupDetailsActivity.class, host.current().getClass());
    }

    private boolean on(String target) {
        return ((SwitchButton) host.find(target)).isChecked();
    }

    /** Do-not-disturb and join approval go to the server; the temporary switch asks for a due date
     * (today's, at its end) and off makes the group fixed again; each switch shows the server's state
     * when the screen opens. */
    @Test
    public void g8GroupSettings() {
        users.user("13705210012", "Bob");
        users.user("13705210011", "Amy");
        String amy = users.logIn("13705210011");
        String gid = club(amy, "13705210012");
        openDetails();
        assertFalse(on("group_nodisturbing_switch"));
        host.step("switch group_nodisturbing_switch");
        host.step("switch group_togrouphost_switch");
        host.step("tap group_expire_rel");
        assertTrue(ShadowToast.showedToast("本群还不是临时群，所有没有到期日"));
        host.step("switch group_shottime_switch");
        assertEquals("到期日", users.text("text_title"));
        host.step("tap text_commit");
        assertEquals(GroupDetailsActivity.class, host.current().getClass());
        JsonObject info = info(amy, gid);
        assertTrue(info.getAsJsonObject("user").get("groupNoDisturbing").getAsBoolean());
        JsonObject g = info.getAsJsonObject("group");
        assertTrue(g.get("joinValidation").getAsBoolean());
        assertEquals(1, g.get("type").getAsInt());
        Calendar due = Calendar.getInstance();
        due.set(Calendar.HOUR_OF_DAY, 23);
        due.set(Calendar.MINUTE, 59);
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        assertEquals(due.getTimeInMillis(), g.get("dueDate").getAsLong());
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(due.getTime()), users.text("group_expire_text"));
        users.call(amy, "social/group/setGroupNoDisturbing", "groupId", gid, "nodisturbing", "false"); // elsewhere
        host.step("back");
        host.step("tap right_img");
        assertFalse(on("group_nodisturbing_switch"));
        assertTrue(on("group_togrouphost_switch"));
        assertTrue(on("group_shottime_switch"));
        host.step("switch group_shottime_switch");
        assertEquals(0, info(amy, gid).getAsJsonObject("group").get("type").getAsInt());
        assertEquals("", users.text("group_expire_text"));
    }

    /** The master renames the group, sets an own nickname in it, posts the notice and makes a
     * picture of the phone the group's avatar (uploaded to the Qiniu stand-in). */
    @Test
    public void g9RenameNicknameNoticeAvatar() throws Exception {
        String bob = users.user("13705210022", "Bob");
        users.user("13705210021", "Amy");
        String amy = users.logIn("13705210021");
        String gid = club(amy, "13705210022");
        File photo = new File(Files.createTempDirectory("pic").toFile(), "logo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        host.step("file " + photo);
        openDetails();
        host.step("tap group_name_rel");
        host.step("type edit Hikers");
        host.step("tap text_commit");
        assertTrue(ShadowToast.showedToast("修改成功"));
        assertEquals("Hikers", users.text("group_name_text"));
        host.step("tap group_personname_rel");
        host.step("type edit Captain");
        host.step("tap text_commit");
        assertEquals("Captain", users.text("group_personname_text"));
        host.step("tap group_notice_rel");
        host.step("type board_edit Sunday at nine");
        host.step("tap text_commit");
        assertEquals("Sunday at nine", users.text("group_notice_text"));
        host.step("tap group_head");
        host.step("tap group_logo_btn");
        host.step("tap \"logo.png\"");
        host.step("tap \"完成(1/1)\"");
        for (int i = 0; i < 50 && !users.shown("snackbar_text"); i++) {
            host.settle(200); // the upload
        }
        assertEquals("修改成功", users.text("snackbar_text"));
        JsonObject g = info(bob, gid).getAsJsonObject("group");
        assertEquals("Hikers", g.get("name").getAsString());
        assertEquals("Sunday at nine", g.get("notice").getAsString());
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(g.get("logo").getAsString()).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), r.body().bytes());
        }
        assertEquals("Captain", info(amy, gid).getAsJsonObject("user").get("groupNickname").getAsString());
    }

    /** The master invites a friend from the member grid's "+", removes a member with its "-" and
     * hands the group to another member. */
    @Test
    public void g10InviteRemoveTransfer() {
        users.user("13705210032", "Bob");
        String cat = users.user("13705210033", "Cat");
        users.befriend(users.user("13705210031", "Amy"), "13705210031", cat, "13705210033");
        users.call(cat, "user/modifyUser", "headPortrait", "http://127.0.0.1/files/cat.png");
        String amy = users.logIn("13705210031");
        String gid = club(amy, "13705210032");
        openDetails();
        host.step("tap img#2"); // Amy, Bob, "+", "-"
        assertEquals("选择好友", users.text("text_title"));
        host.step("tap \"Cat\"");
        host.step("tap text_commit");
        assertTrue(ShadowToast.showedToast("邀请成功"));
        assertEquals(Arrays.asList(users.id("13705210031"), users.id("13705210032"), users.id("13705210033")),
                members(amy, gid));
        host.step("tap img#4"); // Amy, Bob, Cat, "+", "-"
        assertEquals("删减成员", users.text("text_title"));
        host.step("tap \"Bob\"");
        host.step("tap text_commit");
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertEquals(Arrays.asList(users.id("13705210031"), users.id("13705210033")), members(amy, gid));
        host.step("tap group_makeover_rel");
        assertEquals("群主转让", users.text("text_title"));
        host.step("tap \"Cat\"");
        host.step("tap text_commit");
        assertTrue(ShadowToast.showedToast("转让成功"));
        assertEquals(users.id("13705210033"),
                info(amy, gid).getAsJsonObject("group").getAsJsonObject("master").get("uid").getAsString());
        assertFalse(users.shown("group_host_lin")); // the master's rows are gone
    }

    /** The master lets in a user whom a member invited while join approval is on: the invitation's
     * row in the group chat opens its details, and passing it makes the user a member. */
    @Test
    public void g11ApproveInvitation() {
        String bob = users.user("13705210042", "Bob");
        users.user("13705210043", "Cat");
        users.user("13705210041", "Amy");
        String amy = users.logIn("13705210041");
        String gid = club(amy, "13705210042");
        users.call(amy, "social/group/setJoinValidation", "groupId", gid, "joinValidation", "true");
        users.call(bob, "social/group/invite", "groupId", gid, "users", users.uids("13705210043"), "joinWay", "1");
        host.step("wait 1000");
        host.step("tap \"Club\""); // the conversation
        host.step("tap select");
        assertEquals("邀请详情", users.text("text_title"));
        host.step("tap pass");
        assertEquals(GroupchatActivity.class, host.current().getClass());
        assertTrue(members(amy, gid).contains(users.id("13705210043")));
        assertFalse(users.shown("select"));
    }

    /** A member who is not the master may not rename the group: the screen says so, and the server
     * refuses it too. */
    @Test
    public void nonMasterMayNotRename() {
        users.user("13705210052", "Bob");
        String amy = users.user("13705210051", "Amy");
        String gid = club(amy, "13705210052");
        String bob = users.logIn("13705210052");
        openDetails();
        host.step("tap group_name_rel");
        assertTrue(ShadowToast.showedToast("您不是管理员，无权操作"));
        assertEquals(GroupDetailsActivity.class, host.current().getClass());
        assertNotEquals("200", users.call(bob, "social/group/setGroupName", "groupId", gid, "name", "Mine")
                .get("code").getAsString());
        assertEquals("Club", info(amy, gid).getAsJsonObject("group").get("name").getAsString());
    }

    /** A removed member's open chat is told (cometProtocol 50); the group's later messages no longer
     * reach them, and the server refuses their next message. */
    @Test
    public void removedMemberGetsNoMore() {
        users.user("13705210062", "Bob");
        String amy = users.user("13705210061", "Amy");
        String gid = club(amy, "13705210062");
        String bob = users.logIn("13705210062");
        openGroup();
        users.call(amy, "social/group/kick", "groupId", gid, "users", users.uids("13705210062"));
        users.call(amy, "social/group/sendMsg", "groupId", gid, "msg", "still there?");
        host.step("wait 1000");
        String chat = String.join("\n", users.rows("chat_list"));
        assertTrue(chat.contains("'Bob'被Amy移出了该群"));
        assertFalse(chat.contains("still there?"));
        assertEquals(0, users.call(bob, "social/group/getOfflineMsg").getAsJsonArray("data").size());
        host.step("tap layout_edit");
        host.step("type et_input hello");
        host.step("tap bt_sendMsg");
        assertTrue(ShadowToast.showedToast("您已不在该群中"));
        assertEquals(0, users.call(amy, "social/group/getOfflineMsg").getAsJsonArray("data").size());
    }

    /** With join approval on, a member's invitation from the screen waits: the friend is no member
     * yet, and the master has the invitation to approve; once approved, its row reaches the inviter's
     * chat once. */
    @Test
    public void invitationWaitsOnApproval() {
        String bob = users.user("13705210072", "Bob");
        users.befriend(bob, "13705210072", users.user("13705210073", "Cat"), "13705210073");
        String amy = users.user("13705210071", "Amy");
        String gid = club(amy, "13705210072");
        users.call(amy, "social/group/setJoinValidation", "groupId", gid, "joinValidation", "true");
        users.logIn("13705210072");
        openDetails();
        host.step("tap img#2"); // Amy, Bob, "+"
        host.step("tap \"Cat\"");
        host.step("tap text_commit");
        assertTrue(ShadowToast.showedToast("邀请成功"));
        assertEquals(Arrays.asList(users.id("13705210071"), users.id("13705210072")), members(amy, gid));
        JsonObject asked = users.call(amy, "social/group/getOfflineMsg").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(9, asked.get("msgType").getAsInt());
        assertTrue(asked.get("extMsg").getAsString().contains("\"dstuid\":\"" + users.id("13705210073") + "\""));
        host.step("back"); // the chat
        users.call(amy, "social/group/invite", "groupId", gid, "users", users.uids("13705210073"), "joinWay", "1",
                "inviterId", users.id("13705210072"));
        host.step("wait 1000");
        assertEquals(1, Collections.frequency(users.rows("chat_list"), "[time] Bob邀请Cat加入了群聊"));
    }
}

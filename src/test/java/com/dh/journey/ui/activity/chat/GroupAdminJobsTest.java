package com.dh.journey.ui.activity.chat;

import android.graphics.Rect;
import android.view.View;

import com.dh.journey.Host;
import com.dh.journey.Users;
import com.dh.journey.chat.ChatClient;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.ui.activity.login.LoginActivity;
import com.dh.journey.widget.chat.SwitchButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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

/** The group settings and administration jobs (G8-G11) on the app's own screens, logged in as one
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

    /** A group of the first user (its master) with the others, made through the API; its id. */
    private String group(String name, String... mobiles) {
        JsonArray members = new JsonArray();
        for (String mobile : mobiles) {
            JsonObject m = new JsonObject();
            m.addProperty("uid", users.id(mobile));
            m.addProperty("nickname", server.accounts.byMobile(mobile).get("name").getAsString());
            m.addProperty("headimg", "");
            members.add(m);
        }
        return users.call(token(mobiles[0]), "social/group/create", "users", members.toString(), "createName", "",
                "createHeadimg", "", "logo", "", "name", name, "slogan", "")
                .getAsJsonObject("data").getAsJsonObject("group").get("id").getAsString();
    }

    private final java.util.Map<String, String> tokens = new java.util.HashMap<>();

    private String token(String mobile) {
        return tokens.get(mobile);
    }

    private String user(String mobile, String name) {
        tokens.put(mobile, users.user(mobile, name));
        return tokens.get(mobile);
    }

    /** The group as the server tells it to this user. */
    private JsonObject info(String mobile, String groupId) {
        return users.call(token(mobile), "social/group/info", "groupId", groupId).getAsJsonObject("data");
    }

    /** The members' ids as the server lists them. */
    private List<String> members(String mobile, String groupId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement m : users.call(token(mobile), "social/group/members", "groupId", groupId).getAsJsonArray("data")) {
            ids.add(m.getAsJsonObject().get("uid").getAsString());
        }
        return ids;
    }

    /** From the main screen to the group's chat through the contacts' group list. */
    private void openGroup(String name) {
        host.step("tap chat_action_list");
        host.step("tap group");
        host.step("tap \"" + name + "\"");
        assertEquals(GroupchatActivity.class, host.current().getClass());
    }

    private void openDetails(String name) {
        openGroup(name);
        host.step("tap right_img");
        assertEquals(GroupDetailsActivity.class, host.current().getClass());
    }

    /** The user scrolls the screen until the view is shown. */
    private void scroll(String target) {
        View v = host.find(target);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        host.settle(100);
    }

    private boolean on(String target) {
        return ((SwitchButton) host.find(target)).isChecked();
    }

    /** Do-not-disturb and join approval go to the server; the temporary switch asks for a due date;
     * each switch shows the server's state when the screen opens again. */
    @Test
    public void g8GroupSettings() {
        user("13705210012", "Bob");
        user("13705210011", "Amy");
        String gid = group("Club", "13705210011", "13705210012");
        tokens.put("13705210011", users.logIn("13705210011"));
        openDetails("Club");
        assertFalse(on("group_nodisturbing_switch"));
        host.step("switch group_nodisturbing_switch");
        host.step("switch group_togrouphost_switch");
        host.step("tap group_expire_rel");
        assertTrue(ShadowToast.showedToast("本群还不是临时群，所有没有到期日"));
        scroll("group_shottime_switch");
        host.step("switch group_shottime_switch");
        assertEquals(GroupNameActivity.class, host.current().getClass());
        assertEquals("到期日", users.text("text_title"));
        host.step("tap text_commit");
        assertEquals(GroupDetailsActivity.class, host.current().getClass());
        JsonObject info = info("13705210011", gid);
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
        assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd").format(due.getTime()), users.text("group_expire_text"));
        // changed elsewhere: the screen shows the server's state when it opens again
        users.call(token("13705210011"), "social/group/setGroupNoDisturbing", "groupId", gid, "nodisturbing", "false");
        host.step("back");
        host.step("tap right_img");
        assertFalse(on("group_nodisturbing_switch"));
        assertTrue(on("group_togrouphost_switch"));
        assertTrue(on("group_shottime_switch"));
        scroll("group_shottime_switch");
        host.step("switch group_shottime_switch");
        assertEquals(0, info("13705210011", gid).getAsJsonObject("group").get("type").getAsInt());
        assertEquals("", users.text("group_expire_text"));
    }

    /** A picture file of this machine (a small PNG). */
    private static File picture(String name) throws IOException {
        File f = new File(Files.createTempDirectory("pic").toFile(), name);
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                img.setRGB(x, y, x * 6 << 16 | y * 8);
            }
        }
        ImageIO.write(img, "png", f);
        return f;
    }

    private static byte[] fetch(String url) throws IOException {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** The master renames the group, sets an own nickname in it, posts the notice and changes the
     * avatar with a picture of the phone. */
    @Test
    public void g9RenameNicknameNoticeAvatar() throws IOException {
        user("13705210022", "Bob");
        user("13705210021", "Amy");
        String gid = group("Club", "13705210021", "13705210022");
        tokens.put("13705210021", users.logIn("13705210021"));
        File photo = picture("logo.png");
        host.step("file " + photo);
        openDetails("Club");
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
        JsonObject info = info("13705210022", gid);
        JsonObject g = info.getAsJsonObject("group");
        assertEquals("Hikers", g.get("name").getAsString());
        assertEquals("Sunday at nine", g.get("notice").getAsString());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), fetch(g.get("logo").getAsString()));
        assertEquals("Captain", info("13705210021", gid).getAsJsonObject("user").get("groupNickname").getAsString());
    }

    /** The master invites a friend from the grid's "+", removes a member with its "-" and hands the
     * group to another member. */
    @Test
    public void g10InviteRemoveTransfer() {
        user("13705210032", "Bob");
        user("13705210033", "Cat");
        user("13705210031", "Amy");
        users.befriend(token("13705210031"), "13705210031", token("13705210033"), "13705210033");
        users.call(token("13705210033"), "user/modifyUser", "headPortrait", "http://127.0.0.1/files/cat.png");
        String gid = group("Club", "13705210031", "13705210032");
        tokens.put("13705210031", users.logIn("13705210031"));
        openDetails("Club");
        host.step("tap img#2"); // Amy, Bob, "+", "-"
        assertEquals(AddMemberActivity.class, host.current().getClass());
        host.step("tap \"Cat\"");
        host.step("tap text_commit");
        assertTrue(ShadowToast.showedToast("邀请成功"));
        assertEquals(Arrays.asList(users.id("13705210031"), users.id("13705210032"), users.id("13705210033")),
                members("13705210031", gid));
        host.step("tap img#4"); // Amy, Bob, Cat, "+", "-"
        assertEquals("删减成员", users.text("text_title"));
        host.step("tap \"Bob\"");
        host.step("tap text_commit");
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertEquals(Arrays.asList(users.id("13705210031"), users.id("13705210033")), members("13705210031", gid));
        host.step("tap group_makeover_rel");
        assertEquals("群主转让", users.text("text_title"));
        host.step("tap \"Cat\"");
        host.step("tap text_commit");
        assertTrue(ShadowToast.showedToast("转让成功"));
        assertEquals(users.id("13705210033"),
                info("13705210033", gid).getAsJsonObject("group").getAsJsonObject("master").get("uid").getAsString());
        assertFalse(users.shown("group_host_lin")); // no longer the master's rows
    }

    /** The master lets in a friend whom a member invited while join approval is on: the invitation's
     * row in the group chat opens its details, and passing it makes the friend a member. */
    @Test
    public void g11ApproveInvitation() {
        user("13705210042", "Bob");
        user("13705210043", "Cat");
        user("13705210041", "Amy");
        String gid = group("Club", "13705210041", "13705210042");
        tokens.put("13705210041", users.logIn("13705210041"));
        users.call(token("13705210041"), "social/group/setJoinValidation", "groupId", gid, "joinValidation", "true");
        users.call(token("13705210042"), "social/group/invite", "groupId", gid, "srcname", "Bob", "srcheadimg", "",
                "users", "[{\"uid\":\"" + users.id("13705210043") + "\"}]", "joinWay", "1");
        host.step("wait 1000");
        host.print();
        host.step("tap \"Club\"");
        host.print();
        host.step("tap select");
        assertEquals("邀请详情", users.text("text_title"));
        host.step("tap pass");
        host.print();
        assertEquals(GroupchatActivity.class, host.current().getClass());
        assertTrue(members("13705210041", gid).contains(users.id("13705210043")));
        assertFalse(users.shown("select"));
    }

    /** A member who is not the master may not rename the group: the screen says so, and the server
     * refuses it too. */
    @Test
    public void nonMasterRenameRefused() {
        user("13705210052", "Bob");
        user("13705210051", "Amy");
        String gid = group("Club", "13705210051", "13705210052");
        tokens.put("13705210052", users.logIn("13705210052"));
        openDetails("Club");
        host.step("tap group_name_rel");
        assertTrue(ShadowToast.showedToast("您不是管理员，无权操作"));
        assertEquals(GroupDetailsActivity.class, host.current().getClass());
        JsonObject answer = users.call(token("13705210052"), "social/group/setGroupName", "groupId", gid, "name", "Mine");
        assertNotEquals("200", answer.get("code").getAsString());
        assertEquals("Club", info("13705210051", gid).getAsJsonObject("group").get("name").getAsString());
    }

    /** A removed member's phone is told (cometProtocol 50); the group's later messages no longer reach
     * them, and the server refuses their next message. */
    @Test
    public void removedMemberGetsNoMessages() {
        user("13705210062", "Bob");
        user("13705210061", "Amy");
        String gid = group("Club", "13705210061", "13705210062");
        tokens.put("13705210062", users.logIn("13705210062"));
        openGroup("Club");
        users.call(token("13705210061"), "social/group/kick", "groupId", gid, "srcnickname", "Amy", "srcheadimg", "",
                "users", "[{\"uid\":\"" + users.id("13705210062") + "\"}]");
        users.call(token("13705210061"), "social/group/sendMsg", "groupId", gid, "msg", "still there?", "nickname", "Amy",
                "headimg", "");
        host.step("wait 1000");
        host.print();
        host.step("tap layout_edit");
        host.step("type et_input hello");
        host.step("tap bt_sendMsg");
        host.print();
        assertTrue(ShadowToast.showedToast("您已不在该群中"));
        assertEquals(0, users.call(token("13705210062"), "social/group/getOfflineMsg").getAsJsonArray("data").size());
    }

    /** With join approval on, a member's invitation from the screen waits: the friend is no member
     * yet, and the master has the invitation to approve. */
    @Test
    public void invitationWaitsOnApproval() {
        user("13705210072", "Bob");
        user("13705210073", "Cat");
        user("13705210071", "Amy");
        users.befriend(token("13705210072"), "13705210072", token("13705210073"), "13705210073");
        String gid = group("Club", "13705210071", "13705210072");
        users.call(token("13705210071"), "social/group/setJoinValidation", "groupId", gid, "joinValidation", "true");
        tokens.put("13705210072", users.logIn("13705210072"));
        openDetails("Club");
        host.step("tap img#2"); // Amy, Bob, "+"
        host.step("tap \"Cat\"");
        host.step("tap text_commit");
        assertTrue(ShadowToast.showedToast("邀请成功"));
        assertEquals(Arrays.asList(users.id("13705210071"), users.id("13705210072")), members("13705210071", gid));
        JsonObject asked = users.call(token("13705210071"), "social/group/getOfflineMsg").getAsJsonArray("data")
                .get(0).getAsJsonObject();
        assertEquals(9, asked.get("msgType").getAsInt());
        assertTrue(asked.get("extMsg").getAsString().contains(users.id("13705210073")));
    }
}

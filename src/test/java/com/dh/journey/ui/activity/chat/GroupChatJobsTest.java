package com.dh.journey.ui.activity.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;

import com.dh.journey.Host;
import com.dh.journey.Users;
import com.dh.journey.app.MyApplication;
import com.dh.journey.chat.ChatClient;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.phone.Mp4;
import com.dh.journey.ui.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.server.StandinServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group chat jobs of creating groups and sending in them on the app's own screens,
 * logged in as one user; the other members act through the API with their own tokens. */
@RunWith(Host.Runner.class)
public class GroupChatJobsTest {
    private final StandinServer server = Host.Runner.server;
    private Host host;
    private Users users;

    @Before
    public void loggedOut() {
        ChatClient.getInstance().loginOut();
        MyApplication.isCallIn = false;
        MyApplication.isconnection = false;
        MyApplication.binder = null;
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

    /** The group messages kept for the user of the token (not delivered over IM, not read). */
    private JsonArray kept(String token) {
        return users.call(token, "social/group/getOfflineMsg").getAsJsonArray("data");
    }

    private static JsonObject last(JsonArray list) {
        return list.get(list.size() - 1).getAsJsonObject();
    }

    /** Amy and her friends, made through the API (their tokens, Amy's first); Amy logged in. */
    private String[] amyAnd(String mobile, String... names) {
        String[] tokens = new String[names.length + 1];
        tokens[0] = users.user(mobile + "0", "Amy");
        for (int i = 1; i <= names.length; i++) {
            tokens[i] = users.user(mobile + i, names[i - 1]);
            users.befriend(tokens[0], mobile + "0", tokens[i], mobile + i);
        }
        tokens[0] = users.logIn(mobile + "0");
        return tokens;
    }

    /** A picture of one colour, a PNG file's bytes. */
    private static byte[] png(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 1600; i++) {
            img.setRGB(i % 40, i / 40, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    /** The friends picked on the chat home's "发起群聊" make a group named after them all; its logo,
     * composed of the members' avatars, is uploaded and set, and the group list shows it. */
    @Test
    public void g1CreateGroup() throws IOException {
        String[] t = amyAnd("1370520003", "Bob", "Cat");
        for (int i = 1; i <= 2; i++) { // Bob's and Cat's avatars, uploaded through the Qiniu stand-in
            String qiniu = users.call(t[i], "upload/getQiniuUploadToken", "type", "5").getAsJsonObject("data")
                    .get("qiniuToken").getAsString();
            RequestBody file = RequestBody.create(MediaType.parse("image/png"), png(0xFF0000 >> 8 * i));
            new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/")
                    .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", qiniu)
                            .addFormDataPart("key", "avatar" + i).addFormDataPart("file", "a.png", file).build())
                    .build()).execute().close();
            users.call(t[i], "user/modifyUser", "headPortrait", server.baseUrl() + "/files/avatar" + i);
        }
        host.step("tap open_pop");
        host.step("tap publish_group_chat");
        host.step("tap \"Bob\"");
        host.step("tap \"Cat\"");
        host.step("tap text_commit");
        host.step("wait 3000");
        assertTrue(ShadowToast.showedToast("创建成功"));
        JsonObject group = last(users.call(t[2], "social/group/getUserGroups").getAsJsonArray("data"));
        assertEquals("Amy丶Bob丶Cat", group.get("name").getAsString());
        assertEquals(3, group.get("memberCount").getAsInt());
        String logo = group.get("logo").getAsString(); // the app's upload of its own picture
        assertTrue(logo, logo.matches(".*/files/1/\\d+[-0-9a-f]+\\.jpg"));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(logo).build()).execute()) {
            assertEquals(500, ImageIO.read(r.body().byteStream()).getWidth());
        }
        users.call(t[1], "social/group/sendMsg", "groupId", group.get("id").getAsString(), "msg", "hi");
        host.step("tap chat_action_list");
        host.step("tap group");
        host.print();
        // this host draws no shapes: the composed logo shows as a picture without colour, no logo
        // as the placeholder
        assertEquals(Arrays.asList("[name] Amy丶Bob丶Cat"), users.rows("recycler"));
        assertTrue(users.shown("\"<picture>\""));
        host.step("back");
        host.step("tap chat_action_home");
        host.print();
        assertTrue(users.shown("\"<picture>\"")); // the group's row on the conversation list
    }

    /** The group list's second tab makes a temporary group: the date screen gives its due date
     * (today's end by default), and the tab shows it with that date. */
    @Test
    public void g2TemporaryGroup() {
        String[] t = amyAnd("1370520004", "Bob", "Cat");
        host.step("tap chat_action_list");
        host.step("tap group");
        host.step("select head_tab 1");
        host.step("tap create_group");
        host.step("tap \"Bob\"");
        host.step("tap \"Cat\"");
        host.step("tap text_commit");
        assertEquals(GroupNameActivity.class, host.current().getClass());
        host.step("tap text_commit");
        host.step("wait 2000");
        host.print();
        assertEquals(FlockListActivity.class, host.current().getClass());
        assertTrue(ShadowToast.showedToast("创建成功"));
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        assertEquals(Arrays.asList("[name] Amy丶Bob丶Cat | [right_data] " + today + "到期"), users.rows("recycler"));
        long due = last(users.call(t[1], "social/group/getUserTempGroups").getAsJsonArray("data"))
                .get("dueDate").getAsLong();
        assertEquals(today + " 23:59", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(due)));
    }

    /** Groups that others make show on the conversation list by their names, and on both tabs of
     * the group list, the temporary ones with their due dates; a row opens the group's chat with its
     * name and member count. */
    @Test
    public void g3GroupLists() {
        String[] t = amyAnd("1370520005", "Bob", "Cat");
        long due = System.currentTimeMillis() + 3 * 86400_000L;
        users.group(t[1], "Hikers", 0, "13705200050", "13705200052");
        users.group(t[1], "Trip", due, "13705200050");
        host.step("wait 2000");
        String home = users.rows("rv_news").toString(); // the conversation rows of the new groups
        assertTrue(home, home.contains("[name] Hikers") && home.contains("[name] Trip"));
        host.step("tap chat_action_list");
        host.step("tap group");
        assertEquals(Arrays.asList("[name] Hikers"), users.rows("recycler"));
        host.step("select head_tab 1");
        String day = new SimpleDateFormat("yyyy/MM/dd").format(new Date(due));
        assertEquals(Arrays.asList("[name] Trip | [right_data] " + day + "到期"), users.rows("recycler"));
        host.step("select head_tab 0");
        host.step("tap \"Hikers\"");
        host.print();
        assertEquals(GroupchatActivity.class, host.current().getClass());
        assertEquals("Hikers（3）", users.text("text_title"));
    }

    /** A text goes to the other members (kept for one not connected); theirs reach the open chat
     * over the IM connection, and without it as a notification, fetched by the chat list's pull. */
    @Test
    public void g4GroupText() {
        String[] t = amyAnd("1370520006", "Bob");
        users.group(t[0], "Hikers", 0, "13705200061");
        users.openGroup("Hikers");
        users.say("hello all");
        assertEquals(Arrays.asList("[content] hello all"), users.messages());
        JsonObject m = last(kept(t[1]));
        assertEquals("hello all", m.get("msg").getAsString());
        users.call(t[1], "social/group/sendMsg", "groupId", m.get("groupId").getAsString(), "msg", "hi Amy");
        host.step("wait 2000");
        host.print();
        assertEquals(Arrays.asList("[content] hello all", "[name] Bob | [content] hi Amy"), users.messages());
        host.step("back");
        host.step("back");
        host.step("tap chat_action_home");
        ChatClient.getInstance().loginOut();
        users.call(t[1], "social/group/sendMsg", "groupId", m.get("groupId").getAsString(), "msg", "are you there");
        host.step("wait 3000");
        host.print();
        List<Notification> all = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Notification n = all.get(all.size() - 1);
        assertEquals("Hikers", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Bob:are you there", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        host.step("refresh refreshLayout");
        host.step("wait 2000");
        host.print();
        String row = users.rows("rv_news").get(0);
        assertTrue(row, row.contains("[name] Hikers") && row.contains("[content] Bob: are you there")
                && row.contains("[unread_num] 1"));
    }

    /** Voice, a picture, a video and a card go to the other members; theirs, a place among them,
     * reach the open chat. */
    @Test
    public void g5GroupMedia() throws IOException {
        String[] t = amyAnd("1370520007", "Bob", "Cat");
        String gid = users.group(t[0], "Hikers", 0, "13705200071", "13705200072");
        File dir = Files.createTempDirectory("media").toFile();
        Files.write(new File(dir, "sunset.png").toPath(), png(0xFF8000));
        Mp4.writeSilence(new File(dir, "clip.mp4"), 3000);
        host.step("file " + new File(dir, "sunset.png"));
        host.step("file " + new File(dir, "clip.mp4"));
        users.openGroup("Hikers");
        host.step("tap layout_edit");
        host.step("tap voice");
        host.step("hold id_recorder_button 2500");
        for (String[] steps : new String[][]{{"tap menu_photo", "tap pic", "tap \"sunset.png\"", "tap \"完成(1/9)\""},
                {"tap menu_photo", "tap video", "tap \"clip.mp4\""},
                {"tap menu_card", "tap \"Cat\"", "tap text_commit"}}) {
            host.step("tap chat_more");
            for (String step : steps) {
                host.step(step);
            }
            host.step("wait 3000");
        }
        host.print();
        JsonArray mine = kept(t[1]);
        int[] types = new int[mine.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = mine.get(i).getAsJsonObject().get("msgType").getAsInt();
        }
        assertArrayEquals(new int[]{7, 1, 2, 3, 6}, types); // after the row of the group's making
        assertEquals(users.id("13705200072"), last(mine).getAsJsonObject("extObj").get("id").getAsString());
        String[] keys = new String[5]; // Bob sends the files that Amy's phone uploaded
        for (int i = 1; i <= 4; i++) {
            keys[i] = mine.get(Math.min(i, 3)).getAsJsonObject().get(i < 4 ? "msg" : "extMsg").getAsString()
                    .replaceFirst(".*/files/", "");
        }
        String[][] theirs = {{"social/group/sendAudioMsg", "key", keys[1], "duration", "3"},
                {"social/group/sendImageMsg", "key", keys[2]},
                {"social/group/sendVideoMsg", "key", keys[3], "coverkey", keys[4], "duration", "3000"},
                {"social/group/sendUserCard", "cardUserId", users.id("13705200072")},
                {"social/group/sendLocation", "location", "{\"name\":\"天安门\",\"detailName\":\"东城区长安街\"}"}};
        String[] shown = {"[name] Bob | [voice_seekbar_left] 0 of 100 | [time] 3", "[name] Bob", "[name] Bob",
                "[card_name] Cat | [card_roadId] " + users.id("13705200072"), "[title] 天安门 | [content] 东城区长安街"};
        RecyclerView list = (RecyclerView) host.find("chat_list");
        for (int i = 0; i < theirs.length; i++) {
            int rows = list.getAdapter().getItemCount();
            String[] params = Arrays.copyOfRange(theirs[i], 1, theirs[i].length + 2);
            params[params.length - 2] = "groupId";
            params[params.length - 1] = gid;
            users.call(t[1], theirs[i][0], params);
            host.step("wait 2000");
            assertEquals(rows + 1, list.getAdapter().getItemCount());
            List<String> now = users.messages();
            assertEquals(shown[i], now.get(now.size() - 1));
        }
        host.print();
    }

    /** A timed text is written on its own screen and waits on the server until its time, when the
     * other members get it. */
    @Test
    public void g6TimedGroupMessage() {
        String[] t = amyAnd("1370520008", "Bob");
        users.group(t[0], "Hikers", 0, "13705200081");
        users.openGroup("Hikers");
        host.step("tap chat_more");
        host.step("tap menu_timer_send");
        host.step("tap \"文字\"");
        assertEquals(SendChangeActivity.class, host.current().getClass());
        host.step("type edit see you at nine");
        host.step("tap time");
        host.step("tap \"确定\"");
        host.step("tap text_commit");
        host.step("wait 2000");
        assertEquals(GroupchatActivity.class, host.current().getClass());
        assertTrue(ShadowToast.showedToast("定时消息发送成功"));
        JsonObject timed = last(users.call(t[0], "social/timing/getAllMsgByUid").getAsJsonArray("data"));
        assertEquals(2, timed.get("type").getAsInt());
        assertEquals("see you at nine", timed.getAsJsonObject("msg").get("msg").getAsString());
        assertEquals(1, kept(t[1]).size()); // the row of the group's making alone
        try {
            server.chat.clockAhead(24 * 3600_000L);
            host.step("wait 3000");
        } finally {
            server.chat.clockAhead(0);
        }
        assertEquals("see you at nine", last(kept(t[1])).get("msg").getAsString());
    }

    /** A long press on one's own message recalls it (the members get the recalled row) or deletes
     * the phone's copy alone. */
    @Test
    public void g7RecallAndDelete() {
        String[] t = amyAnd("1370520009", "Bob");
        users.group(t[0], "Hikers", 0, "13705200091");
        users.openGroup("Hikers");
        users.say("oops");
        users.say("typo");
        users.say("fixed");
        host.step("hold content#0");
        host.step("tap \"撤回\"");
        host.step("hold content#0");
        host.step("tap \"删除\"");
        host.print();
        assertEquals(Arrays.asList("[time] 你撤回了一条消息", "[content] fixed"), users.messages());
        JsonArray theirs = kept(t[1]);
        assertEquals(4, theirs.size());
        assertEquals(8, theirs.get(1).getAsJsonObject().get("msgType").getAsInt());
        assertEquals("typo", theirs.get(2).getAsJsonObject().get("msg").getAsString());
        host.step("back");
        host.step("tap \"Hikers\"");
        assertEquals(Arrays.asList("[time] 你撤回了一条消息", "[content] fixed"), users.messages());
    }

    /** Picking no friend is refused; picking one opens the private chat with them instead. */
    @Test
    public void oneFriendIsAPrivateChatAndNoneIsRefused() {
        String amy = amyAnd("1370520001", "Bob")[0];
        host.step("tap open_pop");
        host.step("tap publish_group_chat");
        assertEquals(AddMemberActivity.class, host.current().getClass());
        host.step("tap text_commit");
        assertEquals(AddMemberActivity.class, host.current().getClass());
        assertEquals("您还未选中好友", ShadowToast.getTextOfLatestToast());
        host.step("tap \"Bob\"");
        host.step("tap text_commit");
        host.print();
        assertEquals(PersonalChatActivity.class, host.current().getClass());
        assertEquals("Bob", users.text("text_title"));
        assertEquals(0, users.call(amy, "social/group/getUserGroups").getAsJsonArray("data").size());
    }

    /** A due date before today is refused on the date screen (on the 1st of January the wheels
     * offer none: the test needs another day). */
    @Test
    public void pastDueDateIsRefused() {
        String amy = amyAnd("1370520002", "Bob", "Cat")[0];
        host.step("tap chat_action_list");
        host.step("tap group");
        host.step("select head_tab 1");
        host.step("tap create_group");
        host.step("tap \"Bob\"");
        host.step("tap \"Cat\"");
        host.step("tap text_commit");
        assertEquals(GroupNameActivity.class, host.current().getClass());
        // the day wheel turned back to yesterday; on the 1st of a month, the month wheel to the last one
        boolean first = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1;
        NumberPicker wheel = (NumberPicker) host.find("numberpicker_input#" + (first ? 1 : 2)).getParent();
        wheel.setValue(wheel.getValue() - 1);
        host.step("tap text_commit");
        host.print();
        assertEquals(GroupNameActivity.class, host.current().getClass());
        assertTrue(users.shown("\"日期选择有误\""));
        assertEquals(0, users.call(amy, "social/group/getUserTempGroups").getAsJsonArray("data").size());
    }
}

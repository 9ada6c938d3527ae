/*
 * Drives the private chat and voice and video call screens. Before each test the IM client is
 * logged out, the app's static call flags and stored login are reset, and a fresh Host starts at
 * the login screen; after each test the IM client is logged out again. Other users are made and
 * befriended through the API, while the logged-in user acts on screen. The tests check the screen
 * rows, the messages the server keeps for a receiver (kept), push records, notifications and the
 * beep count from Speaker. Calls from or to the other side are played through the server's RTC
 * endpoints by rtcAuth, answer, ring and hangUp, as the other user's app would send them.
 */
package com.dh.journey.ui.activity.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dh.journey.Host;
import com.dh.journey.Users;
import com.dh.journey.chat.ChatClient;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.app.MyApplication;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.phone.Mp4;
import com.dh.journey.phone.Speaker;
import com.dh.journey.ui.activity.rtc.AliRtcChatActivity;
import com.dh.journey.ui.activity.login.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.StandinServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The private chat and call jobs on the app's own screens, logged in as one user;
 * the other users act through the API with their own tokens. */
@RunWith(Host.Runner.class)
public class ChatJobsTest {
    /**
     * From the runner's static field, so the server and everything it keeps are shared by every
     * test in the process.
     */
    private final StandinServer server = Host.Runner.server;
    private Host host;
    private Users users;

    /**
     * Runs before each test: the IM client is logged out and the app's static call state is reset,
     * then the stored login is cleared and a new Host starts the app on the login screen.
     */
    @Before
    public void loggedOut() {
        ChatClient.getInstance().loginOut();
        MyApplication.isCallIn = false; // no call of an earlier test in this process
        // Cleared so that waits on isconnection only pass for a call made in this test, and no
        // binder of an earlier call is reached through MyApplication.
        MyApplication.isconnection = false;
        MyApplication.binder = null;
        Me.setToken("");
        Params.setToken(null);
        UserSPHelper.getInstance().clear();
        host = new Host(System.out);
        users = new Users(server, host);
        host.start(LoginActivity.class, 500);
    }

    /**
     * Logs the IM client out after each test too, so no IM connection outlives the test.
     */
    @After
    public void signOut() {
        ChatClient.getInstance().loginOut();
    }

    /** The messages kept for this user (not delivered over IM, not read). */
    private JsonArray kept(String token) {
        // Messages leave this list once the receiving phone reads them, as c1 shows, so a message
        // shown in an open chat is not kept.
        return users.call(token, "social/getFriOfflineMsg").getAsJsonArray("data");
    }

    private String screen() {
        // All texts of the current window's views, joined one per line.
        return String.join("\n", Host.texts(host.current().getWindow().getDecorView()));
    }

    /** From the main screen to the chat with a friend: contacts, their page, "发消息". */
    private void openChat(String name) {
        // chat_action_list opens the contacts, the friend's name opens their page, and its
        // send_mes button opens the chat.
        host.step("tap chat_action_list");
        host.step("tap \"" + name + "\"");
        host.step("tap send_mes");
        assertEquals(PersonalChatActivity.class, host.current().getClass());
    }

    /** A picture file of this machine (a small PNG). */
    private static File picture(String name) throws IOException {
        // A new temporary directory is made per call, so the same name can be used again; the
        // pixels form a gradient rather than one colour.
        File f = new File(Files.createTempDirectory("pic").toFile(), name);
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                // The shift binds less tightly than the products, so red is x*6 and blue is y*8.
                // At x=10, y=5 that gives red 60 and blue 40; the largest values, 234 and 232,
                // stay within a byte, so no channel spills into another.
                img.setRGB(x, y, x * 6 << 16 | y * 8);
            }
        }
        ImageIO.write(img, "png", f);
        return f;
    }

    /** The bytes that a URL of the server answers with. */
    private static byte[] fetch(String url) throws IOException {
        // The response is closed by try-with-resources after its body has been read whole.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** The RTC credentials of a user for a room (app/v1/login, as the app asks for them). */
    private JsonObject rtcAuth(String room, String userId, String password) {
        // Asked with no token, as the app asks before a call. The reply's data hold the app id,
        // nonce, timestamp, token, GSLB and TURN lists that ring passes on.
        return users.call(null, "/app/v1/login", "room", room, "user", userId, "passwd", password).getAsJsonObject("data");
    }

    /** The user behind the token joins the call's channel at the RTC service, as their app's engine would. */
    private void answer(String room, String userId) {
        JsonObject auth = rtcAuth(room, userId, "pw" + userId);
        String gslb = auth.getAsJsonArray("gslb").get(0).getAsString();
        assertEquals("200", users.get(null, "/" + gslb.replaceFirst("^http://[^/]+/", "") + "join", "channel", room,
                "user", userId).getAsJsonObject().get("code").getAsString());
    }

    /** A voice call from the user behind the token to another, sent as the app sends it; its room. */
    private String ring(String token, String fromId, String toId) {
        // The room name joins both ids and the current time, so each call gets a new room. The
        // password is made the same way from the caller's id.
        String room = fromId + toId + System.currentTimeMillis();
        String password = fromId + System.currentTimeMillis();
        JsonObject auth = rtcAuth(room, fromId, password);
        // msgType 13 with msg "1" is the voice ring, as r1 reads it back. extMsg carries the room
        // and the password joined by "#*#*###", the separator the tests split on to get the room;
        // GSLB and TURN go as JSON text.
        assertEquals("200", users.call(token, "social/callVoice", "dstuid", toId, "nickname", "", "headimg", "", "msgType", "13",
                "msg", "1", "room", room, "user", fromId, "password", password, "AppID", auth.get("appid").getAsString(),
                "UserID", fromId, "Nonce", auth.get("nonce").getAsString(), "Timestamp", auth.get("timestamp").getAsString(),
                "aliRtcToken", auth.get("token").getAsString(), "GSLB", auth.get("gslb").toString(),
                "TURN", auth.get("turn").toString(), "timestamp1", auth.get("timestamp").getAsString(),
                "compression", "false", "extMsg", room + "#*#*###" + password).get("code").getAsString());
        return room;
    }

    /** The user behind the token ends a voice call (cause 0: hung up) after this many seconds, and
     * leaves its channel. */
    private void hangUp(String token, String fromId, String toId, String room, int seconds) {
        // msg "0" is the hang-up, sent with its duration in seconds; extMsg joins the room and the
        // caller's id with the same separator.
        assertEquals("200", users.call(token, "social/hangUpVoice", "dstuid", toId, "msgType", "13", "msg", "0",
                "room", room, "user", fromId, "duration", String.valueOf(seconds),
                "extMsg", room + "#*#*###" + fromId).get("code").getAsString());
        // The leave's reply is not checked; it only ends the caller's side at the RTC service.
        users.get(null, "rtc/leave", "channel", room, "user", fromId);
    }

    private void waitFor(String what, java.util.function.BooleanSupplier done) {
        // At most 100 rounds of host.settle(200). "what" names the condition in the failure
        // message.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            host.settle(200);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The conversation list: another user's messages kept while the app did not run are fetched
     * at login, those sent while it runs come in live, all with their unread count; opening the chat
     * reads them all (the count goes, and nothing stays kept on the server). */
    @Test
    public void c1ConversationListAndUnreadCounts() {
        String bob = users.user("13705150182", "Bob");
        // Bob writes twice before Amy logs in, so both messages wait on the server for her. The
        // third comes while her app runs and reaches it live.
        users.befriend(users.user("13705150181", "Amy"), "13705150181", bob, "13705150182");
        users.call(bob, "social/sendMsgFri", "dstuid", users.id("13705150181"), "msg", "one");
        users.call(bob, "social/sendMsgFri", "dstuid", users.id("13705150181"), "msg", "two");
        String amy = users.logIn("13705150181");
        users.call(bob, "social/sendMsgFri", "dstuid", users.id("13705150181"), "msg", "three");
        // Two seconds for the live message and the fetch of the kept ones to reach the list.
        host.step("wait 2000");
        host.print();
        String row = users.rows("rv_news").get(0);
        // The row shows the latest text and an unread count of all three, though only two are kept
        // on the server.
        assertTrue(row, row.contains("[content] three") && row.contains("[unread_num] 3"));
        assertEquals(2, kept(amy).size());
        host.step("tap \"Bob\"");
        host.print();
        List<String> said = users.messages();
        assertEquals(said.toString(), 3, said.size());
        assertTrue(said.toString(), said.containsAll(Arrays.asList("[name] Bob | [content] one",
                "[name] Bob | [content] two", "[name] Bob | [content] three")));
        // Opening the chat read all three, so back on the list the row has no unread count and the
        // server keeps nothing.
        host.step("back");
        host.print();
        row = users.rows("rv_news").get(0);
        assertFalse(row, row.contains("[unread_num]"));
        assertEquals(0, kept(amy).size());
    }

    @Test
    public void c2FilterConversations() {
        String amy = users.user("13705150021", "Amy");
        String bob = users.user("13705150022", "Bob");
        String cat = users.user("13705150023", "Cat");
        users.befriend(amy, "13705150021", bob, "13705150022");
        users.befriend(amy, "13705150021", cat, "13705150023");
        users.call(bob, "social/sendMsgFri", "dstuid", users.id("13705150021"), "msg", "from Bob");
        users.call(cat, "social/sendMsgFri", "dstuid", users.id("13705150021"), "msg", "from Cat");
        users.logIn("13705150021");
        assertEquals(2, users.rows("rv_news").size());
        // The search box filters the conversation rows by friend name; an empty text brings both
        // rows back.
        host.step("type search Ca");
        host.print();
        List<String> rows = users.rows("rv_news");
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("[name] Cat"));
        host.step("type search ");
        assertEquals(2, users.rows("rv_news").size());
    }

    /** Sent to a friend who is not connected: kept for them and pushed to their phone. */
    @Test
    public void c3SendText() {
        String bob = users.user("13705150032", "Bob");
        users.befriend(users.user("13705150031", "Amy"), "13705150031", bob, "13705150032");
        // Bob never logs in on a phone, so Amy's message stays kept for him and is pushed as well.
        users.logIn("13705150031");
        openChat("Bob");
        users.say("hello Bob");
        host.print();
        assertEquals("[content] hello Bob", users.messages().get(0));
        JsonObject m = kept(bob).get(0).getAsJsonObject();
        assertEquals("hello Bob", m.get("msg").getAsString());
        assertEquals(users.id("13705150031"), m.get("uid").getAsString());
        assertEquals("Amy", m.get("nickname").getAsString());
        // relation 3 comes with a message from a friend, and nickname is the sender's name.
        assertEquals(3, m.get("relation").getAsInt());
        // The push poll for Bob's alias returns all pushes after 0, and the last one is this
        // message's: its title is the sender and its alert the text.
        JsonArray pushed = users.get(null, "/push/poll", "alias", users.id("13705150032"), "after", "0").getAsJsonArray();
        JsonObject push = pushed.get(pushed.size() - 1).getAsJsonObject();
        assertEquals("Amy", push.get("title").getAsString());
        assertEquals("hello Bob", push.get("alert").getAsString());
        // extras is JSON text whose cometProtocol is 22 and whose data, again JSON text, carries
        // the same msgId as the kept message.
        JsonObject extras = new JsonParser().parse(push.get("extras").getAsString()).getAsJsonObject();
        assertEquals(22, extras.get("cometProtocol").getAsInt());
        assertEquals(m.get("msgId").getAsLong(), new JsonParser().parse(extras.get("data").getAsString())
                .getAsJsonObject().get("msgId").getAsLong());
    }

    /** A message to the connected user reaches the open chat at once (nothing is kept), with the
     * beep; having written and received today earns the day's valid-chat point. */
    @Test
    public void c4ReceiveMessages() {
        String bob = users.user("13705150042", "Bob");
        users.befriend(users.user("13705150041", "Amy"), "13705150041", bob, "13705150042");
        String amy = users.logIn("13705150041");
        openChat("Bob");
        // Amy writes first, so after Bob's answer she has both written and received today.
        users.say("ping");
        // The beep count before the message; the new message must add exactly one.
        int heard = Speaker.heard().size();
        users.call(bob, "social/sendMsgFri", "dstuid", users.id("13705150041"), "msg", "pong");
        host.step("wait 2000");
        host.print();
        assertEquals("[name] Bob | [content] pong", users.messages().get(1));
        assertEquals(heard + 1, Speaker.heard().size());
        assertEquals(0, kept(amy).size());
        // The day's valid-chat point shows as integral 1 on Amy's account.
        assertEquals(1, server.accounts.byMobile("13705150041").get("integral").getAsInt());
    }

    /** Without its IM connection the phone still hears of a message: a notification, and pulling
     * the conversation list down fetches it. With message notices switched off, the next one is
     * pushed with no notice to show, and fetched all the same. */
    @Test
    public void messageArrivesAsAPushWithoutTheConnection() {
        String bob = users.user("13705150232", "Bob");
        users.befriend(users.user("13705150231", "Amy"), "13705150231", bob, "13705150232");
        String amy = users.logIn("13705150231");
        // Drops the IM connection while the app keeps running. The server must see her offline
        // before Bob writes.
        ChatClient.getInstance().loginOut();
        waitFor("off the IM server", () -> !server.im.isOnline(Me.getId()));
        users.call(bob, "social/sendMsgFri", "dstuid", users.id("13705150231"), "msg", "are you awake");
        host.step("wait 3000");
        host.print();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The newest notification names the sender in its title and carries the text.
        Notification n = shadowOf(nm).getAllNotifications().get(shadowOf(nm).getAllNotifications().size() - 1);
        assertEquals("Bob", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("are you awake", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Pulling the list down fetches the kept message, which stays kept until the chat is read.
        host.step("refresh refreshLayout");
        host.step("wait 2000");
        host.print();
        String row = users.rows("rv_news").get(0);
        assertTrue(row, row.contains("[content] are you awake") && row.contains("[unread_num] 1"));
        assertEquals(1, kept(amy).size());
        // messageRemind 1 switches message notices off on Amy's account.
        users.call(amy, "user/MessageRemind", "messageRemind", "1"); // as the settings' switch sends it
        int shown = shadowOf(nm).getAllNotifications().size();
        users.call(bob, "social/sendMsgFri", "dstuid", users.id("13705150231"), "msg", "still there");
        host.step("wait 3000");
        // No new notification appears, yet the push still goes out, with the text under "message".
        assertEquals(shown, shadowOf(nm).getAllNotifications().size());
        JsonArray pushed = users.get(null, "/push/poll", "alias", users.id("13705150231"), "after", "0").getAsJsonArray();
        assertEquals("still there", pushed.get(pushed.size() - 1).getAsJsonObject().get("message").getAsString());
        host.step("refresh refreshLayout");
        host.step("wait 2000");
        row = users.rows("rv_news").get(0);
        // The refresh fetches the second kept message too, and the unread count grows to 2.
        assertTrue(row, row.contains("[content] still there") && row.contains("[unread_num] 2"));
    }

    @Test
    public void c5SendVoice() throws IOException {
        String bob = users.user("13705150052", "Bob");
        users.befriend(users.user("13705150051", "Amy"), "13705150051", bob, "13705150052");
        users.logIn("13705150051");
        openChat("Bob");
        host.step("tap layout_edit");
        host.step("tap voice");
        // The first hold records and sends a message. The hold of 300 is too short, so only one
        // message is sent.
        host.step("hold id_recorder_button 2500");
        host.step("hold id_recorder_button 300"); // too short: not sent
        host.print();
        assertEquals(1, users.messages().size());
        // The row shows the recording's whole seconds, 2 for a hold of 2500, and the kept message
        // carries the same duration.
        assertTrue(users.messages().get(0), users.messages().get(0).matches(".*\\[time\\] 2")); // the recording's seconds
        assertEquals(1, kept(bob).size());
        JsonObject m = kept(bob).get(0).getAsJsonObject();
        assertEquals(1, m.get("msgType").getAsInt());
        assertEquals(2, m.get("duration").getAsInt());
        // msg holds the recording's URL, which must serve some bytes.
        assertTrue(fetch(m.get("msg").getAsString()).length > 0);
    }

    @Test
    public void c6SendPicture() throws IOException {
        String bob = users.user("13705150062", "Bob");
        users.befriend(users.user("13705150061", "Amy"), "13705150061", bob, "13705150062");
        users.logIn("13705150061");
        File photo = picture("sunset.png");
        // The picture is offered to the picker before the chat opens.
        host.step("file " + photo);
        openChat("Bob");
        host.step("tap chat_more");
        host.step("tap menu_photo");
        host.step("tap pic");
        host.step("tap \"sunset.png\"");
        host.step("tap \"完成(1/9)\"");
        host.step("wait 2000");
        host.print();
        assertEquals(PersonalChatActivity.class, host.current().getClass());
        assertEquals(1, users.messages().size());
        JsonObject m = kept(bob).get(0).getAsJsonObject();
        assertEquals(2, m.get("msgType").getAsInt());
        // The uploaded picture must come back byte for byte as it was written.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), fetch(m.get("msg").getAsString()));
    }

    /** A short video of the phone goes with a cover made from its first frame. */
    @Test
    public void c7SendVideo() throws IOException {
        String bob = users.user("13705150072", "Bob");
        users.befriend(users.user("13705150071", "Amy"), "13705150071", bob, "13705150072");
        users.logIn("13705150071");
        File clip = new File(Files.createTempDirectory("clip").toFile(), "clip.mp4");
        // A silent MP4 clip, offered to the video picker by the "file" step.
        Mp4.writeSilence(clip, 3000);
        host.step("file " + clip);
        openChat("Bob");
        host.step("tap chat_more");
        host.step("tap menu_photo");
        host.step("tap video");
        host.step("tap \"clip.mp4\"");
        host.step("wait 3000");
        host.print();
        assertEquals(PersonalChatActivity.class, host.current().getClass());
        assertEquals(1, users.messages().size());
        JsonObject m = kept(bob).get(0).getAsJsonObject();
        // msgType 3 is a video: msg is its URL, which serves the clip unchanged, and extMsg is the
        // cover's URL.
        assertEquals(3, m.get("msgType").getAsInt());
        assertArrayEquals(Files.readAllBytes(clip.toPath()), fetch(m.get("msg").getAsString()));
        assertTrue(fetch(m.get("extMsg").getAsString()).length > 0);
        assertTrue(m.get("duration").getAsLong() > 0);
    }

    /** A card goes to the friend; while it is still queued another is refused. */
    @Test
    public void c8SendCardOneAtATime() {
        String amy = users.user("13705150081", "Amy");
        String bob = users.user("13705150082", "Bob");
        users.befriend(amy, "13705150081", bob, "13705150082");
        users.befriend(amy, "13705150081", users.user("13705150083", "Cat"), "13705150083");
        users.logIn("13705150081");
        openChat("Bob");
        host.step("tap chat_more");
        host.step("tap menu_card");
        assertEquals(AddMemberActivity.class, host.current().getClass());
        host.step("tap \"Cat\"");
        // The commit button is clicked directly and the host settles only briefly, so the second
        // tap on menu_card comes while the first card is still being sent.
        host.find("text_commit").performClick();
        host.settle(300);
        host.step("tap menu_card");
        assertEquals(PersonalChatActivity.class, host.current().getClass());
        // The second card is refused with a toast, and the chat stays open.
        assertTrue(ShadowToast.showedToast("您正在发送卡片中..."));
        host.step("wait 3000");
        host.print();
        assertTrue(users.messages().get(0), users.messages().get(0).contains("[card_name] Cat"));
        JsonArray kept = kept(bob);
        assertEquals(1, kept.size());
        // One card is kept for Bob, with msgType 6 and Cat's id under extObj.
        assertEquals(6, kept.get(0).getAsJsonObject().get("msgType").getAsInt());
        assertEquals(users.id("13705150083"), kept.get(0).getAsJsonObject().getAsJsonObject("extObj").get("id").getAsString());
    }

    /** A place that a friend shares shows in the chat with its name and address (sending one stops on
     * the location screen: README). */
    @Test
    public void c9LocationFromAFriend() {
        String bob = users.user("13705150092", "Bob");
        users.befriend(users.user("13705150091", "Amy"), "13705150091", bob, "13705150092");
        users.logIn("13705150091");
        openChat("Bob");
        // Bob sends a place through the API; location is JSON text with name, address, distance
        // and coordinates.
        users.call(bob, "social/sendLocation", "dstuid", users.id("13705150091"), "compression", "false", "location",
                "{\"name\":\"天安门\",\"detailName\":\"东城区长安街\",\"distance\":\"350米\","
                        + "\"latitude\":39.9087,\"longitude\":116.3975}");
        host.step("wait 2000");
        host.print();
        String row = users.messages().get(users.messages().size() - 1);
        // The last row shows the place's name as its title and its address as its content.
        assertTrue(row, row.contains("[title] 天安门") && row.contains("[content] 东城区长安街"));
    }

    /** The location screen opens from the "+" menu and closes back to the chat, which goes on. */
    @Test
    public void c9LeaveTheLocationScreen() {
        String bob = users.user("13705150094", "Bob");
        users.befriend(users.user("13705150093", "Amy"), "13705150093", bob, "13705150094");
        users.logIn("13705150093");
        openChat("Bob");
        host.step("tap chat_more");
        // menu_local opens the location screen, and back returns to the same chat.
        host.step("tap menu_local");
        assertEquals(LocalActivity.class, host.current().getClass());
        host.step("back");
        assertEquals(PersonalChatActivity.class, host.current().getClass());
        users.say("still here");
        // The chat still sends afterwards, and its only row is the new message.
        assertEquals(Arrays.asList("[content] still here"), users.messages());
    }

    /** A timed message is written on its own screen with a time at least half an hour ahead. */
    @Test
    public void c10TimedMessage() {
        String bob = users.user("13705150102", "Bob");
        users.befriend(users.user("13705150101", "Amy"), "13705150101", bob, "13705150102");
        String amy = users.logIn("13705150101");
        openChat("Bob");
        host.step("tap chat_more");
        host.step("tap menu_timer_send");
        // The timed menu's entry with that label opens the text screen.
        host.step("tap \"文字\"");
        assertEquals(SendChangeActivity.class, host.current().getClass());
        host.step("type edit see you at nine");
        host.step("tap time");
        // The time picker is confirmed as it opens, and the message is accepted.
        host.step("tap \"确定\"");
        host.step("tap text_commit");
        host.print();
        assertEquals(PersonalChatActivity.class, host.current().getClass());
        assertTrue(ShadowToast.showedToast("定时消息发送成功"));
        JsonObject t = users.call(amy, "social/timing/getAllMsgByUid").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(1, t.get("type").getAsInt());
        assertEquals("see you at nine", t.getAsJsonObject("msg").get("msg").getAsString());
        // sendtime is in seconds and must be at least half an hour from now; nothing reaches Bob
        // yet.
        assertTrue(t.getAsJsonObject("msg").get("sendtime").getAsLong() >= System.currentTimeMillis() / 1000 + 30 * 60);
        assertEquals(0, kept(bob).size());
    }

    @Test
    public void c11ManageTimedMessages() {
        String bob = users.user("13705150112", "Bob");
        users.befriend(users.user("13705150111", "Amy"), "13705150111", bob, "13705150112");
        String amy = users.logIn("13705150111");
        // Seconds since the epoch, an hour ahead, beyond the half-hour minimum.
        long later = System.currentTimeMillis() / 1000 + 3600;
        users.call(amy, "social/timing/sendMsgFri", "dstuid", users.id("13705150112"), "msg", "first", "time", String.valueOf(later));
        users.call(amy, "social/timing/sendMsgFri", "dstuid", users.id("13705150112"), "msg", "second", "time", String.valueOf(later));
        host.step("tap draw_toggle");
        // The drawer entry opens the list of timed messages, which shows both, with "first" at the
        // top.
        host.step("tap \"定时消息\"");
        host.print();
        assertEquals(TimeMsgListActivity.class, host.current().getClass());
        List<String> rows = users.rows("timeMsgList_recyclerView");
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("发送给Bob:") && rows.get(0).contains("first"));
        // Deleting one row asks first, naming the receiver; commit removes the row.
        host.step("tap item_timeList_delete#0");
        assertEquals("是否删除Bob的定时消息？", users.text("title"));
        host.step("tap commit");
        rows = users.rows("timeMsgList_recyclerView");
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("second"));
        // Deleting all also asks first. After it, both the list and the server's timed messages
        // are empty.
        host.step("tap timeMsgList_deleteAll");
        host.step("tap commit");
        assertEquals(0, users.rows("timeMsgList_recyclerView").size());
        assertEquals(0, users.call(amy, "social/timing/getAllMsgByUid").getAsJsonArray("data").size());
    }

    /** The sender's message turns into the recalled row on both sides. */
    @Test
    public void c12Recall() {
        String bob = users.user("13705150122", "Bob");
        users.befriend(users.user("13705150121", "Amy"), "13705150121", bob, "13705150122");
        users.logIn("13705150121");
        openChat("Bob");
        users.say("oops");
        // A long press on the message opens its menu with the recall entry.
        host.step("hold content");
        host.step("tap \"撤回\"");
        host.print();
        // The sender's row becomes a time-style row carrying the recall notice.
        assertEquals("[time] 你撤回了一条消息", users.messages().get(0));
        JsonObject m = kept(bob).get(0).getAsJsonObject();
        assertEquals(8, m.get("msgType").getAsInt());
        // Bob's kept copy becomes msgType 8 with the notice text, without the sender's name.
        assertEquals("撤回了一条消息", m.get("msg").getAsString());
    }

    @Test
    public void c13DeleteOwnCopy() {
        String bob = users.user("13705150132", "Bob");
        users.befriend(users.user("13705150131", "Amy"), "13705150131", bob, "13705150132");
        users.logIn("13705150131");
        openChat("Bob");
        users.say("typo");
        users.say("fixed");
        // Deleting removes only the phone's copy of the first message; reopening the chat still
        // shows only the second.
        host.step("hold content#0");
        host.step("tap \"删除\"");
        host.print();
        assertEquals(Arrays.asList("[content] fixed"), users.messages());
        host.step("back");
        host.step("tap send_mes");
        assertEquals(Arrays.asList("[content] fixed"), users.messages());
        // The server still keeps both messages for Bob.
        assertEquals(2, kept(bob).size());
    }

    /** Do-not-disturb is the user's own setting for that friend: their messages come without the beep. */
    @Test
    public void c14DoNotDisturb() {
        String amy = users.user("13705150141", "Amy");
        String bob = users.user("13705150142", "Bob");
        String cat = users.user("13705150143", "Cat");
        users.befriend(amy, "13705150141", bob, "13705150142");
        users.befriend(amy, "13705150141", cat, "13705150143");
        amy = users.logIn("13705150141");
        openChat("Bob");
        host.step("tap iv_more");
        assertEquals(ChatMessageActivity.class, host.current().getClass());
        // The switch sets Amy's msgRemind for Bob to 1 on the server, while Bob's setting for Amy
        // stays 0, so the setting is one-sided.
        host.step("switch message_remind");
        host.print();
        assertEquals(1, users.call(amy, "user/queryUserBaseInfo", "userId", users.id("13705150142")).getAsJsonObject("data")
                .get("msgRemind").getAsInt());
        assertEquals(0, users.call(bob, "user/queryUserBaseInfo", "userId", users.id("13705150141")).getAsJsonObject("data")
                .get("msgRemind").getAsInt());
        // The two backs lead from the settings and the chat to the main screen, where messages
        // still beep.
        host.step("back");
        host.step("back");
        int heard = Speaker.heard().size();
        users.call(bob, "social/sendMsgFri", "dstuid", users.id("13705150141"), "msg", "quiet please");
        host.step("wait 2000");
        // Bob's message makes no beep, while Cat's, from a friend without the setting, adds one.
        assertEquals(heard, Speaker.heard().size());
        users.call(cat, "social/sendMsgFri", "dstuid", users.id("13705150141"), "msg", "hello");
        host.step("wait 2000");
        host.print();
        assertEquals(heard + 1, Speaker.heard().size());
    }

    /** The chat's own search, from the friend's chat settings. */
    @Test
    public void c14SearchTheChat() {
        String bob = users.user("13705150242", "Bob");
        users.befriend(users.user("13705150241", "Amy"), "13705150241", bob, "13705150242");
        // Two of Bob's messages wait on the server, and Amy's own "nine is fine" is added on the
        // screen.
        users.call(bob, "social/sendMsgFri", "dstuid", users.id("13705150241"), "msg", "meet at nine");
        users.call(bob, "social/sendMsgFri", "dstuid", users.id("13705150241"), "msg", "bring the map");
        users.logIn("13705150241");
        openChat("Bob");
        users.say("nine is fine");
        host.step("tap iv_more");
        host.step("tap query_content_rel");
        host.step("type et_search nine");
        host.print();
        List<String> found = users.rows("chat_list");
        // The search finds messages from both sides that contain the word, and Bob's match shows
        // under his name.
        assertEquals(found.toString(), 2, found.size());
        assertTrue(found.toString(), found.toString().contains("meet at nine") && found.toString().contains("nine is fine"));
        assertTrue(found.toString(), found.toString().contains("[name] Bob | [content] meet at nine"));
    }

    /** Clearing one chat's history from its search screen leaves the other chats' messages. */
    @Test
    public void clearingOneChatKeepsTheOthers() {
        String amy = users.user("13705150251", "Amy");
        String bob = users.user("13705150252", "Bob");
        String cat = users.user("13705150253", "Cat");
        users.befriend(amy, "13705150251", bob, "13705150252");
        users.befriend(amy, "13705150251", cat, "13705150253");
        users.call(bob, "social/sendMsgFri", "dstuid", users.id("13705150251"), "msg", "from Bob");
        users.call(cat, "social/sendMsgFri", "dstuid", users.id("13705150251"), "msg", "from Cat");
        users.logIn("13705150251");
        openChat("Cat"); // read, so only the phone keeps it
        host.step("back");
        host.step("back");
        openChat("Bob");
        host.step("tap iv_more");
        host.step("tap query_content_rel");
        // clear_text asks for confirmation before it empties Bob's chat on the phone.
        host.step("tap clear_text");
        host.step("tap \"确定\"");
        host.step("back");
        host.print();
        assertEquals(PersonalChatActivity.class, host.current().getClass());
        // Nothing is left in Bob's chat, while Cat's chat keeps its message.
        assertEquals(0, users.messages().size());
        host.step("back");
        host.step("back");
        openChat("Cat");
        host.print();
        assertEquals(Arrays.asList("[name] Cat | [content] from Cat"), users.messages());
    }

    /** A chat longer than a page shows each message once, down to the oldest (pulled in at the top). */
    @Test
    public void eachMessageOfALongChatShows() {
        String bob = users.user("13705150262", "Bob");
        users.befriend(users.user("13705150261", "Amy"), "13705150261", bob, "13705150262");
        try {
            for (int i = 1; i <= 21; i++) { // a second apart
                // clockAhead moves the server's clock the given milliseconds ahead, so message i
                // is sent i seconds later and all 21 messages have distinct times.
                server.chat.clockAhead(i * 1000);
                users.call(bob, "social/sendMsgFri", "dstuid", users.id("13705150261"), "msg", "no " + i);
            }
        } finally {
            // Reset in finally so later tests run on the server's own time even if a send fails.
            server.chat.clockAhead(0);
        }
        users.logIn("13705150261");
        openChat("Bob");
        // Each pull at the top loads an older page; eight pulls reach past the oldest of the 21
        // messages.
        for (int i = 0; i < 8; i++) { // up to the top, and pull the older ones in
            host.step("refresh refreshLayout");
        }
        host.print();
        // The first three rows must be the three oldest messages, each shown once.
        List<String> top = users.messages().subList(0, 3);
        assertEquals(Arrays.asList("[name] Bob | [content] no 1", "[name] Bob | [content] no 2",
                "[name] Bob | [content] no 3"), top);
    }

    /** A message of another friend that the chat fetches (kept while the phone was not connected)
     * stays out of the open chat. */
    @Test
    public void otherFriendsMessageStaysOutOfTheChat() {
        String amy = users.user("13705150271", "Amy");
        String bob = users.user("13705150272", "Bob");
        String cat = users.user("13705150273", "Cat");
        users.befriend(amy, "13705150271", bob, "13705150272");
        users.befriend(amy, "13705150271", cat, "13705150273");
        users.call(bob, "social/sendMsgFri", "dstuid", users.id("13705150271"), "msg", "hi Amy");
        users.logIn("13705150271");
        // Amy drops offline after login, so Cat's message is kept for her. Opening Bob's chat
        // fetches kept messages, yet only Bob's may show.
        ChatClient.getInstance().loginOut();
        waitFor("off the IM server", () -> !server.im.isOnline(Me.getId()));
        users.call(cat, "social/sendMsgFri", "dstuid", users.id("13705150271"), "msg", "from Cat");
        host.step("wait 2000");
        openChat("Bob");
        host.step("wait 2000");
        host.print();
        assertEquals(Arrays.asList("[name] Bob | [content] hi Amy"), users.messages());
    }

    /** A voice call: the callee's phone rings (the call is kept for them), they answer by joining
     * the channel, the caller hangs up, and both keep the record. */
    @Test
    public void r1VoiceCall() {
        String bob = users.user("13705150152", "Bob");
        users.befriend(users.user("13705150151", "Amy"), "13705150151", bob, "13705150152");
        users.logIn("13705150151");
        openChat("Bob");
        host.step("tap chat_more");
        host.step("tap menu_voice");
        // The dialog shown before the call is dismissed with that button, and the call screen
        // opens.
        host.step("tap \"暂不打开\"");
        host.print();
        assertEquals(AliRtcChatActivity.class, host.current().getClass());
        JsonObject ring = kept(bob).get(0).getAsJsonObject();
        assertEquals(13, ring.get("msgType").getAsInt());
        assertEquals("1", ring.get("msg").getAsString());
        // The room is the part of extMsg before the "#*#*###" separator that ring also uses.
        String room = ring.get("extMsg").getAsString().split("#\\*#\\*###")[0];
        answer(room, users.id("13705150152"));
        // Bob joining the channel makes the app set isconnection.
        waitFor("connected", () -> MyApplication.isconnection);
        host.step("wait 3000");
        host.print();
        // After the 3 s wait, the call timer shows between 2 and 9 seconds in the "00 : 0n" form.
        assertTrue(users.text("rtc_voice_time"), users.text("rtc_voice_time").matches("00 : 0[2-9]"));
        host.step("tap rtc_voice_footer_hangup");
        waitFor("the call ended", () -> host.current() instanceof PersonalChatActivity);
        host.print();
        String record = users.messages().get(users.messages().size() - 1);
        // The chat keeps a record row with the call's length, and Bob gets a hang-up (msg "0")
        // with a duration of at least 2 s.
        assertTrue(record, record.matches("\\[content\\] 通话时长   00 : 0[2-9]"));
        JsonArray kept = kept(bob);
        JsonObject end = kept.get(kept.size() - 1).getAsJsonObject();
        assertEquals("0", end.get("msg").getAsString());
        assertTrue(end.get("duration").getAsInt() >= 2);
    }

    /** An incoming call rings on the phone; answered, it runs until the caller hangs up, and the
     * chat keeps the record. */
    @Test
    public void r2AnswerCall() {
        String bob = users.user("13705150162", "Bob");
        users.befriend(users.user("13705150161", "Amy"), "13705150161", bob, "13705150162");
        users.logIn("13705150161");
        // Bob rings Amy through the API, and her app opens the call screen.
        String room = ring(bob, users.id("13705150162"), users.id("13705150161"));
        host.step("wait 2000");
        host.print();
        assertEquals(AliRtcChatActivity.class, host.current().getClass());
        // Bob joins the channel before Amy accepts, so the call connects on accepting.
        answer(room, users.id("13705150162"));
        host.step("tap \"接听\"");
        waitFor("connected", () -> MyApplication.isconnection);
        host.step("wait 3000");
        // Bob hangs up after about 3 s, and the app leaves the call screen for the main screen.
        hangUp(bob, users.id("13705150162"), users.id("13705150161"), room, 3);
        waitFor("the call ended", () -> host.current() instanceof DhChatActivity);
        host.print();
        assertEquals(DhChatActivity.class, host.current().getClass());
        openChat("Bob");
        String record = users.messages().get(users.messages().size() - 1);
        // The record row in the chat comes from Bob and shows the call's length.
        assertTrue(record, record.matches("\\[name\\] Bob \\| \\[content\\] 通话时长   00 : 0[2-9]"));
    }

    /** In a call: the microphone and the speaker switch, the screen shrinks to the floating window,
     * and a tap on it brings the call screen back. */
    @Test
    public void r3CallControlsAndFloatingWindow() {
        String bob = users.user("13705150172", "Bob");
        users.befriend(users.user("13705150171", "Amy"), "13705150171", bob, "13705150172");
        users.logIn("13705150171");
        String room = ring(bob, users.id("13705150172"), users.id("13705150171"));
        answer(room, users.id("13705150172"));
        host.step("wait 2000");
        host.step("tap \"接听\"");
        waitFor("connected", () -> MyApplication.isconnection);
        // gospel turns the microphone off (IsAudioCapture false) and hf turns the speaker on.
        host.step("tap rtc_voice_footer_gospel");
        host.step("tap rtc_voice_footer_hf");
        assertFalse(MyApplication.IsAudioCapture);
        assertTrue(MyApplication.binder.getEngine().isSpeakerOn());
        // The shrink button leaves the call screen for the main screen, which shows the running
        // call's time; a tap on it returns to the call screen.
        host.step("tap \"缩小\"");
        host.step("wait 2000");
        host.print();
        assertEquals(DhChatActivity.class, host.current().getClass());
        assertTrue(users.text("time"), users.text("time").startsWith("通话中："));
        host.step("tap time");
        host.print();
        assertEquals(AliRtcChatActivity.class, host.current().getClass());
        host.step("tap rtc_voice_footer_hangup");
        // Hanging up clears isconnection at once.
        assertFalse(MyApplication.isconnection);
    }

    /** Back from a connected video call shows its floating window, and a tap on it returns to the call. */
    @Test
    public void r3VideoCallFloatingWindow() {
        String bob = users.user("13705150174", "Bob");
        users.befriend(users.user("13705150173", "Amy"), "13705150173", bob, "13705150174");
        users.logIn("13705150173");
        openChat("Bob");
        host.step("tap chat_more");
        host.step("tap menu_video");
        host.step("tap \"暂不打开\"");
        JsonObject ring = kept(bob).get(0).getAsJsonObject();
        // msgType 12 is the video ring.
        assertEquals(12, ring.get("msgType").getAsInt());
        answer(ring.get("extMsg").getAsString().split("#\\*#\\*###")[0], users.id("13705150174"));
        waitFor("connected", () -> MyApplication.isconnection);
        // Back from the connected video call leaves the call running and shows its floating time
        // in the chat.
        host.step("back");
        host.step("wait 2000");
        host.print();
        assertEquals(PersonalChatActivity.class, host.current().getClass());
        assertTrue(users.text("time"), users.text("time").startsWith("通话中："));
        host.step("tap time");
        assertEquals(AliRtcChatActivity.class, host.current().getClass());
        assertTrue(MyApplication.isconnection);
        host.step("tap rtc_video_footer_hangup");
        assertFalse(MyApplication.isconnection);
    }

    /** A time row heads a message more than three minutes after the one before it. */
    @Test
    public void timeRowAfterThreeMinutes() {
        String bob = users.user("13705150192", "Bob");
        users.befriend(users.user("13705150191", "Amy"), "13705150191", bob, "13705150192");
        users.logIn("13705150191");
        openChat("Bob");
        users.say("one");
        users.say("two");
        try {
            // The server's clock runs 4 minutes ahead for the third message. That is over the
            // three-minute gap, so a time row heads it.
            server.chat.clockAhead(4 * 60_000);
            users.say("three");
        } finally {
            server.chat.clockAhead(0);
        }
        host.print();
        // the newest rows are in sight: two, the time row, three (and one before two, if in sight)
        List<String> rows = users.rows("chat_list");
        // "two" may be the first row in sight, in which case there is no row before it to check.
        int two = rows.indexOf("[content] two");
        assertTrue(rows.toString(), two == 0 || rows.get(two - 1).equals("[content] one"));
        // The row after "two" must be a time row containing a colon, with no "|" that would mark
        // another field.
        assertTrue(rows.toString(), rows.get(two + 1).matches("\\[time\\] [^|]*:[^|]*"));
        assertEquals("[content] three", rows.get(two + 2));
    }

    /** A message recalled after it reached the open chat turns into the recalled row there. */
    @Test
    public void recallReachesTheReceiver() {
        String bob = users.user("13705150202", "Bob");
        users.befriend(users.user("13705150201", "Amy"), "13705150201", bob, "13705150202");
        users.logIn("13705150201");
        openChat("Bob");
        // The send reply's data give the sendtime and msgId that the recall needs.
        JsonObject sent = users.call(bob, "social/sendMsgFri", "dstuid", users.id("13705150201"), "msg", "secret").getAsJsonObject("data");
        host.step("wait 2000");
        assertEquals("[name] Bob | [content] secret", users.messages().get(0));
        assertEquals("200", users.call(bob, "social/recallMsgFri", "dstuid", users.id("13705150201"), "sendtime",
                sent.get("sendtime").getAsString(), "msgId", sent.get("msgId").getAsString(), "msg", "secret")
                .get("code").getAsString());
        host.step("wait 2000");
        host.print();
        // The received row is replaced by a notice naming Bob.
        assertEquals("[time] Bob撤回了一条消息", users.messages().get(0));
    }

    /** Less than half an hour ahead is refused; a timed message is sent by the server when its time
     * comes, and reaches the connected receiver. */
    @Test
    public void timedMessagesWaitForTheirTime() {
        String bob = users.user("13705150212", "Bob");
        users.befriend(users.user("13705150211", "Amy"), "13705150211", bob, "13705150212");
        users.logIn("13705150211");
        long now = System.currentTimeMillis() / 1000;
        // Twenty minutes ahead is refused with code "301" and the half-hour message, while forty
        // minutes is accepted.
        JsonObject refused = users.call(bob, "social/timing/sendMsgFri", "dstuid", users.id("13705150211"), "msg", "too soon",
                "time", String.valueOf(now + 20 * 60));
        assertEquals("301", refused.get("code").getAsString());
        assertEquals("定时消息为半小时以后", refused.get("msg").getAsString());
        assertEquals("200", users.call(bob, "social/timing/sendMsgFri", "dstuid", users.id("13705150211"), "msg", "good morning",
                "time", String.valueOf(now + 40 * 60)).get("code").getAsString());
        host.step("wait 2000");
        // The message must not arrive before its time.
        assertFalse(users.rows("rv_news").toString().contains("good morning"));
        try {
            // The server's clock is moved 41 minutes ahead, past the send time, so the server
            // sends the message; the clock is reset in finally.
            server.chat.clockAhead(41 * 60_000);
            host.step("wait 3000");
        } finally {
            server.chat.clockAhead(0);
        }
        host.print();
        String row = users.rows("rv_news").get(0);
        assertTrue(row, row.contains("[content] good morning") && row.contains("[unread_num] 1"));
        // Bob's queue of timed messages on the server is empty once the message is sent.
        assertEquals(0, users.call(bob, "social/timing/getAllMsgByUid").getAsJsonArray("data").size());
    }

    /** While the phone is in a call, another call is answered busy: the caller hears it and the
     * chat keeps the busy record; refusing the first call reaches its caller as a hang-up. */
    @Test
    public void callsToAUserAlreadyInACall() {
        String amy = users.user("13705150221", "Amy");
        String bob = users.user("13705150222", "Bob");
        String cat = users.user("13705150223", "Cat");
        users.befriend(amy, "13705150221", bob, "13705150222");
        users.befriend(amy, "13705150221", cat, "13705150223");
        users.logIn("13705150221");
        // Bob's ring opens Amy's call screen, and while it rings Cat calls too.
        ring(bob, users.id("13705150222"), users.id("13705150221"));
        host.step("wait 2000");
        assertEquals(AliRtcChatActivity.class, host.current().getClass());
        ring(cat, users.id("13705150223"), users.id("13705150221"));
        host.step("wait 2000");
        JsonArray catKept = kept(cat);
        JsonObject busy = catKept.get(catKept.size() - 1).getAsJsonObject();
        assertEquals(13, busy.get("msgType").getAsInt());
        // Cat gets back a msgType 13 message with msg "5", the busy answer.
        assertEquals("5", busy.get("msg").getAsString());
        // Refusing Bob's call sends him a hang-up, msg "0".
        host.step("tap \"挂断\"");
        host.step("wait 2000");
        JsonArray bobKept = kept(bob);
        assertEquals("0", bobKept.get(bobKept.size() - 1).getAsJsonObject().get("msg").getAsString());
        openChat("Cat");
        host.print();
        // The chat with Cat keeps the busy record.
        assertTrue(users.messages().toString(), users.messages().toString().contains("忙线未接听"));
    }
}

package com.dh.journey.ui.activity.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dh.journey.Host;
import com.dh.journey.Users;
import com.dh.journey.app.MyApplication;
import com.dh.journey.chat.ChatClient;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.ui.activity.login.LoginActivity;
import com.dh.journey.ui.activity.user.QrCodeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.server.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A group's members on the app's own screens: the group's QR card and joining by it, its
 * history searched and cleared, a member's page, leaving the group and its chat background. One user
 * is logged in on the phone; the others act through the API with their own tokens. */
@RunWith(Host.Runner.class)
public class GroupMemberJobsTest {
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

    /** From the main screen through the contacts' group list to the group's chat and its details. */
    private void openDetails(String name) {
        users.openGroup(name);
        host.step("tap right_img");
        assertEquals(GroupDetailsActivity.class, host.current().getClass());
    }

    /** The group's card as the logged-in member's phone shows it, saved as a picture. */
    private File card(String name) throws Exception {
        openDetails(name);
        host.step("tap group_twocode_rel");
        File card = File.createTempFile("group", ".png");
        host.step("shot " + card);
        return card;
    }

    /** Scans a card from a picture put on the phone, through the scanner's album. */
    private void scan(File card) {
        host.step("file " + card);
        host.step("tap chat_action_circle");
        host.step("tap rl_toscan");
        host.step("tap submit");
        host.step("tap \"" + card.getName() + "\"");
        host.step("tap \"完成(1/1)\"");
        host.step("wait 2000");
    }

    private List<String> members(String token, String groupId) {
        List<String> names = new ArrayList<>();
        for (JsonElement m : users.call(token, "social/group/members", "groupId", groupId).getAsJsonArray("data")) {
            names.add(m.getAsJsonObject().get("nickname").getAsString());
        }
        return names;
    }

    @Test
    public void g12ShowsTheGroupCard() throws Exception {
        String amy = users.user("13705221201", "Amy");
        users.user("13705221202", "Bob");
        String gid = users.group(amy, "Hikers", 0, "13705221202");
        users.logIn("13705221201");
        File card = card("Hikers");
        host.print();
        assertEquals(QrCodeActivity.class, host.current().getClass());
        assertEquals("群二维码", users.text("text_title"));
        assertEquals("Hikers", users.text("name"));
        Bitmap b = BitmapFactory.decodeFile(card.getPath());
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        assertEquals("chatgroup://" + gid + "&" + users.id("13705221201"), new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText());
    }

    /** Cat scans the card that Amy's phone showed: the group's join screen, then its chat; Cat is in
     * the group as one who joined by the card, invited by Amy, whom the row of his joining reaches too. */
    @Test
    public void g13JoinsByTheCard() throws Exception {
        String amy = users.user("13705221301", "Amy");
        String bob = users.user("13705221302", "Bob");
        users.user("13705221303", "Cat");
        String gid = users.group(amy, "Hikers", 0, "13705221302");
        amy = users.logIn("13705221301");
        File card = card("Hikers");
        loggedOut();
        users.logIn("13705221303");
        scan(card);
        host.print();
        assertEquals(GroupAddInfoActivity.class, host.current().getClass());
        assertEquals("Hikers", users.text("addgroup_name_tv"));
        assertEquals("(共2人)", users.text("addgroup_size_tv"));
        host.step("tap addgroup_bt");
        assertEquals(GroupchatActivity.class, host.current().getClass());
        assertEquals(List.of("Amy", "Bob", "Cat"), members(bob, gid));
        JsonObject cat = users.call(bob, "social/group/members", "groupId", gid).getAsJsonArray("data").get(2)
                .getAsJsonObject();
        assertEquals(2, cat.get("insertGroupWay").getAsInt());
        JsonArray rows = users.call(bob, "social/group/getOfflineMsg").getAsJsonArray("data");
        assertEquals("Amy邀请Cat加入了群聊", rows.get(rows.size() - 1).getAsJsonObject().get("msg").getAsString());
        rows = users.call(amy, "social/group/getOfflineMsg").getAsJsonArray("data"); // the card's owner
        assertEquals("Amy邀请Cat加入了群聊", rows.get(rows.size() - 1).getAsJsonObject().get("msg").getAsString());
    }

    /** Cat, let in by Amy while his join screen is open, is told that he is in the group already and
     * nothing is joined; scanning the card again opens the group's chat at once. */
    @Test
    public void aMemberScanningTheCardJoinsNothing() throws Exception {
        String amy = users.user("13705221401", "Amy");
        String bob = users.user("13705221402", "Bob");
        users.user("13705221403", "Cat");
        String gid = users.group(amy, "Hikers", 0, "13705221402");
        amy = users.logIn("13705221401");
        File card = card("Hikers");
        loggedOut();
        users.logIn("13705221403");
        scan(card);
        assertEquals(GroupAddInfoActivity.class, host.current().getClass());
        users.call(amy, "social/group/invite", "groupId", gid, "users", "[{\"uid\":\"" + users.id("13705221403") + "\"}]",
                "joinWay", "0");
        int kept = users.call(bob, "social/group/getOfflineMsg").getAsJsonArray("data").size();
        host.step("tap addgroup_bt");
        host.print();
        assertEquals("您已经在该群中了", ShadowToast.getTextOfLatestToast());
        assertEquals(GroupAddInfoActivity.class, host.current().getClass());
        assertEquals(List.of("Amy", "Bob", "Cat"), members(bob, gid));
        assertEquals(kept, users.call(bob, "social/group/getOfflineMsg").getAsJsonArray("data").size());
        host.step("back");
        scan(card);
        assertEquals(GroupchatActivity.class, host.current().getClass());
    }

    /** The group's history searched by a word, then cleared: the group's chat is empty. */
    @Test
    public void g14SearchesAndClearsTheHistory() {
        String amy = users.user("13705221501", "Amy");
        String bob = users.user("13705221502", "Bob");
        String gid = users.group(amy, "Hikers", 0, "13705221502");
        users.logIn("13705221501"); // the messages come live over IM (the app at times stores a fetched offline one twice)
        users.call(bob, "social/group/sendMsg", "groupId", gid, "msg", "hello hikers", "nickname", "Bob", "headimg", "");
        users.call(bob, "social/group/sendMsg", "groupId", gid, "msg", "see you", "nickname", "Bob", "headimg", "");
        host.step("wait 1000");
        openDetails("Hikers");
        host.step("tap group_chatcontent_rel");
        assertEquals(GroupQuaryMessageActivity.class, host.current().getClass());
        host.step("type et_search hello");
        host.print();
        List<String> rows = users.rows("chat_list");
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("hello hikers") && rows.get(0).contains("Bob"));
        host.step("tap delete");
        host.step("tap clear_text");
        host.step("tap \"确定\"");
        assertEquals(GroupDetailsActivity.class, host.current().getClass());
        host.step("back");
        host.print();
        assertEquals(GroupchatActivity.class, host.current().getClass());
        assertEquals(List.of(), users.rows("chat_list"));
    }

    /** A friend's page in the group shows the groups in common and opens a chat; another member's
     * page asks them to be a friend. */
    @Test
    public void g15MemberPages() {
        String amy = users.user("13705221601", "Amy");
        String bob = users.user("13705221602", "Bob");
        String cat = users.user("13705221603", "Cat");
        users.befriend(amy, "13705221601", bob, "13705221602");
        users.group(amy, "Hikers", 0, "13705221602", "13705221603");
        String cooks = users.group(bob, "Cooks", 0, "13705221601");
        users.logIn("13705221601");
        openDetails("Cooks");
        host.step("back");
        host.step("back");
        host.step("tap \"Hikers\"");
        host.step("tap right_img");
        // another group's details keep the Cooks' member rows
        assertFalse(MyApplication.daoUtil.quaryGroupConcernUserGroupId(cooks).isEmpty());
        host.step("tap img#1");
        host.print();
        assertEquals(GroupPersonActivity.class, host.current().getClass());
        assertEquals("Bob", users.text("name"));
        assertEquals("2个", users.text("common_group"));
        assertEquals("发消息", users.text("send_mes"));
        host.step("back");
        host.step("tap img#2");
        host.print();
        assertEquals("Cat", users.text("name"));
        assertEquals("添加好友", users.text("send_mes"));
        host.step("tap send_mes");
        assertEquals("请求已发送", users.text("snackbar_text"));
        JsonObject ask = users.call(cat, "user/queryAddFriendApplyMsg").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(users.id("13705221601"), ask.get("applyUserId").getAsString());
    }

    /** Amy leaves: the group's logo is composed again of the two others' pictures (500 px square, as
     * the app makes it), then she is out of the group and the others are told. */
    @Test
    public void g16LeavesTheGroup() throws Exception {
        users.user("13705221701", "Amy");
        String bob = users.user("13705221702", "Bob");
        String cat = users.user("13705221703", "Cat");
        for (String token : new String[]{bob, cat}) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
            String up = users.call(token, "upload/getQiniuUploadToken", "type", "5").getAsJsonObject("data")
                    .get("qiniuToken").getAsString();
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", up)
                    .addFormDataPart("file", "a.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()))
                    .build();
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/").post(body)
                    .build()).execute()) {
                String key = new JsonParser().parse(r.body().string()).getAsJsonObject().get("key").getAsString();
                users.call(token, "user/modifyUser", "headPortrait", server.baseUrl() + "/files/" + key);
            }
        }
        String gid = users.group(bob, "Hikers", 0, "13705221701", "13705221703");
        users.logIn("13705221701");
        openDetails("Hikers");
        host.step("tap group_delete_btn");
        host.step("tap \"确定\"");
        host.step("wait 3000");
        host.print();
        assertTrue(ShadowToast.showedToast("退出成功"));
        assertEquals(FlockListActivity.class, host.current().getClass());
        assertEquals(List.of("Bob", "Cat"), members(bob, gid));
        String logo = users.call(bob, "social/group/info", "groupId", gid).getAsJsonObject("data")
                .getAsJsonObject("group").get("logo").getAsString();
        byte[] file = server.qiniu.file(logo.substring(logo.indexOf("/files/") + "/files/".length()));
        Bitmap b = BitmapFactory.decodeByteArray(file, 0, file.length);
        assertEquals(500, b.getWidth());
        assertEquals(500, b.getHeight());
        JsonArray told = users.call(cat, "social/group/getOfflineMsg").getAsJsonArray("data");
        assertEquals("Amy退出了群聊", told.get(told.size() - 1).getAsJsonObject().get("msg").getAsString());
    }

    /** A picture from the phone as the group chat's background, then the default again, which stays
     * when the app reads its database anew. */
    @Test
    public void g16SetsTheChatBackground() throws Exception {
        String amy = users.user("13705221801", "Amy");
        users.user("13705221802", "Bob");
        users.group(amy, "Hikers", 0, "13705221802");
        File pic = new File(Files.createTempDirectory("bg").toFile(), "bg.png");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", pic);
        users.logIn("13705221801");
        host.step("file " + pic);
        openDetails("Hikers");
        host.step("tap group_chatbackground_rel");
        host.step("tap choose_xiangce");
        host.step("tap \"bg.png\"");
        host.step("tap \"完成(1/1)\"");
        host.print();
        assertEquals(GroupchatActivity.class, host.current().getClass());
        assertTrue(users.shown("chat_background"));
        host.step("tap right_img");
        host.step("tap group_chatbackground_rel");
        host.step("tap set_back_rel");
        assertEquals(GroupchatActivity.class, host.current().getClass());
        assertFalse(users.shown("chat_background"));
        DaoManager.getInstance().getDaoSession().getListGroupDao().detachAll(); // as after a restart: the database alone
        host.step("tap right_img");
        host.step("back");
        assertFalse(users.shown("chat_background"));
    }
}

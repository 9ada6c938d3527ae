/*
 * Drives the app's moments screens end to end against the test server, logged in as one user on a
 * simulated phone, while the other users act directly through the HTTP API with their own tokens.
 * Before every test, phone() wipes the saved token and account and opens the login screen, so no
 * session carries over. Helpers make single-colour PNGs and upload them (picture, upload), publish
 * moments and read lists back (publish, list, first, contents), and count on-screen rows (rows).
 * Each test then checks what the screens show against what the API returns to the other users.
 */
package com.dh.journey.ui.activity.chat;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.dh.journey.Host;
import com.dh.journey.Users;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.ui.activity.login.LoginActivity;
import com.dh.journey.view.MySwitchView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.server.StandinServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The moments jobs and their switches and lists on the app's own screens, logged in
 * as one user; the others act through the API with their own tokens. */
@RunWith(Host.Runner.class)
public class MomentsJobsTest {
    /**
     * The server the runner started, shared by every test of the run; the tests keep their data
     * apart by each using its own mobile numbers.
     */
    private final StandinServer server = Host.Runner.server;
    /**
     * Replaced on each call to phone(), together with users, which is bound to it.
     */
    private Host host;
    private Users users;

    @Before
    public void loggedOut() {
        phone();
    }

    /** A new phone at the login screen (the one before closes). */
    private void phone() {
        // The previous phone's activities close before the stored login state is wiped, so the new
        // Host starts from a login screen with no remembered account.
        Host.closeAll();
        // The token is cleared in both places the app keeps it, and the user store is emptied, so
        // the new phone has no logged-in session.
        Me.setToken("");
        Params.setToken(null);
        UserSPHelper.getInstance().clear();
        host = new Host(System.out);
        // Users is built on this host, so it has to be rebuilt after the host is replaced.
        users = new Users(server, host);
        host.start(LoginActivity.class, 500);
    }

    /**
     * Runs one blocking HTTP request and parses the reply body as a JSON object. A path starting
     * with "/" is used as given; any other path goes under /road-web-api/, e.g.
     * "moments/releaseMoments" becomes baseUrl + "/road-web-api/moments/releaseMoments". params
     * are read as name/value pairs, two at a time, so an odd count throws on the last name.
     */
    private JsonObject send(String token, String path, RequestBody post, String... params) {
        HttpUrl.Builder url = HttpUrl.parse(server.baseUrl() + (path.startsWith("/") ? "" : "/road-web-api/") + path)
                .newBuilder();
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        // A null token adds no token parameter; upload relies on this, because its form carries
        // its own upload token.
        if (token != null) {
            url.addQueryParameter("token", token);
        }
        Request.Builder request = new Request.Builder().url(url.build());
        // With no body the request stays a GET.
        if (post != null) {
            request.post(post);
        }
        // A new OkHttpClient is made for each call, and try-with-resources closes the response
        // after its body is read; an I/O failure becomes an unchecked IllegalStateException, which
        // the test methods then do not have to declare.
        try (Response r = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A picture of one colour as a PNG file of this machine. */
    private static File picture(String name, Color colour) throws IOException {
        // The file goes in the temp directory, found by creating an empty temp file, under the
        // given name. Two pictures with the same name overwrite each other, and the picker steps
        // tap the picture by this file name (e.g. "green.png").
        File f = new File(File.createTempFile("moments", "").getParentFile(), name + ".png");
        // The image is 16x16 and filled with one colour; the tests find it on screen by that
        // colour, e.g. Color.RED as "<picture #FF0000>".
        BufferedImage b = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                b.setRGB(x, y, colour.getRGB());
            }
        }
        ImageIO.write(b, "png", f);
        return f;
    }

    /** A picture uploaded through the Qiniu stand-in with this user's upload token; its URL. */
    private String upload(String token, String key, Color colour) throws IOException {
        // Step one asks the app API, as this user, for an upload token of type 1; step two posts
        // the PNG to the server's root path as a multipart form carrying that token and the key.
        String qiniu = users.call(token, "upload/getQiniuUploadToken", "type", "1").getAsJsonObject("data")
                .get("qiniuToken").getAsString();
        // Whatever colour is given, the local file is always named up.png; the form part takes the
        // key as its file name.
        send(null, "/", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", qiniu).addFormDataPart("key", key)
                .addFormDataPart("file", key, RequestBody.create(MediaType.parse("image/png"),
                        Files.readAllBytes(picture("up", colour).toPath())))
                .build());
        // The URL is built here from the key rather than read from the reply, e.g. key "1/red.png"
        // gives baseUrl + "/files/1/red.png".
        return server.baseUrl() + "/files/" + key;
    }

    /** A moment published through the API (permissionType 0 public, 1 private, 2 only, 3 all but
     * the users given); its id in the author's album. */
    private String publish(String token, String content, String image, int type, String... userIds) {
        // The body is empty and every field is sent as a query parameter; userIds are joined with
        // commas, and with none the list is an empty string.
        JsonObject answer = send(token, "moments/releaseMoments", RequestBody.create(null, new byte[0]),
                "content", content, "image", image, "permissionType", String.valueOf(type),
                "permissionUserIds", String.join(",", userIds));
        // Fails the test and shows the whole reply whenever the code is not "200".
        assertEquals(answer.toString(), "200", answer.get("code").getAsString());
        // The new moment's id is taken as the first entry of the author's own list, so that list
        // has to be newest first.
        return list(token, "moments/queryPersonalPrivateMoments").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The first page (twenty) of a moments list as this user gets it. */
    private JsonArray list(String token, String path, String... params) {
        // The caller's pairs come first and pageNum=1, numPerPage=20 follow, e.g. ("friendUserId",
        // id) becomes friendUserId, id, pageNum, 1, numPerPage, 20.
        String[] all = new String[params.length + 4];
        System.arraycopy(params, 0, all, 0, params.length);
        System.arraycopy(new String[]{"pageNum", "1", "numPerPage", "20"}, 0, all, params.length, 4);
        return users.call(token, path, all).getAsJsonArray("data");
    }

    private int rows(String list) {
        // Counts the items in the adapter of the RecyclerView found by that id on the current
        // screen, not the row views drawn.
        return ((RecyclerView) host.find(list)).getAdapter().getItemCount();
    }

    /** The contents of the moments of a list, newest first. */
    private String contents(JsonArray moments) {
        // Joins the contents with ", ", e.g. "diary, hello all"; an empty array gives "".
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < moments.size(); i++) {
            b.append(i > 0 ? ", " : "").append(moments.get(i).getAsJsonObject().get("content").getAsString());
        }
        return b.toString();
    }

    private JsonObject first(String token, String path, String... params) {
        // An empty list throws IndexOutOfBoundsException from JsonArray.get rather than returning
        // null.
        return list(token, path, params).get(0).getAsJsonObject();
    }

    /** From the main screen to the moments feed. */
    private void openFeed() {
        // Leaves the app on RoadLogActivity; the tests that call this then read its road_log list.
        host.step("tap chat_action_circle");
        host.step("tap arl_journal");
        assertEquals(RoadLogActivity.class, host.current().getClass());
    }

    /** A friend's moments with their pictures, newest first; a picture opens in the viewer. */
    @Test
    public void m1BrowseFeed() throws IOException {
        String bob = users.user("13705160012", "Bob");
        String amy = users.user("13705160011", "Amy");
        users.befriend(amy, "13705160011", bob, "13705160012");
        // Published oldest first, so the feed is expected to show "at the sea" at index 0 and "old
        // trip" at index 1.
        publish(bob, "old trip", "", 0);
        // The image field holds several URLs joined by ";", the same separator m5 splits on.
        publish(bob, "at the sea", upload(bob, "1/red.png", Color.RED) + ";" + upload(bob, "1/blue.png", Color.BLUE), 0);
        users.logIn("13705160011");
        openFeed();
        host.print();
        assertEquals(2, rows("road_log"));
        // The "#1" suffix picks the matching view in the second row.
        assertEquals("Bob", users.text("name#1"));
        assertEquals("at the sea", users.text("content#0"));
        assertEquals("old trip", users.text("content#1"));
        assertTrue(users.shown("\"<picture #FF0000>\""));
        host.step("tap \"<picture #0000FF>\"");
        host.print();
        // Tapping the blue picture, the second of two, opens the viewer at "2/2".
        assertEquals("2/2", users.text("photo_select_tag"));
    }

    /** A like shows with who made it, and a later tap takes it back. */
    @Test
    public void m2LikeAndUnlike() {
        String dan = users.user("13705160022", "Dan");
        String cat = users.user("13705160021", "Cat");
        users.befriend(cat, "13705160021", dan, "13705160022");
        publish(dan, "sunny", "", 0);
        users.logIn("13705160021");
        openFeed();
        host.step("tap iv_praise");
        host.print();
        assertEquals("1", users.text("praise_count"));
        // Read as the author through the API, which confirms the server recorded the like and not
        // only the screen.
        JsonObject moment = first(dan, "moments/queryPersonalPrivateMoments");
        assertEquals(1, moment.get("praiseCount").getAsInt());
        assertEquals("Cat", moment.getAsJsonArray("praiseRecordList").get(0).getAsJsonObject().get("userName").getAsString());
        // likeTooFast shows that a second quick tap is held back, so this pause lets the unlike go
        // through.
        host.step("wait 4000");
        host.step("tap iv_praise");
        assertEquals("0", users.text("praise_count"));
        assertEquals(0, first(dan, "moments/queryPersonalPrivateMoments").get("praiseCount").getAsInt());
    }

    /** Two taps in a row like once: the second is held back. */
    @Test
    public void likeTooFast() {
        String fin = users.user("13705160092", "Fin");
        String eli = users.user("13705160091", "Eli");
        users.befriend(eli, "13705160091", fin, "13705160092");
        publish(fin, "rainy", "", 0);
        users.logIn("13705160091");
        openFeed();
        // Two taps in a row; the snackbar appears, and only one like reaches the server.
        host.step("tap iv_praise 2");
        host.print();
        assertEquals("请放缓手速", users.text("snackbar_text"));
        assertEquals("1", users.text("praise_count"));
        assertEquals(1, first(fin, "moments/queryPersonalPrivateMoments").get("praiseCount").getAsInt());
    }

    @Test
    public void m3Comment() {
        String fay = users.user("13705160032", "Fay");
        String eve = users.user("13705160031", "Eve");
        users.befriend(eve, "13705160031", fay, "13705160032");
        publish(fay, "new hat", "", 0);
        users.logIn("13705160031");
        openFeed();
        host.step("tap iv_comment");
        host.step("type \"评论\" lovely");
        host.step("tap \"发送\"");
        host.print();
        assertEquals("Eve: lovely", users.text("\"Eve: lovely\""));
        assertEquals("1", users.text("comment_count"));
        JsonObject comment = first(fay, "moments/queryPersonalPrivateMoments").getAsJsonArray("commentList").get(0)
                .getAsJsonObject();
        // The comment is stored under Eve's user id, read back on the author Fay's side.
        assertEquals(users.id("13705160031"), comment.get("commentUserId").getAsString());
        assertEquals("lovely", comment.get("content").getAsString());
    }

    /** On the own album's detail, a tap on a friend's comment replies to them; a reply to one who did
     * not comment is refused. */
    @Test
    public void replyToACommenter() {
        String hoa = users.user("13705160102", "Hoa");
        String gil = users.user("13705160101", "Gil");
        users.befriend(gil, "13705160101", hoa, "13705160102");
        String moment = publish(gil, "my garden", "", 0);
        // Hoa comments through the API with an empty replyUserId, which makes it a plain comment
        // that Gil can then reply to.
        users.call(hoa, "moments/commentMoments", "momentsId", moment, "content", "nice", "replyUserId", "");
        // From here on gil holds what logIn returns, which is used below as Gil's token.
        gil = users.logIn("13705160101");
        host.step("tap chat_action_circle");
        host.step("tap geren_rizhi_rel");
        host.step("tap \"my garden\"");
        host.step("tap \"Hoa: nice\"");
        host.step("type \"回复Hoa:\" thanks");
        host.step("tap \"发送\"");
        host.print();
        assertTrue(users.shown("\"Gil 回复 Hoa: thanks\""));
        // Index 1: the reply comes after Hoa's comment in the list.
        JsonObject reply = first(gil, "moments/queryPersonalPrivateMoments").getAsJsonArray("commentList").get(1)
                .getAsJsonObject();
        assertEquals(users.id("13705160102"), reply.get("replyUserId").getAsString());
        assertEquals("Hoa", reply.get("replyUserName").getAsString());
        // Ida is registered but is neither a friend nor a commenter on this moment.
        users.user("13705160103", "Ida");
        assertEquals("302", users.call(hoa, "moments/commentMoments", "momentsId", moment, "content", "hi",
                "replyUserId", users.id("13705160103")).get("code").getAsString());
        // The count is still 2, so the refused reply was not stored.
        assertEquals(2, first(gil, "moments/queryPersonalPrivateMoments").get("commentCount").getAsInt());
    }

    @Test
    public void m4DeleteOwnMoment() {
        String jay = users.user("13705160042", "Jay");
        String ivy = users.user("13705160041", "Ivy");
        users.befriend(ivy, "13705160041", jay, "13705160042");
        publish(jay, "from Jay", "", 0);
        publish(ivy, "from Ivy", "", 0);
        // ivy now holds what logIn returns, used below as Ivy's token.
        ivy = users.logIn("13705160041");
        openFeed();
        host.step("tap delete");
        host.print();
        assertEquals(1, rows("road_log"));
        assertEquals("from Jay", users.text("content"));
        // Ivy's album is empty and Jay's public list keeps his moment, so only Ivy's own moment
        // was deleted.
        assertEquals(0, list(ivy, "moments/queryPersonalPrivateMoments").size());
        assertEquals("from Jay", contents(list(jay, "moments/queryPersonalPublicMoments")));
    }

    @Test
    public void nonAuthorDeleteRefused() {
        String kai = users.user("13705160111", "Kai");
        String lee = users.user("13705160112", "Lee");
        users.befriend(kai, "13705160111", lee, "13705160112");
        String moment = publish(kai, "mine", "", 0);
        // Lee is a friend but not the author.
        JsonObject answer = users.call(lee, "moments/delMoments", "momentsId", moment);
        assertEquals("302", answer.get("code").getAsString());
        assertEquals("只能删除自己的日志", answer.get("msg").getAsString());
        // The moment is still in Lee's feed after the refusal.
        assertEquals("mine", contents(list(lee, "moments/queryPersonalPublicMoments")));
    }

    /** Two pictures from the phone for the members of one tag: the tag's member sees the moment with
     * its pictures, another friend does not. */
    @Test
    public void m5PublishPicturesForATag() throws IOException {
        String lou = users.user("13705160052", "Lou");
        String mia = users.user("13705160053", "Mia");
        String kim = users.user("13705160051", "Kim");
        users.befriend(kim, "13705160051", lou, "13705160052");
        users.befriend(kim, "13705160051", mia, "13705160053");
        // The new tag's id comes back as the reply's data string; only Lou is added to it.
        String tag = users.call(kim, "user/addUserGroup", "groupName", "Close").get("data").getAsString();
        users.call(kim, "user/addUserToUserGroup", "userGroupId", tag, "addUserId", users.id("13705160052"));
        kim = users.logIn("13705160051");
        // The file step puts the picture on the phone, where the picker offers it by its file
        // name.
        host.step("file " + picture("green", Color.GREEN));
        host.step("file " + picture("yellow", Color.YELLOW));
        openFeed();
        host.step("tap item_release_moment");
        host.step("type et_content two colours");
        host.step("tap iv_photo");
        host.step("tap pic");
        host.step("tap \"green.png\"");
        host.step("tap \"yellow.png\"");
        host.step("tap \"完成(2/9)\"");
        host.step("tap rl_can_see");
        host.step("tap \"部分可见\"");
        host.step("tap \"Close\"");
        assertEquals("部分可见", users.text("can_look_person"));
        host.step("tap submit");
        host.print();
        assertEquals("two colours", users.text("content"));
        assertTrue(users.shown("\"<picture #FFFF00>\""));
        JsonObject seen = first(lou, "moments/queryPersonalPublicMoments");
        assertEquals("two colours", seen.get("content").getAsString());
        // The stored image field splits on ";" into the two uploaded URLs.
        String[] pictures = seen.get("image").getAsString().split(";");
        assertEquals(2, pictures.length);
        for (String url : pictures) {
            // The key is whatever follows "/files/" (7 characters), and the file stored under it
            // must be non-empty.
            assertTrue(url, server.qiniu.file(url.substring(url.indexOf("/files/") + 7)).length > 0);
        }
        // Mia is a friend but not in the tag, so the moment is missing both from her feed and from
        // Kim's page as she sees it.
        assertEquals(0, list(mia, "moments/queryPersonalPublicMoments").size());
        assertEquals(0, list(mia, "moments/queryUserMoments", "friendUserId", users.id("13705160051")).size());
    }

    @Test
    public void m6Cover() throws IOException {
        users.user("13705160061", "Ned");
        users.logIn("13705160061");
        host.step("file " + picture("cover", Color.ORANGE));
        openFeed();
        host.step("tap background");
        host.step("tap change_bg");
        host.step("tap \"cover.png\"");
        host.step("tap \"完成(1/1)\"");
        host.print();
        // The account record's cover URL must point to a non-empty stored file and match what Me
        // holds.
        String cover = server.accounts.byMobile("13705160061").get("momentsBackgroud").getAsString();
        assertTrue(server.qiniu.file(cover.substring(cover.indexOf("/files/") + 7)).length > 0);
        assertEquals(cover, Me.getBackground());
    }

    /** A friend's page shows their moments' first pictures; their album, a moment's detail, and its
     * picture saved to the phone's gallery. */
    @Test
    public void m7FriendsAlbumAndSavePicture() throws IOException {
        String pam = users.user("13705160072", "Pam");
        String oli = users.user("13705160071", "Oli");
        users.befriend(oli, "13705160071", pam, "13705160072");
        String lake = upload(pam, "1/lake.png", Color.CYAN);
        publish(pam, "lake", lake, 0);
        publish(pam, "words only", "", 0);
        users.logIn("13705160071");
        host.step("tap chat_action_list");
        host.step("tap \"Pam\"");
        // The friend's page shows the picture of the moment that has one.
        assertTrue(users.shown("\"<picture #00FFFF>\""));
        host.step("tap friend_moments");
        host.print();
        // A moment without a picture is shown in the no_pic_content view, one with a picture in
        // content.
        assertEquals("words only", users.text("no_pic_content"));
        assertEquals("lake", users.text("content"));
        host.step("tap \"lake\"");
        assertEquals("日志详情", users.text("text_title"));
        host.step("tap \"<picture #00FFFF>\"");
        // Holding the large picture brings up the save action.
        host.step("hold iv_image_large");
        host.step("tap save");
        host.print();
        // Looks for the saved image in the media store by a data path ending in
        // /DCIM/dh/road/photo.jpg.
        try (Cursor c = host.current().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.DATA + " LIKE ?",
                new String[]{"%/DCIM/dh/road/photo.jpg"}, null)) {
            assertTrue(c.moveToFirst());
            // The saved file must match the uploaded bytes exactly.
            assertArrayEquals(server.qiniu.file("1/lake.png"), Files.readAllBytes(new File(c.getString(0)).toPath()));
        }
    }

    /** The feed's pages: ten moments, then the rest when pushed up at the end. */
    @Test
    public void feedPages() {
        String rex = users.user("13705160122", "Rex");
        String qin = users.user("13705160121", "Qin");
        users.befriend(qin, "13705160121", rex, "13705160122");
        // Twelve moments published in order, so "day 12" is the newest.
        for (int i = 1; i <= 12; i++) {
            publish(rex, "day " + i, "", 0);
        }
        qin = users.logIn("13705160121");
        openFeed();
        // The feed's first page holds ten rows, even though the list() helper asks the API for
        // twenty.
        assertEquals(10, rows("road_log"));
        assertEquals("day 12", users.text("content"));
        // At most ten pushes, stopping as soon as the row count moves off ten.
        for (int i = 0; i < 10 && rows("road_log") == 10; i++) {
            host.step("more refreshLayout"); // up to the list's end, then a push more loads the next page
        }
        host.print();
        assertEquals(12, rows("road_log"));
        // Page 2 at ten per page holds only the two oldest moments.
        assertEquals("day 2, day 1", contents(users.call(qin, "moments/queryPersonalPublicMoments", "pageNum", "2",
                "numPerPage", "10").getAsJsonArray("data")));
    }

    /** A private moment is the author's alone; one on the "don't let see" list sees none of the
     * author's moments. */
    @Test
    public void privateAndDontLetSee() {
        String sam = users.user("13705160131", "Sam");
        String tom = users.user("13705160132", "Tom");
        String uma = users.user("13705160133", "Uma");
        users.befriend(sam, "13705160131", tom, "13705160132");
        users.befriend(sam, "13705160131", uma, "13705160133");
        publish(sam, "hello all", "", 0);
        publish(sam, "diary", "", 1);
        // Puts Uma on the author's "don't let see" list described above, with permissionType 2.
        users.call(sam, "moments/momentsPermissionAddUser", "permissionType", "2", "userId", users.id("13705160133"));
        users.logIn("13705160132");
        openFeed();
        host.print();
        // Tom sees only the public moment; the private one (type 1) is left out.
        assertEquals(1, rows("road_log"));
        assertEquals("hello all", users.text("content"));
        assertEquals(0, list(uma, "moments/queryPersonalPublicMoments").size());
        assertEquals(0, list(uma, "moments/queryUserMoments", "friendUserId", users.id("13705160131")).size());
        // The author's own album holds both moments, newest first.
        assertEquals("diary, hello all", contents(list(sam, "moments/queryPersonalPrivateMoments")));
    }

    /** The privacy page's moments switches. */
    @Test
    public void s3MomentsSwitches() {
        users.user("13705160141", "Vic");
        users.logIn("13705160141");
        host.step("tap draw_toggle");
        host.step("tap \"设置\"");
        host.step("tap private_set");
        // Switches to the second tab (index 1) of the privacy page.
        host.step("select tablayout 1");
        // The save switch starts checked and is unchecked after one switch step.
        assertTrue(((MySwitchView) host.find("log_content_can_save")).getCheck());
        host.step("switch log_content_can_save");
        host.step("switch validate_interim_friend");
        assertFalse(((MySwitchView) host.find("log_content_can_save")).getCheck());
        // After the two switches, the server's account record holds 1 in both fields, and Me holds
        // the same momentsSaved value.
        JsonObject me = server.accounts.byMobile("13705160141");
        assertEquals(1, me.get("momentsSaved").getAsInt());
        assertEquals(1, me.get("temporaryAdd").getAsInt());
        assertEquals(1, Me.getMomentsSaved());
    }

    /** "不看谁的日志": the friend added there leaves the feed. */
    @Test
    public void s4DontSeeAFriend() {
        String xia = users.user("13705160152", "Xia");
        String wes = users.user("13705160151", "Wes");
        users.befriend(wes, "13705160151", xia, "13705160152");
        publish(xia, "from Xia", "", 0);
        wes = users.logIn("13705160151");
        host.step("tap draw_toggle");
        host.step("tap \"设置\"");
        host.step("tap private_set");
        host.step("select tablayout 1");
        host.step("tap private_dont_look_who_log_rl");
        host.step("tap img");
        host.step("tap \"Xia\"");
        host.step("tap text_commit");
        host.print();
        assertEquals("Xia", users.text("name"));
        // Xia is now in the list read back with permissionType 1.
        assertEquals("Xia", first(wes, "moments/getlistMomentsPermissionByParam", "permissionType", "1")
                .get("userName").getAsString());
        // Xia's moment leaves Wes's feed but is still on her own page as Wes sees it.
        assertEquals(0, list(wes, "moments/queryPersonalPublicMoments").size());
        assertEquals("from Xia", contents(list(wes, "moments/queryUserMoments", "friendUserId", users.id("13705160152"))));
    }
}

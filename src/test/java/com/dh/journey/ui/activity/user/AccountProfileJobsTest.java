/*
 * Drives the app's account-safety and own-profile screens step by step through a Host, then checks
 * each result on screen, in toasts and against the server's own answers. Each test starts logged
 * out. It builds a user with registered, which registers through the API and then edits the
 * server's account record directly. loggedIn then signs that user in on the login screen and opens
 * the main screen's drawer. Server-side checks go through the UserReq API: login result codes, and
 * the user that queried returns. Tests that act as another user first set that user's token in
 * Params.
 */
package com.dh.journey.ui.activity.user;

import android.widget.TextView;

import com.dh.journey.Host;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.model.entity.User;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.UserReq;
import com.dh.journey.ui.activity.chat.DhChatActivity;
import com.dh.journey.ui.activity.login.LoginActivity;
import com.dh.journey.util.Md5Util;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import standin.server.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The account and own-profile jobs, from the main screen's drawer: password, bound phone, account
 * page, log out, avatar, nickname, area and invite code. */
@RunWith(Host.Runner.class)
public class AccountProfileJobsTest {
    /**
     * The server object comes from the runner, so every test in the class reads and edits the same
     * account records; each test therefore uses a mobile number of its own.
     */
    private final StandinServer server = Host.Runner.server;
    /**
     * Built from the app's own Retrofit client, so the calls use the token Params holds at that
     * moment, as a10LogOutEndsTheToken and p5InviteCode show by setting it before a call.
     */
    private final UserReq api = AppClient.getRetrofit().create(UserReq.class);
    /**
     * Made anew in loggedOut before each test, so no screen state carries over between tests.
     */
    private Host host;

    @Before
    public void loggedOut() {
        // Me, Params and UserSPHelper are reached statically, so without these three resets one
        // test's login would still be in place when the next test starts.
        Me.setToken("");
        Params.setToken(null);
        UserSPHelper.getInstance().clear();
        host = new Host(System.out);
    }

    /** A user registered through the API, with a name, real-name verified. */
    private void registered(String mobile) {
        // A registration code must be sent before register accepts the number; the code is then
        // read from the server's records rather than from the phone.
        api.sendRegCode(mobile).blockingFirst();
        // The MD5 of the password is what register and login take; later tests log in with the MD5
        // of "secret" or "renewed" in the same way.
        api.register(mobile, server.accounts.smsCode(mobile), Md5Util.getMd5("secret"), "110101199001011237", "李雷").blockingFirst();
        // The name and real-name status are written straight onto the server's record after
        // registering; p1 and p2 rely on "Lei" as the starting name.
        JsonObject u = server.accounts.byMobile(mobile);
        u.addProperty("name", "Lei");
        u.addProperty("realauthstatus", 1);
    }

    /** A registered user logged in on the login screen, with the main screen's drawer open. */
    private void loggedIn(String mobile) {
        registered(mobile);
        // Puts the number on the phone's radio; a8ChangeBoundPhone adds a second number so the new
        // phone's code also reaches this phone.
        host.radio.numbers.add(mobile);
        host.start(LoginActivity.class, 500);
        host.step("type et_mobile " + mobile);
        host.step("type et_psd secret");
        host.step("tap bt_login");
        // Fails here, before the drawer step, if the login did not reach the main chat screen, so
        // a login problem is not reported as a later step failing.
        assertEquals(DhChatActivity.class, host.current().getClass());
        host.step("tap draw_toggle");
    }

    /**
     * The target must resolve to a TextView (or subclass); anything else throws
     * ClassCastException.
     */
    private String shown(String target) {
        return ((TextView) host.find(target)).getText().toString();
    }

    /** The user as user/queryUser answers it for the app's token. */
    private User queried() throws Exception {
        // Retrofit's body() is null for a non-success HTTP status, so such a reply shows up as a
        // NullPointerException here rather than as a failed assertion.
        return api.getMyselfData().execute().body().getData();
    }

    @Test
    public void a7ChangePasswordLoggedIn() {
        String mobile = "13705120007";
        loggedIn(mobile);
        host.step("tap \"设置\"");
        host.step("tap account_safe");
        host.step("tap change_password_rel");
        assertEquals("修改登录密码", shown("text_title"));
        // On this screen the field named phone takes the old password and the field named code
        // takes the new one, as the later logins with "secret" and "renewed" confirm.
        host.step("type phone wrong1");
        host.step("type code renewed");
        host.step("tap submit");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // Only the old password is retyped; the code field still holds "renewed" from the first
        // attempt.
        host.step("type phone secret");
        host.step("tap submit");
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(AccountSafeActivity.class, host.current().getClass());
        // After the change, the old password's login is answered with code 302 and the new one's
        // with 200.
        assertEquals("302", api.login(mobile, Md5Util.getMd5("secret")).blockingFirst().getCode());
        assertEquals("200", api.login(mobile, Md5Util.getMd5("renewed")).blockingFirst().getCode());
    }

    /** The code to the old phone and the new phone's code arrive on this phone's two SIMs and fill
     * themselves in. */
    @Test
    public void a8ChangeBoundPhone() throws Exception {
        String mobile = "13705120008";
        String newMobile = "13705120018";
        loggedIn(mobile);
        // Added after login, so the new number's code can reach this phone when the new number is
        // requested.
        host.radio.numbers.add(newMobile);
        host.step("tap \"设置\"");
        host.step("tap account_safe");
        host.step("tap change_mobile_rel");
        assertEquals(mobile, shown("phone"));
        host.step("tap rl_phone");
        host.step("tap getcode");
        // The code field has filled itself with the server's code for the old number, without any
        // typing.
        assertEquals(server.accounts.smsCode(mobile), shown("code"));
        host.step("tap submit");
        host.step("type phone " + newMobile);
        host.step("tap getcode");
        assertEquals(server.accounts.smsCode(newMobile), shown("code"));
        host.step("tap submit");
        assertEquals("新手机绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(AccountSafeActivity.class, host.current().getClass());
        assertEquals(newMobile, Me.getMobile());
        assertEquals(newMobile, queried().getMobile());
        assertEquals("200", api.login(newMobile, Md5Util.getMd5("secret")).blockingFirst().getCode());
        // The old number no longer logs in, so the binding was moved rather than copied.
        assertEquals("302", api.login(mobile, Md5Util.getMd5("secret")).blockingFirst().getCode());
    }

    /** A wrong code stops at the old phone's step; the new number must be free and must be the one
     * that the confirm code went to. */
    @Test
    public void a8PhoneChangeRefusals() throws Exception {
        String mobile = "13705120028";
        String taken = "13705120038";
        registered(taken);
        loggedIn(mobile);
        host.step("tap \"设置\"");
        host.step("tap account_safe");
        host.step("tap change_mobile_rel");
        host.step("tap rl_phone");
        host.step("tap getcode");
        String code = server.accounts.smsCode(mobile);
        // Picks a code that is certainly wrong: if the real code is "000000" it types "111111",
        // otherwise "000000".
        host.step("type code " + (code.equals("000000") ? "111111" : "000000"));
        host.step("tap submit");
        // This refusal appears in a snackbar, while the later refusals in this test are toasts.
        assertEquals("验证码不正确", shown("snackbar_text"));
        host.step("type code " + code);
        host.step("tap submit");
        host.step("type phone " + taken);
        host.step("tap getcode");
        assertEquals("该手机号已被绑定", ShadowToast.getTextOfLatestToast());
        host.step("tap btn_back"); // again from the old phone's step, for a new number
        host.step("tap submit");
        host.step("type phone 13705120048");
        host.step("tap getcode");
        // The code is requested for the 048 number; the next step changes the number to 058 before
        // submitting, which must be refused.
        host.step("type code " + server.accounts.smsCode("13705120048"));
        host.step("type phone 13705120058"); // not the number that the code went to
        host.step("tap submit");
        assertEquals("请先获取新手机号的验证码", ShadowToast.getTextOfLatestToast());
        // After every refusal, the server still holds the original number.
        assertEquals(mobile, queried().getMobile());
    }

    @Test
    public void a9AccountPage() {
        loggedIn("13705120009");
        host.step("tap \"设置\"");
        host.step("tap account_safe");
        JsonObject u = server.accounts.byMobile("13705120009");
        // The road id is assigned by the server at registration, so it is read from the record
        // rather than written into the test.
        assertEquals(u.get("roadId").getAsString(), shown("journey_account"));
        assertEquals("13705120009", shown("mobile"));
        // The ID number is the one registered passes to register.
        assertEquals("110101199001011237", shown("id_card"));
        assertEquals("未绑定", shown("email"));
    }

    @Test
    public void a10LogOutEndsTheToken() throws Exception {
        loggedIn("13705120010");
        // Kept before logging out so that it can be tried again after sign-out.
        String token = Me.getToken();
        host.step("tap setup");
        host.step("tap sign_out");
        assertEquals(LoginActivity.class, host.current().getClass());
        // Puts the old token back into Params so that the api call sends it; a "500" reply shows
        // the server no longer accepts it.
        Params.setToken(token);
        assertEquals("500", api.getMyselfData().execute().body().getCode());
    }

    /** The picked photo is uploaded and becomes the avatar that the server answers. */
    @Test
    public void p1ChangeAvatar() throws Exception {
        // A real 8×8 PNG is written to a temporary file, so the upload carries actual image bytes.
        File photo = File.createTempFile("face", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        loggedIn("13705120011");
        // The photo is offered on the phone; the picker then lists it under its file name, which
        // the tap below uses.
        host.step("file " + photo);
        host.step("tap setup");
        host.step("tap head_img_update_rel");
        host.step("tap \"" + photo.getName() + "\"");
        host.step("tap \"完成(1/1)\"");
        String avatar = queried().getHeadPortrait();
        // The key in the server's qiniu store is what follows "/files/" (7 characters) in the
        // avatar URL; for "…/files/abc.png" the key is "abc.png", and that file must be non-empty.
        assertTrue(server.qiniu.file(avatar.substring(avatar.indexOf("/files/") + 7)).length > 0);
        assertEquals(avatar, Me.getHeadimage());
        assertEquals("Lei", queried().getName()); // the other fields resent unchanged
    }

    @Test
    public void p2EditNickname() throws Exception {
        loggedIn("13705120012");
        host.step("tap setup");
        host.step("tap nickname");
        // The edit field opens already holding the current name.
        assertEquals("Lei", shown("edittext"));
        host.step("tap submit"); // not clickable while the name is unchanged
        assertEquals("Lei", queried().getName());
        host.step("type edittext Leilei");
        host.step("tap submit");
        assertEquals("Leilei", shown("nick_name"));
        assertEquals("Leilei", queried().getName());
    }

    /** A nickname edit resends the profile with the stored role, not the area. */
    @Test
    public void p2EditNicknameKeepsRole() throws Exception {
        loggedIn("13705120016");
        // Read before the area and nickname edits, to compare against after them.
        Object role = server.accounts.byMobile("13705120016").get("role");
        host.step("tap setup");
        host.step("tap address_rel");
        host.step("tap \"中国\"");
        host.step("tap \"广东\"");
        host.step("tap \"深圳\"");
        host.step("tap text_commit");
        host.step("tap nickname");
        host.step("type edittext Leilei");
        host.step("tap submit");
        assertEquals("Leilei", queried().getName());
        assertEquals(role, server.accounts.byMobile("13705120016").get("role"));
    }

    @Test
    public void p3SetArea() throws Exception {
        loggedIn("13705120013");
        host.step("tap setup");
        // A fresh user has no area yet.
        assertEquals("未设置", shown("address"));
        host.step("tap address_rel");
        host.step("tap \"中国\"");
        host.step("tap \"广东\"");
        host.step("tap \"深圳\"");
        host.step("tap text_commit");
        // The area is shown space-separated on screen but stored comma-separated on the server.
        assertEquals("中国 广东 深圳", shown("address"));
        assertEquals("中国,广东,深圳", queried().getArea());
    }

    /** The invite code shown is the one that a new user gives as recommender. */
    @Test
    public void p5InviteCode() {
        loggedIn("13705120015");
        host.step("tap \"添加好友\"");
        String code = shown("invide_code");
        JsonObject u = server.accounts.byMobile("13705120015");
        // The invite code shown is the user's server id.
        assertEquals(u.get("id").getAsString(), code);
        assertEquals(1, u.get("dotEvents").getAsInt());
        String other = "13705120025"; // a new user, who was invited
        registered(other);
        // Only Params takes the new user's token, so the api acts as that user while the app's
        // login in Me stays as it was.
        Params.setToken(api.login(other, Md5Util.getMd5("secret")).blockingFirst().getData().getToken());
        assertEquals("200", api.addRecommender(code).blockingFirst().getCode());
        // The server records the recommender as the inviting user's id.
        assertEquals(code, server.accounts.byMobile(other).get("recommendUid").getAsString());
    }
}

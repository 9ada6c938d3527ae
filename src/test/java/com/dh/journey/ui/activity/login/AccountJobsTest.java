/*
 * Drives the account screens against the test server: password login, SMS-code login, registration
 * through the identity check and profile pages, password reset, and the forced return to login.
 * Users are set up beforehand through the app's Retrofit UserReq API, and every test starts on the
 * login screen with no saved token or account. urls() wraps a server route so that a test can see
 * the request URIs the app sends; the replaced handlers are kept in watched and put back after
 * each test. Assertions read the current activity, toasts, text views and the server's account
 * records.
 */
package com.dh.journey.ui.activity.login;

import android.app.Activity;
import android.widget.TextView;

import com.dh.journey.Host;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.UserReq;
import com.dh.journey.ui.activity.chat.DhChatActivity;
import com.dh.journey.util.Md5Util;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account jobs (login, SMS login, register, reset password, forced re-login) on the app's own screens. */
@RunWith(Host.Runner.class)
public class AccountJobsTest {
    private final StandinServer server = Host.Runner.server;
    /**
     * The app's own Retrofit client, used to set up users and to log in from outside the phone.
     */
    private final UserReq api = AppClient.getRetrofit().create(UserReq.class);
    private Host host;
    /**
     * The handlers that urls() replaced, keyed by route, so that unwatch can restore them.
     */
    private final Map<String, StandinServer.Route> watched = new HashMap<>();

    @Before
    public void loggedOut() {
        Me.setToken("");
        Params.setToken(null);
        UserSPHelper.getInstance().clear(); // no remembered account: the full login form
        host = new Host(System.out);
        host.start(LoginActivity.class, 500);
    }

    @After
    public void unwatch() {
        // Runs after every test, so no wrapper leaks into the next test, which shares the same
        // server.
        server.routes.putAll(watched);
    }

    /** The URLs (path and query) of the app's requests to one route from now on. */
    private List<String> urls(String route) {
        // Records each request's path and query as it arrives, so the list is read after the steps
        // that send requests.
        List<String> urls = new ArrayList<>();
        StandinServer.Route r = server.routes.get(route);
        watched.put(route, r);
        // The wrapper records the URI and then hands the call to the replaced handler, so the
        // reply is unchanged.
        server.routes.put(route, c -> {
            urls.add(c.ex.getRequestURI().toString());
            return r.handle(c);
        });
        return urls;
    }

    /** A user registered through the API, with a name and the given real-name status. */
    private void user(String mobile, String pwd, int realauthstatus) {
        // Registers with the code the server issued for this number, sending only the MD5 digest
        // of the password.
        api.sendRegCode(mobile).blockingFirst();
        api.register(mobile, server.accounts.smsCode(mobile), Md5Util.getMd5(pwd), "110101199001011234", "Li").blockingFirst();
        // The server's record is then edited directly; a realauthstatus of 0 sends the login on to
        // IdentityActivity, as a4 and a11 expect.
        JsonObject u = server.accounts.byMobile(mobile);
        u.addProperty("name", "Lei");
        u.addProperty("realauthstatus", realauthstatus);
    }

    /** The last sign-up page: the avatar from the picker and an interest, then the main screen. */
    private void avatarAndInterest(File photo) {
        host.step("tap iv_headimage");
        // The picker lists the file under its own name, which the earlier file step put on the
        // phone.
        host.step("tap \"" + photo.getName() + "\"");
        host.step("tap \"完成(1/1)\"");
        host.step("tap \"美食\"");
        host.step("tap next_step");
        host.print();
        assertEquals(DhChatActivity.class, host.current().getClass());
    }

    private String tip() {
        // The text of the login_tip view, where the input checks show their messages.
        return ((TextView) host.find("login_tip")).getText().toString();
    }

    @Test
    public void a1LogInWithPassword() {
        String mobile = "13705110001";
        user(mobile, "secret", 1);
        // Watching starts after user(), so only the app's two login attempts are recorded; index 1
        // is the successful one.
        List<String> logins = urls("user/login");
        host.step("type et_mobile " + mobile);
        host.step("type et_psd wrong");
        // The wrong password keeps the app on LoginActivity and shows a toast.
        host.step("tap bt_login");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        host.step("type et_psd secret");
        host.step("tap bt_login");
        host.print();
        assertEquals(DhChatActivity.class, host.current().getClass());
        assertEquals("Lei", Me.getName());
        assertEquals(mobile, UserSPHelper.getInstance().getUserMobile());
        // the password goes in the request's body, and the phone keeps only a digest of it
        assertFalse(logins.get(1), logins.get(1).contains(Md5Util.getMd5("secret")));
        // The stored value is neither the plain password nor its MD5 digest.
        String kept = UserSPHelper.getInstance().getUserPwd();
        assertNotNull(kept);
        assertNotEquals("secret", kept);
        assertNotEquals(Md5Util.getMd5("secret"), kept);
    }

    @Test
    public void a2LogInWithSmsCode() {
        String mobile = "13705110002";
        user(mobile, "secret", 1);
        // The SMS login is done on RegisterActivity.
        host.step("tap use_identify_code_login");
        assertEquals(RegisterActivity.class, host.current().getClass());
        host.step("type et_mobile " + mobile);
        host.step("tap get_identify_code");
        // The code is read from the server's record for this number.
        host.step("type et_identify " + server.accounts.smsCode(mobile));
        host.step("tap bt_login");
        host.print();
        assertEquals(DhChatActivity.class, host.current().getClass());
        assertEquals("Lei", Me.getName());
    }

    /** An account whose face check is not done: the SMS login leads through the check to the main screen. */
    @Test
    public void a2SmsLoginThroughTheFaceCheck() throws Exception {
        String mobile = "13705110007";
        user(mobile, "secret", 0);
        File photo = File.createTempFile("avatar", ".png");
        // An 8x8 all-black PNG, good enough as an avatar.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        host.step("file " + photo);
        host.step("tap use_identify_code_login");
        host.step("type et_mobile " + mobile);
        host.step("tap get_identify_code");
        host.step("type et_identify " + server.accounts.smsCode(mobile));
        host.step("tap bt_login");
        assertEquals(IdentityActivity.class, host.current().getClass());
        host.step("type set_relname 李雷");
        host.step("type set_shenfenzhengcode 110101199001011237");
        host.step("tap renzheng_rel");
        assertEquals("已认证", ((TextView) host.find("renzheng_tv")).getText().toString());
        // A passed check also sets the server's record to 1.
        assertEquals(1, server.accounts.byMobile(mobile).get("realauthstatus").getAsInt());
        host.step("tap next_step");
        host.step("type set_nickname Leilei");
        host.step("tap next_step");
        avatarAndInterest(photo);
        assertEquals("Leilei", Me.getName());
    }

    @Test
    public void a2SmsLoginInputChecks() {
        host.step("tap use_identify_code_login");
        host.step("tap bt_login");
        // With both fields empty, login reports the missing mobile first; after that come the
        // format check and the empty code check.
        assertEquals("手机号不能为空", tip());
        host.step("type et_mobile 12345");
        host.step("tap get_identify_code");
        assertEquals("手机号格式不正确", tip());
        host.step("type et_mobile 13705110003");
        host.step("tap bt_login");
        assertEquals("验证码不能为空", tip());
        assertEquals(RegisterActivity.class, host.current().getClass());
    }

    /** Registration to the main screen: the code comes by SMS to the phone and the app fills it in;
     * the face check passes for a real identity; the avatar comes back from the picker. */
    @Test
    public void a3RegisterToTheMainScreen() throws Exception {
        String mobile = "13705110004";
        File photo = File.createTempFile("avatar", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Adding the number to the phone's radio makes the SMS arrive on the phone, so the app
        // fills in the code itself, as checked below.
        host.radio.numbers.add(mobile);
        host.step("file " + photo);
        host.step("tap tv_register");
        // Kept so the test can check later that the register screen is closing.
        Activity register = host.current();
        assertEquals(RegisterActivity.class, register.getClass());
        host.step("type et_mobile " + mobile);
        host.step("tap get_identify_code");
        assertEquals(server.accounts.smsCode(mobile), ((TextView) host.find("et_identify")).getText().toString());
        host.step("type et_psd secret");
        host.step("tap bt_login");
        assertEquals(IdentityActivity.class, host.current().getClass());
        // Watched only from here, because the registration request is sent at the identity step.
        List<String> registers = urls("user/registerUser");
        host.step("type set_relname 李雷");
        host.step("type set_shenfenzhengcode 110101199001011237");
        host.step("tap renzheng_rel");
        assertTrue(register.isFinishing());
        // Neither the password nor the ID number may appear in the request's URL.
        assertFalse(registers.get(0), registers.get(0).contains("password") || registers.get(0).contains("110101199001011237"));
        assertEquals("已认证", ((TextView) host.find("renzheng_tv")).getText().toString());
        host.step("tap next_step");
        assertEquals(RegisterAfterActivity.class, host.current().getClass());
        host.step("type set_nickname Leilei");
        host.step("tap next_step");
        // Moving on without an avatar is refused with a toast.
        host.step("tap next_step");
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        avatarAndInterest(photo);
        JsonObject u = server.accounts.byMobile(mobile);
        assertEquals(1, u.get("realauthstatus").getAsInt());
        assertEquals("Leilei", u.get("name").getAsString());
        String avatar = u.get("headPortrait").getAsString(); // the picked photo, uploaded
        assertTrue(server.qiniu.file(avatar.substring(avatar.indexOf("/files/") + 7)).length > 0);
        assertEquals("Leilei", Me.getName());
    }

    @Test
    public void a4FaceCheckFailsForAWrongIdNumber() {
        String mobile = "13705110005";
        user(mobile, "secret", 0);
        host.step("type et_mobile " + mobile);
        host.step("type et_psd secret");
        host.step("tap bt_login");
        assertEquals(IdentityActivity.class, host.current().getClass());
        host.step("type set_relname 李雷");
        host.step("type set_shenfenzhengcode 110101199001011234"); // its check digit is 7
        host.step("tap renzheng_rel");
        // A failed check keeps realauthstatus at 0.
        assertEquals("认证失败,稍后重试!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.accounts.byMobile(mobile).get("realauthstatus").getAsInt());
        host.step("type set_shenfenzhengcode 110101203001011236"); // born in 2030
        host.step("tap renzheng_rel");
        assertEquals(0, server.accounts.byMobile(mobile).get("realauthstatus").getAsInt());
    }

    @Test
    public void a6ResetForgottenPassword() {
        String mobile = "13705110006";
        user(mobile, "secret", 1);
        host.step("tap forget_psd");
        assertEquals(RegisterActivity.class, host.current().getClass());
        host.step("type et_mobile " + mobile);
        host.step("tap get_identify_code");
        host.step("type et_identify " + server.accounts.smsCode(mobile));
        host.step("type et_psd renewed");
        host.step("tap bt_login");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, host.current().getClass());
        // The new password logs in with "200"; the old one is refused with "302".
        assertEquals("200", api.login(mobile, Md5Util.getMd5("renewed")).blockingFirst().getCode());
        assertEquals("302", api.login(mobile, Md5Util.getMd5("secret")).blockingFirst().getCode());
    }

    @Test
    public void a11ForcedReloginAfterLoginElsewhere() {
        String mobile = "13705110011";
        user(mobile, "secret", 0);
        host.step("type et_mobile " + mobile);
        host.step("type et_psd secret");
        host.step("tap bt_login");
        assertEquals(IdentityActivity.class, host.current().getClass()); // not real-name verified
        api.login(mobile, Md5Util.getMd5("secret")).blockingFirst(); // another device: this token ends
        host.step("type set_relname Li");
        host.step("type set_shenfenzhengcode 110101199001011234");
        host.step("tap renzheng_rel");
        host.print();
        // The next request with the ended token sends the app back to LoginActivity with a toast.
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals("账号在另外一台设备登录，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(UserSPHelper.getInstance().getUserMobile()); // session cleared
    }
}

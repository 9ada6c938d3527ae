/*
 * Checks the QR card screen and scanning a card from a picture. startAs prepares a user on the
 * server and writes the login into Me and Params, so the app started at SplashActivity goes
 * straight to the main screen. The card is captured as a PNG by a "shot" step, and decode reads it
 * with ZXing, so the test checks the content actually encoded. q1 uses two Hosts in turn, one per
 * user. Because the login state is static, startAs for the scanning user must run after the other
 * user's card has been captured.
 */
package com.dh.journey.ui.activity.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.dh.journey.Host;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.db.CommonSPHelper;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.UserReq;
import com.dh.journey.ui.activity.chat.DhChatActivity;
import com.dh.journey.ui.activity.chat.FriendHomePagerActivity;
import com.dh.journey.ui.activity.login.SplashActivity;
import com.dh.journey.util.Md5Util;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;

import standin.server.StandinServer;

import static org.junit.Assert.assertEquals;

/** The own QR card and scanning a card from a picture on the phone. */
@RunWith(Host.Runner.class)
public class QrCodeJobsTest {
    /**
     * The runner's server, whose account records startAs reads and edits.
     */
    private final StandinServer server = Host.Runner.server;
    /**
     * Calls go out with the token Params holds; startAs logs in through this API before any token
     * is set.
     */
    private final UserReq api = AppClient.getRetrofit().create(UserReq.class);

    /** A registered, verified user with a name, logged in on a new start at the main screen. */
    private JsonObject startAs(String mobile, String name) {
        JsonObject u = server.accounts.byMobile(mobile);
        // Registers only when the number has no record yet; a second call for the same number
        // reuses the account and leaves its name unchanged.
        if (u == null) {
            api.sendRegCode(mobile).blockingFirst();
            api.register(mobile, server.accounts.smsCode(mobile), Md5Util.getMd5("secret"), "110101199001011237", "李雷").blockingFirst();
            u = server.accounts.byMobile(mobile);
            u.addProperty("name", name);
            u.addProperty("realauthstatus", 1);
        }
        Me.clear(); // a new install: nothing of an earlier user
        // The token from an API login goes into both Me, for the app, and Params, for the
        // requests.
        Me.setToken(api.login(mobile, Md5Util.getMd5("secret")).blockingFirst().getData().getToken());
        Params.setToken(Me.getToken());
        Me.setRealauthstatus(1);
        CommonSPHelper.getInstance().setAppIsFirst(1);
        return u;
    }

    private static String decode(File png) throws Exception {
        Bitmap b = BitmapFactory.decodeFile(png.getPath());
        // One ARGB int per pixel, so a 300×300 card needs 90000 entries.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The pixels become luminance values, HybridBinarizer turns them to black and white, and
        // QRCodeReader throws ZXing's NotFoundException when no code is found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void p4ShowsTheOwnCard() throws Exception {
        JsonObject u = startAs("13705140001", "Meimei");
        Host host = new Host(System.out);
        host.start(SplashActivity.class, 3000);
        assertEquals(DhChatActivity.class, host.current().getClass());
        host.step("back");
        host.step("tap draw_toggle");
        host.step("tap qr_code");
        File card = File.createTempFile("card", ".png");
        host.step("shot " + card);
        host.print();
        assertEquals(QrCodeActivity.class, host.current().getClass());
        assertEquals("路程号：" + u.get("roadId").getAsString(), ((TextView) host.find("road_num")).getText().toString());
        assertEquals("Meimei", ((TextView) host.find("name")).getText().toString());
        assertEquals("user://13705140001&" + u.get("roadId").getAsString(), decode(card));
    }

    /** A's phone scans B's card from a picture (a screenshot of B's card put on A's phone): B's page. */
    @Test
    public void q1ScansACardFromAPicture() throws Exception {
        // Lucy is set up first, and her Host is created after startAs, so her splash screen finds
        // her login.
        startAs("13705140012", "Lucy");
        Host b = new Host(System.out);
        b.start(SplashActivity.class, 3000);
        b.step("tap draw_toggle");
        b.step("tap qr_code");
        File card = File.createTempFile("lucy", ".png");
        b.step("shot " + card);
        // Switches the static login over to Lily; Lucy's Host is not used after this.
        startAs("13705140011", "Lily");
        Host a = new Host(System.out);
        a.start(SplashActivity.class, 3000);
        // Lucy's captured card is put on Lily's phone as a picture that the picker can list.
        a.step("file " + card);
        a.step("tap chat_action_circle");
        a.step("tap rl_toscan");
        assertEquals(QrCodeActivity.class, a.current().getClass());
        a.step("tap submit");
        a.step("tap \"" + card.getName() + "\"");
        a.step("tap \"完成(1/1)\"");
        a.step("wait 2000");
        a.print();
        assertEquals(FriendHomePagerActivity.class, a.current().getClass());
        // The friend page that opened is Lucy's.
        assertEquals("Lucy", ((TextView) a.find("name")).getText().toString());
    }
}

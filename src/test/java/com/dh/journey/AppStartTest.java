package com.dh.journey;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dh.journey.common.Me;
import com.dh.journey.db.CommonSPHelper;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.UserReq;
import com.dh.journey.ui.activity.chat.DhChatActivity;
import com.dh.journey.ui.activity.login.LoginActivity;
import com.dh.journey.ui.activity.login.SplashActivity;
import com.dh.journey.util.Md5Util;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's start: the guide and the login screen, then a second start with a stored token. */
@RunWith(Host.Runner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // one process: the first start comes first
public class AppStartTest {

    @Test
    public void firstStartShowsGuideThenLogin() {
        Me.setToken("");
        CommonSPHelper.getInstance().setAppIsFirst(0);
        Host host = new Host(System.out);
        host.start(SplashActivity.class, 1000);
        host.step("back"); // the overlay-permission question
        ViewPager guide = (ViewPager) host.find("viewPager");
        assertEquals(3, guide.getAdapter().getCount());
        // Page indexes start at 0, so 2 is the last of the guide's three pages, where the "text"
        // view is tapped.
        host.step("page viewPager 2");
        host.step("tap text");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals(View.VISIBLE, host.find("bt_login").getVisibility());
    }

    @Test
    public void startWithStoredTokenOpensMainScreen() {
        // Runner.server is set only when journey.server was unset, so this test needs the servers
        // that the runner starts itself.
        StandinServer server = Host.Runner.server;
        UserReq api = AppClient.getRetrofit().create(UserReq.class);
        String mobile = "13800000009";
        String pwd = Md5Util.getMd5("secret");
        api.sendRegCode(mobile).blockingFirst();
        // The server records the code sent on the line above, and registering needs that code.
        api.register(mobile, server.accounts.smsCode(mobile), pwd, "110101199001011234", "Li").blockingFirst();
        // The name is changed on the server after registering, so the check below shows that the
        // start loads "Lei" rather than the registered "Li".
        server.accounts.byMobile(mobile).addProperty("name", "Lei");
        Me.setToken(api.login(mobile, pwd).blockingFirst().getData().getToken());
        Me.setRealauthstatus(1);
        CommonSPHelper.getInstance().setAppIsFirst(1); // the guide was shown at the first start
        Host host = new Host(System.out);
        host.start(SplashActivity.class, 3000);
        host.print();
        assertEquals(DhChatActivity.class, host.current().getClass());
        assertTrue(Me.getName(), "Lei".equals(Me.getName()));
        host.step("back"); // the notification question
        host.step("back");
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals(DhChatActivity.class, host.current().getClass());
        host.step("back"); // a second back within 2 s exits
        // Closing the last activity empties the host's stack, so current() gives null.
        assertNull(host.current());
    }
}

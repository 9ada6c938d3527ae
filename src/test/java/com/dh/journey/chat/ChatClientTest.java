package com.dh.journey.chat;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.Host;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.db.CommonSPHelper;
import com.dh.journey.db.ConfigSPHelper;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.UserReq;
import com.dh.journey.ui.activity.chat.DhChatActivity;
import com.dh.journey.ui.activity.login.SplashActivity;
import com.dh.journey.util.Md5Util;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;


import standin.server.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The IM client as the app starts it after im/authToken: it finds the IM server through the
 * balancer, signs in with the cid and token, and a message the server pushes for the user shows
 * up in the conversation list and in the local store.
 */
@RunWith(Host.Runner.class)
public class ChatClientTest {

    private final StandinServer server = Host.Runner.server;

    @After
    public void signOut() {
        ChatClient.getInstance().loginOut();
    }

    @Test
    public void pushedMessageReachesConversationList() throws Exception {
        Host host = signIn("13800000101");
        push(host, 101L, "see you at eight");
        String shown = Host.texts(host.current().getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("[name] Peer101 | [content] see you at eight"));
        Message stored = DaoUtils.getMessageManager().quaryByMsgId(101L);
        assertNotNull(stored);
        assertEquals("see you at eight", stored.getMsg());
        assertEquals(0, stored.getIsRead());
    }

    @Test
    public void refusedTokenIsFetchedAgainAndMessagesStillArrive() throws Exception {
        Host host = signIn("13800000102");
        ChatClient.getInstance().loginOut();
        while (server.im.isOnline(Me.getId())) {
            Thread.sleep(20); // the old connection is closed on both ends
        }
        Me.setCometToken("stale");
        ChatClient.getInstance().login();
        waitOnline(host);
        assertNotEquals("stale", ConfigSPHelper.getInstance().getImToken());
        assertTrue(server.accounts.imTokenValid(Me.getId(), ConfigSPHelper.getInstance().getImToken()));
        push(host, 102L, "still here");
        assertNotNull(DaoUtils.getMessageManager().quaryByMsgId(102L));
    }

    /** A registered user with a stored token starts the app: splash, im/authToken, chat screen. */
    private Host signIn(String mobile) throws Exception {
        ChatClient.getInstance().loginOut();
        RxFlowableBus.getInstance().unSubscribeAll(); // screens of earlier tests in this process
        UserReq api = AppClient.getRetrofit().create(UserReq.class);
        String pwd = Md5Util.getMd5("secret");
        api.sendRegCode(mobile).blockingFirst();
        api.register(mobile, server.accounts.smsCode(mobile), pwd, "110101199001011234", "Li").blockingFirst();
        server.accounts.byMobile(mobile).addProperty("name", "Me" + mobile.substring(8));
        Params.setToken(null); // a login screen of an earlier test set it in this process
        Me.setToken(api.login(mobile, pwd).blockingFirst().getData().getToken());
        Me.setRealauthstatus(1);
        CommonSPHelper.getInstance().setAppIsFirst(1);
        Host host = new Host(System.out);
        host.start(SplashActivity.class, 3000);
        assertEquals(DhChatActivity.class, host.current().getClass());
        assertEquals(server.accounts.byMobile(mobile).get("id").getAsString(), Me.getId());
        waitOnline(host);
        return host;
    }

    private void waitOnline(Host host) {
        // the client waits 10 s (a real sleep) before it signs in again: at least a minute here
        for (int i = 0; i < 1500 && !server.im.isOnline(Me.getId()); i++) {
            host.settle(200);
        }
        assertTrue("signed in on the IM server", server.im.isOnline(Me.getId()));
    }

    /** A private text message from a new peer, as the server pushes it (cometProtocol 22). */
    private void push(Host host, long msgId, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("cometProtocol", 22);
        m.addProperty("uid", "9" + msgId);
        m.addProperty("dstuid", Me.getId());
        m.addProperty("msgId", msgId);
        m.addProperty("msgType", 0);
        m.addProperty("msg", text);
        m.addProperty("sendtime", System.currentTimeMillis() / 1000);
        m.addProperty("nickname", "Peer" + msgId);
        m.addProperty("headimage", "");
        m.addProperty("relation", 3);
        assertTrue(server.im.push(Me.getId(), m.toString()));
        host.settle(1500);
        host.print();
    }
}

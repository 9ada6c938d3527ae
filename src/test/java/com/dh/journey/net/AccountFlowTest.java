package com.dh.journey.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dh.journey.Host;
import com.dh.journey.common.util.Params;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.model.register.LoginEntity;
import com.dh.journey.util.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.StandinServer;

/** Register, login and queryUser through the app's own Retrofit client against the stand-in. */
@RunWith(Host.Runner.class)
public class AccountFlowTest {
    @Test
    public void registerLoginQueryUser() throws Exception {
        StandinServer server = Host.Runner.server;
        UserReq api = AppClient.getRetrofit().create(UserReq.class);
        String mobile = "13800000001";
        String pwd = Md5Util.getMd5("secret");

        assertEquals("200", api.sendRegCode(mobile).blockingFirst().getCode());
        assertEquals("301", api.register(mobile, "x", pwd, "110101199001011234", "Li").blockingFirst().getCode());
        assertEquals("200", api.register(mobile, server.accounts.smsCode(mobile), pwd,
                "110101199001011234", "Li").blockingFirst().getCode());

        assertEquals("302", api.login(mobile, Md5Util.getMd5("wrong")).blockingFirst().getCode());
        LoginEntity login = api.login(mobile, pwd).blockingFirst();
        assertEquals("200", login.getCode());

        Params.setToken(login.getData().getToken());
        MySelf me = api.getMyselfData().execute().body();
        assertEquals("200", me.getCode());
        assertEquals(mobile, me.getData().getMobile());
        assertEquals("Li", me.getData().getRealName());

        // With an unknown token, both the user query and logout answer with a code containing 500.
        // The token is reset to null afterwards.
        Params.setToken("unknown");
        assertTrue(api.getMyselfData().execute().body().getCode().contains("500"));
        assertTrue(api.logout().blockingFirst().getCode().contains("500"));
        Params.setToken(null);
    }
}

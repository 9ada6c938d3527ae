package com.dh.journey.ui.activity.chat;

import com.dh.journey.Host;
import com.dh.journey.Users;
import com.dh.journey.app.MyApplication;
import com.dh.journey.chat.ChatClient;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.ui.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import standin.server.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The group chat jobs of creating groups and sending in them (G1-G7) on the app's own screens,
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

    /** Picking no friend is refused; picking one opens the private chat with them instead. */
    @Test
    public void oneFriendIsAPrivateChatAndNoneIsRefused() {
        amyAnd("1370520001", "Bob");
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
    }

    /** A due date before today is refused on the date screen. */
    @Test
    public void pastDueDateIsRefused() {
        amyAnd("1370520002", "Bob", "Cat");
        host.step("tap chat_action_list");
        host.step("tap group");
        host.step("select head_tab 1");
        host.step("tap create_group");
        host.step("tap \"Bob\"");
        host.step("tap \"Cat\"");
        host.step("tap text_commit");
        assertEquals(GroupNameActivity.class, host.current().getClass());
        host.print();
        host.step("refresh picker_view");
        host.print();
        host.step("tap text_commit");
        host.print();
        assertEquals(GroupNameActivity.class, host.current().getClass());
        assertTrue(users.shown("\"日期选择有误\""));
    }
}

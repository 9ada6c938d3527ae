/*
 * Exercises the local chat store through DaoUtils' managers and MyApplication.daoUtil: each test
 * inserts rows built by the private helpers, then reads them back by peer and owner. Messages are
 * keyed by peer uid, owner id and msgId, and the tests check paging, time rows, unread counts, the
 * conversation list and deletion. Tests that read the conversation list or delete first set Me's
 * id, because those calls work for the current user.
 */
package com.dh.journey.greendao.gen;

import com.dh.journey.Host;
import com.dh.journey.app.MyApplication;
import com.dh.journey.common.Me;
import com.dh.journey.model.chat.ChatList;
import com.dh.journey.model.greendao.BlogMessage;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.model.greendao.User;
import com.dh.journey.util.ChatMesTransfer;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The local chat store the conversation list and the chat screens read: one database for the
 * process, so each test uses its own owner ids.
 */
@RunWith(Host.Runner.class)
public class MessageStoreTest {

    @Test
    public void conversationReadsBackNewestFirstPageByPage() {
        MessageManager store = DaoUtils.getMessageManager();
        // Three messages at sendtime 1000, 1010 and 1020 with msgIds 1010, 1020 and 1030; the two
        // rows inserted after them differ only in peer or owner and must not turn up in p1/o1
        // reads.
        for (long t = 1000; t <= 1020; t += 10) {
            store.insertObj(message("p1", "o1", 10 + t, t, "m" + t));
        }
        store.insertObj(message("p2", "o1", 20, 1015, "other peer"));
        store.insertObj(message("p1", "o1b", 21, 1015, "other owner"));
        // The third argument acts as a row offset: 0 gives the two newest, 2 gives the one row
        // left.
        assertEquals("[m1020, m1010]", texts(MyApplication.daoUtil.quaryMesByUid("p1", "o1", 0, 2)));
        assertEquals("[m1000]", texts(MyApplication.daoUtil.quaryMesByUid("p1", "o1", 2, 2)));
        assertEquals("m1020", MyApplication.daoUtil.quaryLastMes("p1", "o1").getMsg());
    }

    @Test
    public void timeRowGoesBeforeMessageAfterMoreThan180Seconds() {
        MessageManager store = DaoUtils.getMessageManager();
        // getNum counts the rows stored: 2 when a time row is added before the message, 1 when
        // not. The first message always gets one, since there is no earlier message.
        assertEquals(2, store.insertChatMes(message("p1", "o2", 30, 1000, "a")).getNum());
        // 1180 - 1000 is exactly 180, not more, so no time row.
        assertEquals(1, store.insertChatMes(message("p1", "o2", 31, 1180, "b")).getNum());
        // 1361 - 1180 = 181, so a time row with sendtime 1360, one below the message's, goes in
        // first.
        assertEquals(2, store.insertChatMes(message("p1", "o2", 32, 1361, "c")).getNum());
        List<Message> rows = MyApplication.daoUtil.quaryMesByUid("p1", "o2", 0, 10);
        // Newest first: a time row's text is its sendtime, so 999 comes before message a at 1000.
        assertEquals("[c, 1360, b, a, 999]", texts(rows));
        Message timeRow = rows.get(1);
        assertEquals(-1, timeRow.getMsgType());
        assertEquals(1, timeRow.getIsRead());
        assertEquals(1360, timeRow.getSendtime());

        BlogMessageManager letters = DaoUtils.getBlogMessageManager();
        // Letters follow the same 180-second rule: three letters plus two time rows make five.
        assertEquals(2, letters.insertChatMes(letter("p1", "o2", 33, 1000, "x")).getNum());
        assertEquals(1, letters.insertChatMes(letter("p1", "o2", 34, 1180, "y")).getNum());
        assertEquals(2, letters.insertChatMes(letter("p1", "o2", 35, 1361, "z")).getNum());
        assertEquals(5, letters.quaryMesByUid("p1", "o2", 0, 10).size());
    }

    @Test
    public void receivedMessagesStayUnreadUntilMarkedRead() {
        Me.setId("o3");
        DaoUtils.getUserManager().insertObj(user("p3", "Ann"));
        MessageManager store = DaoUtils.getMessageManager();
        store.insertChatMes(message("p3", "o3", 40, 1000, "one"));
        store.insertChatMes(message("p3", "o3", 41, 1010, "two"));
        List<Message> unread = MyApplication.daoUtil.quaryUnReadMesById("p3", "o3");
        assertEquals("[one, two]", texts(unread));
        // Only the first message gets a time row, and it is stored as read, so the count is 2, not
        // 3.
        assertEquals(2, store.quaryAllChatList().get(0).getUnReadCount());
        assertNotNull(store.quaryByMsgId(41));
        for (Message m : unread) {
            m.setIsRead(1);
            store.updateObj(m);
        }
        assertTrue(MyApplication.daoUtil.quaryUnReadMesById("p3", "o3").isEmpty());
        assertNotNull(store.quaryByMsgId(41)); // read, still stored: a fetched copy is not stored again
        assertEquals(0, store.quaryAllChatList().get(0).getUnReadCount());
    }

    @Test
    public void conversationListHasOnePeerRowNewestFirst() {
        Me.setId("o4");
        DaoUtils.getUserManager().insertObj(user("p4a", "Ann"));
        DaoUtils.getUserManager().insertObj(user("p4b", "Bob"));
        MessageManager store = DaoUtils.getMessageManager();
        store.insertChatMes(message("p4a", "o4", 50, 1000, "a1"));
        store.insertChatMes(message("p4b", "o4", 51, 2000, "b1"));
        store.insertChatMes(message("p4a", "o4", 52, 3000, "a2"));
        // Peer p4c has no stored User, so its conversation is left out of the list.
        store.insertChatMes(message("p4c", "o4", 53, 4000, "no profile"));
        store.insertChatMes(message("p4b", "o4x", 54, 5000, "other owner"));
        List<String> rows = new ArrayList<>();
        for (ChatList c : store.quaryAllChatList()) {
            rows.add(c.getNickName() + ":" + c.getMsg());
        }
        // One row per peer carries its newest message, and rows run newest first: Ann's a2 at 3000
        // comes before Bob's b1 at 2000.
        assertEquals("[Ann:a2, Bob:b1]", rows.toString());
    }

    @Test
    public void deletingConversationLeavesOthers() {
        Me.setId("o5");
        MessageManager store = DaoUtils.getMessageManager();
        store.insertChatMes(message("p5", "o5", 60, 1000, "gone"));
        store.insertChatMes(message("p5b", "o5", 61, 1000, "kept"));
        store.insertChatMes(message("p5", "o5x", 62, 1000, "other owner"));
        // Only the current owner o5's rows for p5 are removed.
        store.deleteMesByUid("p5");
        assertTrue(store.quaryMesById("p5", "o5").isEmpty());
        // Each conversation holds its message plus the time row added before it.
        assertEquals(2, store.quaryMesById("p5b", "o5").size());
        assertEquals(2, store.quaryMesById("p5", "o5x").size());
    }

    private static Message message(String peer, String owner, long msgId, long sendtime, String text) {
        Message m = new Message();
        m.setUid(peer);
        m.setOwnerId(owner);
        m.setMsgId(msgId);
        m.setSendtime(sendtime);
        m.setMsg(text);
        m.setRelation(3);
        return m;
    }

    private static BlogMessage letter(String peer, String owner, long msgId, long sendtime, String text) {
        return ChatMesTransfer.message2BlogMessage(message(peer, owner, msgId, sendtime, text));
    }

    private static User user(String uid, String nickname) {
        User u = new User();
        u.setUid(uid);
        u.setNickname(nickname);
        return u;
    }

    private static String texts(List<Message> rows) {
        List<String> t = new ArrayList<>();
        for (Message m : rows) {
            t.add(m.getMsg());
        }
        return t.toString();
    }
}

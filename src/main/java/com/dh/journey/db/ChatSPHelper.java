/*
 * Holds one eagerly built SPUtil over the "user" preferences file, the same file name UserSPHelper
 * opens, and exposes no reads or writes of its own.
 */
package com.dh.journey.db;

import com.belrovio.util.SPUtil;
import com.dh.journey.app.MyApplication;

public class ChatSPHelper {
    private static final ChatSPHelper instance = new ChatSPHelper();
    private static final String SP_Chat_FILE = "user";
    private SPUtil mSpUtil = null;

    private ChatSPHelper() {
        mSpUtil = new SPUtil(MyApplication.getContext(), SP_Chat_FILE);
    }

    public static ChatSPHelper getInstance() {
        return instance;
    }

}

package com.dh.journey.greendao.gen;

import android.content.Context;
import android.database.Cursor;

import com.dh.journey.model.greendao.ListGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored groups, keyed by groupId.
 */
public class ListGroupManager extends BaseDao<ListGroup> {

    public ListGroupManager(Context context) {
        super(context);
    }

    /**
     * Head images of the group's members (GROUP_CONCERN_USER rows of the group joined with
     * GROUP_USER), each member once, in the order the members were stored.
     */
    public List<String> getUsersHeadImage(String groupId) {
        List<String> headImages = new ArrayList<>();
        String sql = "SELECT u.HEADIMAGE AS headimage FROM GROUP_USER u, " +
                "(SELECT USER_ID, MIN(_id) AS first FROM GROUP_CONCERN_USER WHERE GROUP_ID=? GROUP BY USER_ID) c " +
                "WHERE u.UID=c.USER_ID ORDER BY c.first";
        Cursor cursor = daoSession.getDatabase().rawQuery(sql, new String[]{groupId});
        try {
            while (cursor.moveToNext()) {
                headImages.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return headImages;
    }
}

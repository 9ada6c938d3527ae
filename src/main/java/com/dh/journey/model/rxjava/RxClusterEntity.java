/*
 * Event object posted on the bus to move between the user group screens. Besides type, it can
 * carry the group's id and name and a list of FriendParams. Fields the sender does not set stay
 * null, and type defaults to 0. setFriendParams stores the given list reference as is.
 */
package com.dh.journey.model.rxjava;

import com.dh.journey.model.chat.FriendParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Bus event that switches the user group (cluster) screens; type picks the screen.
 */
public class RxClusterEntity {
    private int type;
    private String groupId;
    private String groupName;
    private ArrayList<FriendParams> friendParams;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<FriendParams> getFriendParams() {
        return friendParams;
    }

    public void setFriendParams(ArrayList<FriendParams> friendParams) {
        this.friendParams = friendParams;
    }
}

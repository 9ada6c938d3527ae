/*
 * Stores one user-to-group link: an optional Long id, the group and user ids, and a role code. One
 * constructor takes the id, one omits it so the id stays null, and one leaves every field empty.
 */
package com.dh.journey.model.greendao;

/**
 * Links a user to a group. type: 0 member, 1 creator, 2 master, 3 creator and master.
 */
public class GroupConcernUser {
    private Long id;
    private String groupId;
    private String userId;
    /**
     * Among the listed codes, 3 equals 1 plus 2. So for values 0 to 3, type & 1 tells the creator
     * role and type & 2 tells the master role.
     */
    private int type;

    public GroupConcernUser(Long id, String groupId, String userId, int type) {
        this.id = id;
        this.groupId = groupId;
        this.userId = userId;
        this.type = type;
    }

    public GroupConcernUser(String groupId, String userId, int type) {
        this.groupId = groupId;
        this.userId = userId;
        this.type = type;
    }

    public GroupConcernUser() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

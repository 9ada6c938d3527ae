/*
 * A response with a list of user groups, each only an id and a groupName. It holds data only.
 * getData returns the stored list itself, or null when none was set.
 */
package com.dh.journey.model.chat;

import com.dh.journey.model.BaseEntity;

import java.util.List;

/**
 * User groups (clusters) of the current user.
 */
public class ClusterListEntity extends BaseEntity {
    private List<Databean> data;

    public List<Databean> getData() {
        return data;
    }

    public void setData(List<Databean> data) {
        this.data = data;
    }

    /**
     * Spelled Databean with a lower-case b, unlike the DataBean classes in the blog responses.
     */
    public static class Databean {
        private String id;
        private String groupName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
    }
}

/*
 * A response with a list of member records: id, user name, remark name, avatar and a contain flag.
 * It holds data only. getData returns the stored list itself, so edits to its elements change the
 * held data.
 */
package com.dh.journey.model.chat;

import com.dh.journey.model.BaseEntity;

import java.util.List;

/**
 * Members of a user group; contain marks the ones checked on the edit screen.
 */
public class ClusterUserEntity extends BaseEntity {
    private List<Databean> data;

    public List<Databean> getData() {
        return data;
    }

    public void setData(List<Databean> data) {
        this.data = data;
    }

    public static class Databean {
        private String userId;
        private String userName;
        /**
         * remarkName and userName are separate fields, and nothing here falls back from one to the
         * other when one is null.
         */
        private String remarkName;
        private String headPortrait;
        /**
         * Not tied to any other field. It starts false and changes only through setContain.
         */
        private boolean contain;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public boolean isContain() {
            return contain;
        }

        public void setContain(boolean contain) {
            this.contain = contain;
        }
    }
}

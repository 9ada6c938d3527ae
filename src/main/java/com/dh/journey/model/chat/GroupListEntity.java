/*
 * A group list made of Bean entries, each holding a group's id, name, logo, slogan, creation time,
 * creator and master users, notice, dueDate, ExtObj, type and member count. Both classes are
 * Serializable. Because Bean is a non-static inner class, serializing a Bean also serializes its
 * enclosing GroupListEntity through the hidden reference to it. Two constructors fill either all
 * twelve fields or only the first eight.
 */
package com.dh.journey.model.chat;

import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.UserEntity;

import java.io.Serializable;
import java.util.List;

public class GroupListEntity extends BaseEntity implements Serializable {
    private List<Bean> data;

    public GroupListEntity(List<Bean> data) {
        this.data = data;
    }

    /**
     * Prints the list through its own toString, which in turn calls each Bean's toString.
     */
    @Override
    public String toString() {
        return "GroupListEntity{" +
                "data=" + data +
                '}';
    }

    public List<Bean> getData() {
        return data;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    public GroupListEntity() {
    }

    /**
     * Inner class, so creating one directly needs an enclosing GroupListEntity, as in outer.new
     * Bean().
     */
    public class Bean implements Serializable {

        private String id;
        private String name;
        private String logo;
        private String slogan;
        private long createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public UserEntity.Data getCreateUser() {
            return createUser;
        }

        /**
         * Fills all twelve fields in the order of the parameters.
         */
        public Bean(String id, String name, String logo, String slogan, long createTime, UserEntity.Data createUser, UserEntity.Data master, String notice, long dueDate, ExtObj extObj, int type, int memberCount) {
            this.id = id;
            this.name = name;
            this.logo = logo;
            this.slogan = slogan;
            this.createTime = createTime;
            this.createUser = createUser;
            this.master = master;
            this.notice = notice;
            this.dueDate = dueDate;
            this.extObj = extObj;
            this.type = type;
            this.memberCount = memberCount;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public ExtObj getExtObj() {
            return extObj;
        }

        public void setExtObj(ExtObj extObj) {
            this.extObj = extObj;
        }

        public long getDueDate() {
            return dueDate;
        }

        public void setDueDate(long dueDate) {
            this.dueDate = dueDate;
        }

        /**
         * These fields are declared after the methods, partway down the class; they behave like
         * the fields above.
         */
        private UserEntity.Data createUser;
        private UserEntity.Data master;
        private String notice;
        private long dueDate;
        private ExtObj extObj;
        private int type;
        private int memberCount;

        public void setCreateUser(UserEntity.Data createUser) {
            this.createUser = createUser;
        }

        public UserEntity.Data getMaster() {
            return master;
        }

        public void setMaster(UserEntity.Data master) {
            this.master = master;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }


        public Bean() {
        }

        /**
         * Prints the first eight fields only; dueDate, extObj, type and memberCount are left out,
         * so Beans that differ only in those print the same.
         */
        @Override
        public String toString() {
            return "Bean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", logo='" + logo + '\'' +
                    ", slogan='" + slogan + '\'' +
                    ", createTime=" + createTime +
                    ", createUser=" + createUser +
                    ", master=" + master +
                    ", notice='" + notice + '\'' +
                    '}';
        }

        /**
         * Leaves dueDate, type and memberCount at 0 and extObj at null. A Bean built this way
         * reports memberCount 0, and its getExtObj returns null, until the matching setters are
         * called.
         */
        public Bean(String id, String name, String logo, String slogan, long createTime, UserEntity.Data createUser, UserEntity.Data master, String notice) {
            this.id = id;
            this.name = name;
            this.logo = logo;
            this.slogan = slogan;
            this.createTime = createTime;
            this.createUser = createUser;
            this.master = master;
            this.notice = notice;
        }
    }
}

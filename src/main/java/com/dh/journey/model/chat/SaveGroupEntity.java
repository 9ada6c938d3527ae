/*
 * Wraps one nested Bean that describes a group, under data on top of BaseEntity. The Bean holds an
 * isSave flag, id, name, logo, slogan and notice strings, the longs createTime and dueDate, an int
 * type, and two User references, createUser and master. The outer class only stores, returns and
 * prints the Bean. The Bean keeps its fields as given, with no checks that relate one field to
 * another.
 */
package com.dh.journey.model.chat;

import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.greendao.User;

public class SaveGroupEntity extends BaseEntity {

    private Bean data;


    public SaveGroupEntity(Bean data) {
        this.data = data;
    }

    public SaveGroupEntity() {
    }

    @Override
    public String toString() {
        return "SaveGroupEntity{" +
                "data=" + data +
                '}';
    }

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so it is created through a SaveGroupEntity, for example entity.new
     * Bean(). Its no-argument constructor leaves isSave false, the longs and type at 0, and every
     * reference null.
     */
    public class Bean {

        private boolean isSave;
        private String id;
        private String name;
        private String logo;
        private String slogan;
        private long createTime;
        /**
         * This holds User objects themselves rather than ids. getCreateUser and getMaster return
         * the same instances that were set, so any later change to those objects shows up here.
         */
        private User createUser;
        private User master;
        private int type;
        private long dueDate;
        private String notice;

        /**
         * Eleven positional arguments. createTime and dueDate are both long, and createUser and
         * master are both User, so swapping either pair compiles unnoticed.
         */
        public Bean(boolean isSave, String id, String name, String logo, String slogan, long createTime, User createUser, User master, int type, long dueDate, String notice) {
            this.isSave = isSave;
            this.id = id;
            this.name = name;
            this.logo = logo;
            this.slogan = slogan;
            this.createTime = createTime;
            this.createUser = createUser;
            this.master = master;
            this.type = type;
            this.dueDate = dueDate;
            this.notice = notice;
        }

        @Override
        public String toString() {
            // createUser and master are printed through their own toString, and a null one appears
            // as "null" through string concatenation.
            return "Bean{" +
                    "isSave=" + isSave +
                    ", id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", logo='" + logo + '\'' +
                    ", slogan='" + slogan + '\'' +
                    ", createTime=" + createTime +
                    ", createUser=" + createUser +
                    ", master=" + master +
                    ", type=" + type +
                    ", dueDate=" + dueDate +
                    ", notice='" + notice + '\'' +
                    '}';
        }

        /**
         * Under JavaBeans naming this flag is exposed as the property save, not isSave.
         */
        public boolean isSave() {
            return isSave;
        }

        public void setSave(boolean save) {
            isSave = save;
        }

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

        public User getCreateUser() {
            return createUser;
        }

        public void setCreateUser(User createUser) {
            this.createUser = createUser;
        }

        public User getMaster() {
            return master;
        }

        public void setMaster(User master) {
            this.master = master;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getDueDate() {
            return dueDate;
        }

        public void setDueDate(long dueDate) {
            this.dueDate = dueDate;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public Bean() {
        }
    }
}

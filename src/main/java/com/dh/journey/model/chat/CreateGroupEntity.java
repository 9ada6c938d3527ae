/*
 * Wraps a Bean holding a list of UserEntity.Data members, a GroupListEntity.Bean group and a logo
 * string, alongside the fields inherited from BaseEntity. The outer toString delegates to the
 * Bean's.
 */
package com.dh.journey.model.chat;

import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.UserEntity;

import java.util.List;

public class CreateGroupEntity extends BaseEntity {

    private Bean data;

    public CreateGroupEntity() {
    }

    /**
     * Delegates to Bean.toString, which prints users and group but not logo.
     */
    @Override
    public String toString() {
        return "CreateGroupEntity{" + "Data=" + data + '}';
    }

    public Bean getData() {
        return data;
    }

    public CreateGroupEntity(Bean bean) {
        data = bean;
    }

    public void setData(Bean bean) {
        data = bean;
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing CreateGroupEntity, as in
     * outer.new Bean(users, group).
     */
    public class Bean {
        @Override
        public String toString() {
            return "Bean{" + "users=" + users + ", group=" + group + '}';
        }

        private String logo;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public List<UserEntity.Data> getUsers() {
            return users;
        }

        public void setUsers(List<UserEntity.Data> users) {
            this.users = users;
        }

        public GroupListEntity.Bean getGroup() {
            return group;
        }

        public void setGroup(GroupListEntity.Bean group) {
            this.group = group;
        }

        public Bean() {
        }

        /**
         * This constructor does not set logo, so it stays null until setLogo is called.
         */
        public Bean(List<UserEntity.Data> users, GroupListEntity.Bean group) {

            this.users = users;
            this.group = group;
        }

        /**
         * Fields may be declared after the methods that use them; Java resolves them across the
         * whole class body.
         */
        private List<UserEntity.Data> users;
        private GroupListEntity.Bean group;
    }
}

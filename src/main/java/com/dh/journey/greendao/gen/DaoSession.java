/*
 * Holds one DAO for each of the eight entities, all bound to one database. The constructor takes
 * the master's shared config map and, for each DAO, clones its config and sets up that clone's
 * identity scope. It then builds the DAO with this session and registers it under its entity
 * class. Those registrations are what let AbstractDaoSession's generic entity methods find the
 * right DAO. The getters return the same instances for the whole session, so every caller shares
 * one identity cache per entity.
 */
package com.dh.journey.greendao.gen;

import java.util.Map;

import com.dh.journey.model.greendao.Message;
import com.dh.journey.model.greendao.User;
import com.dh.journey.model.greendao.BlogMessage;
import com.dh.journey.model.greendao.BlogUser;
import com.dh.journey.model.greendao.GroupConcernUser;
import com.dh.journey.model.greendao.GroupMessage;
import com.dh.journey.model.greendao.GroupUser;
import com.dh.journey.model.greendao.ListGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These configs are private copies, so the identity scope they hold belongs to this session
     * alone and not to other sessions built from the same master.
     */
    private final DaoConfig messageDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig blogMessageDaoConfig;
    private final DaoConfig blogUserDaoConfig;
    private final DaoConfig groupConcernUserDaoConfig;
    private final DaoConfig groupMessageDaoConfig;
    private final DaoConfig groupUserDaoConfig;
    private final DaoConfig listGroupDaoConfig;

    private final MessageDao messageDao;
    private final UserDao userDao;
    private final BlogMessageDao blogMessageDao;
    private final BlogUserDao blogUserDao;
    private final GroupConcernUserDao groupConcernUserDao;
    private final GroupMessageDao groupMessageDao;
    private final GroupUserDao groupUserDao;
    private final ListGroupDao listGroupDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone must come before initIdentityScope. The map entry is shared by every session
        // DaoMaster creates, so setting the scope on it directly would give all sessions one
        // cache. If MessageDao was not registered in DaoMaster, get returns null and clone throws
        // a NullPointerException.
        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        blogMessageDaoConfig = daoConfigMap.get(BlogMessageDao.class).clone();
        blogMessageDaoConfig.initIdentityScope(type);

        blogUserDaoConfig = daoConfigMap.get(BlogUserDao.class).clone();
        blogUserDaoConfig.initIdentityScope(type);

        groupConcernUserDaoConfig = daoConfigMap.get(GroupConcernUserDao.class).clone();
        groupConcernUserDaoConfig.initIdentityScope(type);

        groupMessageDaoConfig = daoConfigMap.get(GroupMessageDao.class).clone();
        groupMessageDaoConfig.initIdentityScope(type);

        groupUserDaoConfig = daoConfigMap.get(GroupUserDao.class).clone();
        groupUserDaoConfig.initIdentityScope(type);

        listGroupDaoConfig = daoConfigMap.get(ListGroupDao.class).clone();
        listGroupDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config exists. Passing this session lets each DAO
        // reach the session it belongs to.
        messageDao = new MessageDao(messageDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        blogMessageDao = new BlogMessageDao(blogMessageDaoConfig, this);
        blogUserDao = new BlogUserDao(blogUserDaoConfig, this);
        groupConcernUserDao = new GroupConcernUserDao(groupConcernUserDaoConfig, this);
        groupMessageDao = new GroupMessageDao(groupMessageDaoConfig, this);
        groupUserDao = new GroupUserDao(groupUserDaoConfig, this);
        listGroupDao = new ListGroupDao(listGroupDaoConfig, this);

        // Maps each entity class to its DAO. Session methods that take only an entity, such as
        // insert or delete, use this map to pick the DAO.
        registerDao(Message.class, messageDao);
        registerDao(User.class, userDao);
        registerDao(BlogMessage.class, blogMessageDao);
        registerDao(BlogUser.class, blogUserDao);
        registerDao(GroupConcernUser.class, groupConcernUserDao);
        registerDao(GroupMessage.class, groupMessageDao);
        registerDao(GroupUser.class, groupUserDao);
        registerDao(ListGroup.class, listGroupDao);
    }

    /**
     * Always returns the instance built in the constructor, never a new one.
     */
    public MessageDao getMessageDao() {
        return messageDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public BlogMessageDao getBlogMessageDao() {
        return blogMessageDao;
    }

    public BlogUserDao getBlogUserDao() {
        return blogUserDao;
    }

    public GroupConcernUserDao getGroupConcernUserDao() {
        return groupConcernUserDao;
    }

    public GroupMessageDao getGroupMessageDao() {
        return groupMessageDao;
    }

    public GroupUserDao getGroupUserDao() {
        return groupUserDao;
    }

    public ListGroupDao getListGroupDao() {
        return listGroupDao;
    }

}

package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.AddUserClusterEntity;
import com.dh.journey.model.chat.ClusterListEntity;
import com.dh.journey.model.chat.ClusterUserEntity;

/**
 * Callbacks for creating, editing and removing clusters and their members. removeClusterSuccess
 * passes the list position. removeFromClusterSuccess passes the member phone and the position.
 * clusterUserSuccess also carries a msg string. Every success has a matching failure that takes
 * only a message.
 */
public interface ClusterListView extends BaseView {

    /**
     * 获取集群列表   成功
     *
     * @param entity
     */
    void clusterListSuccess(ClusterListEntity entity);

    /**
     * 获取集群列表   失败
     *
     * @param msg
     */
    void clusterListFail(String msg);


    /**
     * 集群成员列表   成功
     *
     * @param entity
     */
    void clusterUserSuccess(ClusterUserEntity entity, String msg);

    /**
     * 集群成员列表   失败
     *
     * @param msg
     */
    void clusterUserFail(String msg);


    /**
     * 创建集群   成功
     *
     * @param entity
     */
    void createClusterSuccess(AddUserClusterEntity entity);

    /**
     * 创建集群   失败
     *
     * @param msg
     */
    void createClusterFail(String msg);


    /**
     * 修改集群   成功
     *
     * @param entity
     */
    void updateClusterSuccess(BaseEntity entity);

    /**
     * 修改集群   失败
     *
     * @param msg
     */
    void updateClusterFail(String msg);


    /**
     * 删除集群   成功
     *
     * @param entity
     */
    void removeClusterSuccess(BaseEntity entity, int pos);

    /**
     * 删除集群   失败
     *
     * @param msg
     */
    void removeClusterFail(String msg);


    /**
     * 添加成员到集群   成功
     *
     * @param entity
     */
    void addUserToClusterSuccess(BaseEntity entity);

    /**
     * 添加成员到集群   失败
     *
     * @param msg
     */
    void addUserToClusterFail(String msg);


    /**
     * 从集群中删除成员   成功
     *
     * @param entity
     */
    void removeFromClusterSuccess(BaseEntity entity, String phone, int pos);

    /**
     * 从集群中删除成员   失败
     *
     * @param msg
     */
    void removeFromClusterFail(String msg);
}

/*
 * Declares the chat room HTTP API: paged room lists, with or without a type filter, room creation
 * and lookup, paged member lists, and entering, exiting and closing a room. Paging values are
 * Strings passed through unchanged, e.g. page "1" and pageSize "20" give ?page=1&pageSize=20.
 */
package com.dh.journey.net;

import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chatroom.ChatRoom;
import com.dh.journey.model.entity.User;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * List calls parse the reply straight into a Java List, while enter, exit and close return only
 * the BaseEntity status wrapper.
 */
public interface ChatRoomReq {
    /**
     * 当前存在的房间列表
     */
    @GET("chatroom/allRooms")
    Observable<List<ChatRoom>> allRooms(@Query("page") String page,
                                        @Query("pageSize") String pageSize);

    /**
     * 指定类型的聊天室列表
     */
    @GET("chatroom/listByType")
    Observable<List<ChatRoom>> roomsByType(@Query("type") String type,
                                           @Query("page") String page,
                                           @Query("pageSize") String pageSize);

    /**
     * 创建房间 return ChatRoom
     */
    @GET("chatroom/createChatRoom")
    Observable<ChatRoom> createRoom(@Query("cover") String cover,
                                    @Query("slogan") String slogan,
                                    @Query("validTime") String validTime,
                                    @Query("type") String type,
                                    @Query("typeName") String typeName,
                                    @Query("typeIcon") String typeIcon,
                                    @Query("nickname") String nickname);

    /**
     * 查询房间信息
     */
    @GET("chatroom/getRoom")
    Observable<ChatRoom> roomInfo(@Query("roomId") String roomId);


    /**
     * Pages through the users of one room with the same page and pageSize scheme as allRooms, and
     * returns the shared User model rather than a chat-specific one.
     */
    @GET("chatroom/allUsers")
    Observable<List<User>> allUsersInRoom(@Query("roomId") String roomId,
                                          @Query("page") String page,
                                          @Query("pageSize") String pageSize);

    /**
     * 进入房间
     */
    @GET("chatroom/enter")
    Observable<BaseEntity> enterRoom(@Query("roomId") String roomId);

    /**
     * 退出房间
     */
    @GET("chatroom/exitChatRoom")
    Observable<BaseEntity> exitRoom(@Query("roomId") String roomId);

    /**
     * 关闭房间
     */
    @GET("chatroom/closeChatRoom")
    Observable<BaseEntity> closeRoom(@Query("roomId") String roomId);
}

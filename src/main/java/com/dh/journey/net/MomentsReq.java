/*
 * Declares a narrower moments API that uses the same endpoint paths as the moments methods of
 * ChatReq: commenting, deleting comments or moments, liking, and paged public or personal feeds.
 * Its releastMoments sends only content, image and video, so no other field of a moment can be set
 * through this interface.
 */
package com.dh.journey.net;

import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.MomentsEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * delMoments takes momentsId as a single String even when several moments are meant, so the caller
 * must combine several ids into that one value.
 */
public interface MomentsReq {

    /*添加朋友圈评论*/
    @GET("moments/commentMoments")
    Observable<BaseEntity> commentMoments(@Query("momentsId") String momentsId,
                                          @Query("content") String content,
                                          @Query("replyUserId") String replyUserId);

    /*删除朋友圈内的评论*/
    @GET("moments/deleteMomentsComment")
    Observable<BaseEntity> deleteMomentsComment(@Query("momentsId") String momentsId,
                                                @Query("commentId") String commentId);

    /*删除单个或多个朋友圈*/
    @GET("moments/delMoments")
    Observable<BaseEntity> delMoments(@Query("momentsId") String momentsId);

    /*点赞*/
    @GET("moments/praiseMoments")
    Observable<BaseEntity> praiseMoments(@Query("momentsId") String momentsId,
                                         @Query("praiseStatus") String praiseStatus);


    /*查询公开朋友圈*/
    @GET("moments/queryPersonalPublicMoments")
    Observable<MomentsEntity> quaryMoments(@Query("pageNum") int pageNum, @Query("numPerPage") int numPerPage);

    /*查询个人朋友圈*/
    @GET("moments/queryPersonalPrivateMoments")
    Observable<MomentsEntity> quaryMyselfMoments(@Query("pageNum") int pageNum, @Query("numPerPage") int numPerPage);

    /*发布朋友圈*/
    @GET("moments/releaseMoments")
    Observable<BaseEntity> releastMoments(@Query("content") String content,@Query("image") String image,@Query("video") String video);
}

/*
 * Declares the blog HTTP API as a Retrofit interface that Retrofit turns into a working
 * implementation at runtime from these annotations. Every method is a GET whose arguments all
 * travel as URL query parameters, and relative paths resolve against the base URL of the Retrofit
 * that creates the proxy. Every method except getQiNiuByImageUrl returns an RxJava2 Observable,
 * which sends the request when subscribed and emits the converted entity.
 */
package com.dh.journey.net;

import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.BlackListEntity;
import com.dh.journey.model.blog.BlogCommentEntity;
import com.dh.journey.model.blog.CommentAnswerEntity;
import com.dh.journey.model.blog.CommentBlogEntity;
import com.dh.journey.model.blog.FansEntity;
import com.dh.journey.model.blog.FollowEntity;
import com.dh.journey.model.blog.ForwarBlogEntity;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.model.blog.MyWeiBoCommentEntity;
import com.dh.journey.model.blog.PublishBlogEntity;
import com.dh.journey.model.blog.QiqiuImageEntity;
import com.dh.journey.model.blog.ReplyCommentEntity;
import com.dh.journey.model.blog.SearchBlogUserEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.model.entity.MySelf;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Reached only through Retrofit.create(BlogReq.class). If that Retrofit uses AppClient's main
 * client, its interceptor also appends the token and device parameters to each of these URLs.
 */
public interface BlogReq {

    @GET("weibo/sendWeibo")
    Observable<PublishBlogEntity> publishBlog(@Query("content")String content, @Query("imgs")String imgs,@Query("video")String video,
                                              @Query("locationName")String locationName,@Query("locationAddress")String locationAddress,
                                              @Query("coordinates")String coordinates,@Query("videoThumbnail")String videoThumbnail,
                                              @Query("videoTime")String videoTime);

    /**
     * Primitive int page arguments can never be null, so pageNum and numPerPage are always sent.
     */
    @GET("weibo/listWeibo")
    Observable<ListBlogEntity> listBlog(@Query("pageNum") int pageNum,@Query("numPerPage") int numPerPage);

    /**
     * category is an int and is always sent alongside the two paging values.
     */
    @GET("weibo/listWeiboByCategory")
    Observable<ListBlogEntity> listBlogBycategory(@Query("pageNum") int pageNum,@Query("numPerPage") int numPerPage,
                                                  @Query("category")int category);

    @GET("weibo/removeWeibo")
    Observable<BaseEntity> removeBlog(@Query("weiboId")String weiboId);

    @GET("weibo/praiseWeibo")
    Observable<BaseEntity> praiseBlog(@Query("weiboId")String weiboId);

    @GET("weibo/listSelfWeibo")
    Observable<ListBlogEntity> getMyBlogList(@Query("pageNum")int pageNum,@Query("numPerPage")int numPerPage);

    /**
     * type is a primitive int, so it is always present in the query string.
     */
    @GET("upload/getQiniuUploadToken")
    Observable<UpLoadTokenEntity> getUpLoadToken(@Query("type")int type);


    @GET("user/queryUserBaseInfo")
    Observable<MySelf> getUserBaseInfo(@Query("userId")String userId );

    @GET("weibo/searchWeibo")
    Observable<ListBlogEntity> searchBlog(@Query("content")String content,@Query("pageNum")int pageNum,@Query("numPerPage")int numPerPage);

    @GET("user/reportWeibo")
    Observable<BaseEntity> reportBlog(@Query("weiboId")String weiboId,@Query("reportReason")String reportReason
            ,@Query("reportContent")String reportContent);

    @GET("weibo/praiseComment")
    Observable<BaseEntity> praiseComment(@Query("commentId")String commentId);

    @GET("weibo/commentWeibo")
    Observable<CommentBlogEntity> commentBlog(@Query("weiboId")String weiboId , @Query("comment")String comment);

    @GET("weibo/queryComment")
    Observable<BlogCommentEntity> getBlogComments(@Query("weiboId")String weiboId , @Query("pageNum")int pageNum, @Query("numPerPage")int numPerPage);


    /**
     * Takes the comment id, the post id and the id of the user being answered. A null id is
     * omitted by Retrofit rather than sent as an empty value.
     */
    @GET("weibo/answerComment")
    Observable<ReplyCommentEntity> replyComment(@Query("commentId")String commentId, @Query("weiboId")String weiboId, @Query("commentUserId")String commentUserId, @Query("answer")String answer);

    @GET("weibo/listCommentAnswer")
    Observable<CommentAnswerEntity> getCommentAnswer(@Query("weiboId")String weiboId, @Query("commentId")String commentId,@Query("pageNum")int pageNum, @Query("numPerPage")int numPerPage);

    @GET("weibo/praiseCommentAnswer")
    Observable<BaseEntity> praiseCommentAnswer(@Query("commentId")String commentId, @Query("answerId")String answerId);


    @GET("user/queryUser")
    Observable<MySelf> getUserData(@Query("userId")String userId );


    @GET("user/queryUserWeiboInfo")
    Observable<MySelf> getUserWeiboInfo(@Query("userId")String userId );

    @GET("weibo/listWeiboByUserId")
    Observable<ListBlogEntity> getPersonalBlog(@Query("userId")String userId,@Query("pageNum")int pageNum,@Query("numPerPage")int numPerPage);


    @GET("weibo/listFuns")
    Observable<FansEntity> getFans(@Query("pageNum")int pageNum,@Query("numPerPage")int numPerPage);

    @GET("weibo/listFollows")
    Observable<FollowEntity> getFollow(@Query("pageNum")int pageNum,@Query("numPerPage")int numPerPage);


    @GET("weibo/follow")
    Observable<BaseEntity> addFollow(@Query("followId")String followId);

    @GET("user/updateWeiboBackground")
    Observable<BaseEntity> updateWeiboBack(@Query("background")String background);

    @GET("weibo/addUserToBlackList")
    Observable<BaseEntity> joinBlack(@Query("blockUserId")String blockUserId);

    /**
     * Takes no arguments, so only the path and anything an interceptor appends reach the server.
     */
    @GET("weibo/queryUserBlackList")
    Observable<BlackListEntity> blackList();

    @GET("weibo/delUserFromBlackList")
    Observable<BaseEntity> removeFromBlackList(@Query("blockUserId")String blockUserId);

    @GET("weibo/cancelFollow")
    Observable<BaseEntity> cancleFollow(@Query("followId")String followId);


    @GET("weibo/FollowlistWeibo")
    Observable<ListBlogEntity> listFollowBlog(@Query("pageNum")int pageNum,@Query("numPerPage")int numPerPage);

    /**
     * isComment is a boxed Boolean: null omits the parameter, while true and false are sent as the
     * strings "true" and "false".
     */
    @GET("weibo/forwarWeibo")
    Observable<ForwarBlogEntity> forwarBlog(@Query("weiboId")String weiboId,@Query("forwardContent")String forwardContent,
                                            @Query("isComment")Boolean isComment);

    @GET("weibo/searchUsers")
    Observable<SearchBlogUserEntity> searchBlogUser(@Query("name")String name, @Query("pageNum")int pageNum, @Query("numPerPage")int numPerPage);

    @GET
    Call<QiqiuImageEntity> getQiNiuByImageUrl(@Url String url);

    /**
     * myComment is a plain int and is always sent, together with the paging values.
     */
    @GET("weibo/getMyWeiboComment")
    Observable<MyWeiBoCommentEntity> getMyWeiBoComment(@Query("myComment")int myComment, @Query("pageNum")int pageNum, @Query("numPerPage")int numPerPage);

    /**
     * Identifies the comment together with its post; both ids are passed through as strings.
     */
    @GET("weibo/deleteWeiboComment")
    Observable<BaseEntity> removeComment(@Query("weiboId")String weiboId,@Query("commentId")String commentId);

    /**
     * Takes the same reason and content fields as reportBlog, keyed by the reported user's id
     * instead of a post id.
     */
    @GET("user/reportUser")
    Observable<BaseEntity> reportUser(@Query("reportUserId")String reportUserId,@Query("reportReason")String reportReason
            ,@Query("reportContent")String reportContent);
}

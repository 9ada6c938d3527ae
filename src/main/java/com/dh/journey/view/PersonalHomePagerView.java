/*
 * Callbacks for a user's home page. They cover follow, unfollow and unblacklist results,
 * upload-token retrieval and background upload, and user data loading. Most operations pair a
 * success method taking the reply entity with a failure method taking an error string.
 * getUserBaseInfoSuccess and getUserWeiboInfoSuccess have no failure counterparts of their own.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.model.entity.MySelf;

public interface PersonalHomePagerView extends BaseView {



    void addFollowSuccess(BaseEntity followEntity);

    void addFollowFail(String error);

    void cancleFollowSuccess(BaseEntity followEntity);

    void cancleFollowFail(String error);

    void removeBlackSuccess(BaseEntity followEntity);

    void removeBlackFail(String error);

    void getUploadTokenSuccess(UpLoadTokenEntity upLoadTokenEntity);

    void getUploadTokenFail(String error);

    void uploadWeiboBackgroundSuccess(BaseEntity baseEntity);

    void uploadWeiboBackgroundFail(String error);

    void getUserDataSuccess(MySelf mySelf);

    void getUserDataFail(String error);

    void getUserBaseInfoSuccess(MySelf mySelf);

    void getUserWeiboInfoSuccess(MySelf mySelf);
}

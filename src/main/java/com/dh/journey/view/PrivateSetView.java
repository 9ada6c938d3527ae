/*
 * Callbacks for privacy settings, with one success and failure pair per setting: stranger and
 * friend viewing ranges, user search type, commenting, private letters, mentions and forwarding.
 * Each success gets the BaseEntity reply and each failure an error string.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;

public interface PrivateSetView extends BaseView {

    void setStrangerLookRangeeSuccess(BaseEntity baseEntity);

    void setStrangerLookRangeFail(String error);

    void setFriendLookRangeSuccess(BaseEntity baseEntity);

    void setFriendLookRangeFail(String error);

    void setSetUserSearchTypeSuccess(BaseEntity baseEntity);

    void setSetUserSearchTypeFail(String error);

    void setCanCommentSuccess(BaseEntity baseEntity);

    void setCanCommentFail(String error);

    void setCanprivateLetterSuccess(BaseEntity baseEntity);

    void setCanprivateLetterFail(String error);

    void setCanMentionSuccess(BaseEntity baseEntity);

    void setCanMentionFail(String error);

    void setCanBeForwardedSuccess(BaseEntity baseEntity);

    void setCanBeForwardedFail(String error);
}

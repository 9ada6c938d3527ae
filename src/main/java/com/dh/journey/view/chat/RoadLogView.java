/*
 * Callback contract for a moments list screen. Each network action reports back through a success
 * method given the response entity and a fail method given a message string. The actions are
 * query, praise, comment, delete comment, delete moment, upload and upload token. The praise,
 * comment and delete-moment successes also carry int arguments beside the entity. The other
 * methods are UI hooks: one shows a comment box and one a delete-comment popup, each tied to a
 * clicked view, position and CommentWidget, and one handles a removed moment.
 */
package com.dh.journey.view.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.model.chat.MomentsEntity;
import com.dh.journey.widget.commentwidget.CommentWidget;

import java.util.List;

public interface RoadLogView extends BaseView {
  void quaryMomentsSuccess(MomentsEntity baseEntity);

  void quaryMomentsFail(String info);

  void praiseMomentsSuccess(BaseEntity baseEntity, int type, int praiseType);

  void praiseMomentsFail(String info);

  void commentMomentsSuccess(BaseEntity baseEntity, int type);

  void commentMomentsFail(String info);

  void delMomentsCommentSuccess(BaseEntity baseEntity);

  void delMomentsCommentFail(String info);

  void delMomentsSuccess(BaseEntity baseEntity, int action);

  void delMomentsFail(String info);

  void setNineLayout(int viewId, String message, List<String> functions);

  void uploadSuccess(BaseEntity baseEntity);

  void uploadFail(String info);

  void getUploadTokenSuccess(UpLoadTokenEntity baseEntity);

  void getUploadTokenFail(String info);

  /**
   * clickView is marked nullable, so implementations must cope with having no anchor view.
   */
  void showCommentBox(@Nullable View clickView, int position,
                      String content, CommentWidget commentWidget);

  void showDelCommentPop(@Nullable View clickView, int position,
                         String content, CommentWidget commentWidget);

  void onDeleteMomentsInfo(@NonNull MomentsEntity.DataBean momentsInfo);
}

/*
 * Drives the blog feed screen: loading four kinds of feed page, searching, following, praising,
 * forwarding, deleting and blacklisting, plus fetching image info. Most methods make one BlogReq
 * call through addSubscription and pass the reply to a DhBlogNewsView callback, sometimes with an
 * id or position taken from the arguments. The square feed and joinBlack share Me's
 * comma-separated black id list: joinBlack appends to it, and the square load drops posts whose
 * user id is listed. Only the image-info lookup goes straight through Retrofit.
 */
package com.dh.journey.presenter.Blog;

import android.util.Log;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.common.Me;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.BlackListEntity;
import com.dh.journey.model.blog.ForwarBlogEntity;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.model.blog.QiqiuImageEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.BlogReq;
import com.dh.journey.view.blog.DhBlogNewsView;

import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DhBlogNewsPresenter extends BasePresenter<DhBlogNewsView, BlogReq> {


    /**
     * Binds this presenter to the view and the BlogReq interface class in the base class.
     */
    public DhBlogNewsPresenter(DhBlogNewsView mvpView) {
        attachView(mvpView, BlogReq.class);
    }

    /**
     * Fetches the server's blacklist and forwards it untouched. It does not update the local black
     * ids that the square filter reads.
     */
    public void blackList() {
        addSubscription(apiStores.blackList(), new ApiCallback<BlackListEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BlackListEntity blackListModel) {
                mvpView.blackListSuccess(blackListModel);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getblackListFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //type 1、广场 2、关注 3、分类1 4、分类2
    public void getListBlog(int start, int offset, int type) {
        //获取关注   2
        if (type == 2) {
            // Followed-users feed: the page is handed to the view without filtering.
            addSubscription(apiStores.listFollowBlog(start, offset), new ApiCallback<ListBlogEntity>(mCompositeDisposable) {
                @Override
                public void onSuccess(ListBlogEntity listFollowBlogModel) {
                    mvpView.getListBlogSuccess(listFollowBlogModel);
                }

                @Override
                public void onFailure(String msg) {
                    mvpView.getListBlogFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        }
        //获取广场   1
        else if (type == 1) {  //获取广场的数据，进行获取黑名单进行进行数据筛选
            // Square feed: this is the only branch that filters the page before showing it.
            addSubscription(apiStores.listBlog(start, offset), new ApiCallback<ListBlogEntity>(mCompositeDisposable) {
                @Override
                public void onSuccess(ListBlogEntity listBlogModel) {
                    // The stored black ids are one comma-separated string, read again for every
                    // page, so ids added by joinBlack apply from the next load. Example: "u1,u7"
                    // splits into u1 and u7.
                    String blackids[] = Me.getBlackIds().split(",");
                    // Removal goes through the iterator because removing from the list inside a
                    // for-each loop would throw ConcurrentModificationException. Posts are removed
                    // from the list getData returns, and that same entity is what the view
                    // receives.
                    Iterator<ListBlogEntity.DataBean> iterator = listBlogModel.getData().iterator();
                    while (iterator.hasNext()) {
                        ListBlogEntity.DataBean user = iterator.next();
                        // Each post is compared with every black id until one matches. Example:
                        // with ids u1 and u7, a post by u7 is removed, and a post by u3 is kept
                        // after both comparisons.
                        for (String s : blackids
                                ) {
                            // Logs the post's user id once per comparison, so n posts checked
                            // against k ids can log up to n times k lines.
                            Log.d("present", user.getUserId());
                            if (user.getUserId().equals(s)) {
                                iterator.remove();
                                // Stops after the first match, since a second iterator.remove() on
                                // the same element would throw IllegalStateException. As a result,
                                // a duplicate id in the list has no extra effect.
                                break;
                            }
                        }
                    }
                    // Called once with the filtered page. If every post was blacklisted, the view
                    // gets an empty list, not a failure.
                    mvpView.getListBlogSuccess(listBlogModel);
                }

                @Override
                public void onFailure(String msg) {
                    mvpView.getListBlogFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        }
        //按分类 1 获取   3
        else if (type == 3) {
            // Category feeds: type 3 asks the server for category 1 and type 4 for category 2.
            // Both replies reach the view unfiltered.
            addSubscription(apiStores.listBlogBycategory(start, offset, 1), new ApiCallback<ListBlogEntity>(mCompositeDisposable) {
                @Override
                public void onSuccess(ListBlogEntity listBansquareResponseModel) {
                    mvpView.getListBlogSuccess(listBansquareResponseModel);
                }

                @Override
                public void onFailure(String msg) {
                    mvpView.getListBlogFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        }
        //按分类 2 获取   4
        else if (type == 4) {
            // Any type other than 1 to 4 matches no branch, so no request is made and the view
            // receives neither callback.
            addSubscription(apiStores.listBlogBycategory(start, offset, 2), new ApiCallback<ListBlogEntity>(mCompositeDisposable) {
                @Override
                public void onSuccess(ListBlogEntity listBansquareResponseModel) {
                    mvpView.getListBlogSuccess(listBansquareResponseModel);
                }

                @Override
                public void onFailure(String msg) {
                    mvpView.getListBlogFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }


    /**
     * followId is final so the success callback can pass it back with the reply. A failure carries
     * only the message.
     */
    public void addFollow(final String followId) {

        addSubscription(apiStores.addFollow(followId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.addFollowSuccess(baseEntity, followId);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.addFollowFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same pattern as addFollow: the id comes back with success, and a failure carries only the
     * message.
     */
    public void cancleFollow(final String followId) {
        addSubscription(apiStores.cancleFollow(followId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.cancleFollowSuccess(baseEntity, followId);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.cancleFollowFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * blogId comes back with the success reply so it can be matched to a post. A failure carries
     * only the message.
     */
    public void praiseBlog(final String blogId) {
        addSubscription(apiStores.praiseBlog(blogId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity praiseBlogModel) {
                mvpView.praiseBlogSuccess(praiseBlogModel, blogId);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.praiseBlogFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * content and synToFollow are sent as given. The boxed Boolean is passed through without a
     * default.
     */
    public void forwarBlog(String blogId, String content, Boolean synToFollow) {
        addSubscription(apiStores.forwarBlog(blogId, content, synToFollow), new ApiCallback<ForwarBlogEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(ForwarBlogEntity forwarBlogModel) {
                mvpView.forwardBlogSuccess(forwarBlogModel);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.forwardBlogFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Returns the same ListBlogEntity type as the feeds, but through searchBlogSuccess, and no
     * blacklist filter is applied to the results.
     */
    public void searchBlog(String searchWord, int start, int offset) {
        addSubscription(apiStores.searchBlog(searchWord, start, offset), new ApiCallback<ListBlogEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(ListBlogEntity searchModel) {
                mvpView.searchBlogSuccess(searchModel);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.searchBlogFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * pos is never sent to the server. It only goes along to removeBlogSuccess so the reply can be
     * tied to a row.
     */
    public void removeBlog(String blogId, final int pos) {
        addSubscription(apiStores.removeBlog(blogId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity removeBlogModel) {
                mvpView.removeBlogSuccess(removeBlogModel, pos);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.removeBlogFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Blacklists on the server, then on success extends the local black id list so later square
     * loads drop posts whose user id equals weiboId. Results go to removeBlackSuccess and
     * removeBlackFail.
     */
    public void joinBlack(final String weiboId) {
        addSubscription(apiStores.joinBlack(weiboId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity blackListModel) {
                // remember the id locally so the square list filters it out
                String str = Me.getBlackIds() + "," + weiboId;
                // Written only after the server accepts, so a failed request leaves the local list
                // unchanged. Example: stored "u1" plus weiboId "u9" becomes "u1,u9". Joining "u9"
                // again appends a duplicate, which the filter's break makes harmless.
                Me.setBlackIds(str);
                mvpView.removeBlackSuccess(blackListModel);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.removeBlackFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    public void getImageInfoByQiiu(String imageKey, final String imageUrl) {
        // Unlike the other methods, this does not use addSubscription. A Retrofit instance from
        // AppClient builds a fresh BlogReq and the call is enqueued directly, so
        // mCompositeDisposable does not track it.
        AppClient.getRetrofit().create(BlogReq.class).getQiNiuByImageUrl(imageKey).enqueue(new Callback<QiqiuImageEntity>() {
            @Override
            public void onResponse(Call<QiqiuImageEntity> call, Response<QiqiuImageEntity> response) {
                // Retrofit calls onResponse for any HTTP status, so a non-2xx reply arrives here
                // too. body() is then null, and the view receives that null along with imageUrl.
                if (response != null) {
                    QiqiuImageEntity qiqiuImage = response.body();
                    mvpView.getImageInfoByQiiuSuccess(qiqiuImage, imageUrl);
                } else {
                    Log.d("image", "get image failed");
                }

            }

            @Override
            public void onFailure(Call<QiqiuImageEntity> call, Throwable t) {
                // Reached on network or conversion errors. Only the Throwable's message is
                // forwarded, not imageUrl.
                mvpView.getImageInfoByQiiuFail(t.getMessage());
            }
        });
    }
}

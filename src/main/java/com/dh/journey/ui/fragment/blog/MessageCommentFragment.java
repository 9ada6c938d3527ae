/*
 * Shows a paged list of comment entries of one type, taken from the arguments, at 10 entries per
 * request through MessageCommentPresenter. initView reads the type, builds the list, adapter and
 * refresh listeners, and initData then asks for page pageNum. Each success response fills the
 * list. Tapping an entry opens TweetDetialActivity with that entry's iWeibo parcelable, or shows a
 * snackbar when the entry has no iWeibo or no user id.
 */
package com.dh.journey.ui.fragment.blog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.model.blog.MyWeiBoCommentEntity;
import com.dh.journey.presenter.Blog.MessageCommentPresenter;
import com.dh.journey.ui.activity.blog.TweetDetialActivity;
import com.dh.journey.ui.adapter.blog.MessageCommentAdapter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.view.blog.MessageCommentView;
import com.dh.journey.widget.CustomRefreshFooterSD;
import com.dh.journey.widget.CustomRefreshHeaderSD;
import com.dh.journey.widget.video.SwitchUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageCommentFragment extends BaseMvpFragment<MessageCommentPresenter> implements MessageCommentView{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    View rootView;
    /**
     * type selects which comments the presenter asks for, pageNum is the next page, and pageSize
     * is fixed at 10.
     */
    int type,pageNum=1,pageSize=10;
    MessageCommentAdapter adapter;
    List<MyWeiBoCommentEntity.dataBean> list;

    /**
     * Creating the fragment here puts "type" into the arguments, which initView reads with
     * getArguments().
     */
    public  static MessageCommentFragment newInstance(int type) {
        MessageCommentFragment fragment=new MessageCommentFragment();
        Bundle args=new Bundle();
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message_comment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // initView must come first, so that type, the list and the adapter exist before the
        // request goes out.
        initData();
    }

    private void initData() {
        mvpPresenter.getMessageComment(type,pageNum,pageSize);
    }

    private void initView() {
        type=getArguments().getInt("type");
        // The list and pageNum are rebuilt each time the view is created, so a new view always
        // starts from page 1.
        list = new ArrayList<>();
        pageNum=1;
        adapter = new MessageCommentAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                //判断微博是否存在
                if (list.get(position).getiWeibo()!=null&&list.get(position).getiWeibo().getUserId() != null) {
                    // If SwitchUtil holds a video, it is released before the detail screen starts.
                    if (SwitchUtil.sSwitchVideo!=null){
                        SwitchUtil.release();
                    }
                    Intent intent = new Intent(mActivity,TweetDetialActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("blog_detial",list.get(position).getiWeibo());
                    intent.putExtras(bundle);
                    intent.putExtra("intent_type", 1);
                    startActivity(intent);
                }else {
                    SnackbarUtil.showSnackShort(rootView,"该微博不存在");
                }
            }
        });


        refreshLayout.setRefreshHeader(new CustomRefreshHeaderSD(getActivity()));
        refreshLayout.setRefreshFooter(new CustomRefreshFooterSD(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNum is left as the last success set it, so this requests the following page.
                initData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum=1;
                initData();
            }
        });
    }

    @Override
    protected MessageCommentPresenter createPresenter() {
        return new MessageCommentPresenter(this);
    }

    @Override
    public void getWeiBoCommentSuccess(MyWeiBoCommentEntity entity) {
        // Only one indicator is stopped: loading is checked first, then refreshing.
        if(refreshLayout.isLoading()){
            refreshLayout.finishLoadMore();
        }else if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
        // Trace: page 1 with 10 entries clears the list, adds the 10 and sets pageNum to 2.
        // pageNum advances after every successful response, even one with no entries.
        if (CheckUtil.responseIsTrue(entity.getCode())){
            if (pageNum==1) {
                list.clear();
            }
            list.addAll(entity.getData());
            pageNum++;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getWeiBoCommentFail(String msg) {
        // refreshLayout is checked for null, so a failure that arrives after the field is cleared
        // only skips the indicator handling.
        if(refreshLayout!=null&&refreshLayout.isLoading()){
            refreshLayout.finishLoadMore();
        }else if(refreshLayout!=null&&refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
    }
}

/*
 * Builds the channel tabs of the circle feed. The selected and unselected channel lists are read
 * as JSON from ConfigSPHelper, or, if either is empty, rebuilt from string resources, in which
 * case only the selected list is stored back. One CircleFragment is made per selected channel, and
 * both lists are passed to CirclePagerAdapter on a ViewPager tied to the TabLayout. onItemMove
 * reorders the channel and fragment lists together, keeping them matched by index. The drawer
 * button posts true on the "userCenter" channel, and the chat button opens DhChatActivity and
 * finishes the host.
 */
package com.dh.journey.ui.fragment.blog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.constants.Constant;
import com.dh.journey.db.ConfigSPHelper;
import com.dh.journey.listener.OnChannelListener;
import com.dh.journey.model.entity.Channel;
import com.dh.journey.presenter.Blog.DhBlogCirclePresenter;
import com.dh.journey.ui.activity.chat.DhChatActivity;
import com.dh.journey.ui.adapter.viewpage.CirclePagerAdapter;
import com.dh.journey.ui.fragment.CircleFragment;
import com.dh.journey.view.blog.DhBlogCircleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 旅游札记，社区动态
 */

public class DhBlogCircleFragment extends BaseMvpFragment<DhBlogCirclePresenter> implements DhBlogCircleView, OnChannelListener {
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.draw_toggle)
    ImageView mDrawToggle;
    @BindView(R.id.draw_transfer)
    ImageView mDrawTransfer;
    @BindView(R.id.more_tab)
    ImageView mMoreTab;
    private Gson mGson = new Gson();
    /**
     * mSelectedChannels and mCircleFragments are parallel lists: the fragment at index i is the
     * page for the channel at index i.
     */
    private List<Channel> mSelectedChannels = new ArrayList<>();
    private List<Channel> mUnSelectedChannels = new ArrayList<>();
    private List<CircleFragment> mCircleFragments = new ArrayList<>();
    private CirclePagerAdapter mCirclePagerAdapter;
    private String[] mChannelCodes;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_blog_circle, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because rootView is cached and these fields survive view recreation, the lists are
        // cleared first; without this, each recreation would append duplicate channels and
        // fragments.
        mSelectedChannels.clear();
        mUnSelectedChannels.clear();
        mCircleFragments.clear();
        initChannelData();
        initChannelFragments();
        initListener();
    }

    /**
     * 处理频道PagerData
     */
    private void initChannelData() {
        String selectChannel = ConfigSPHelper.getInstance().getSelectChannel();
        String unSelectChannel = ConfigSPHelper.getInstance().getUnSelectChannel();
        //本地缓存不为空则直接取出
        if (!TextUtils.isEmpty(selectChannel) && !TextUtils.isEmpty(unSelectChannel)) {
            List<Channel> seleteChannels = mGson.fromJson(selectChannel, new TypeToken<List<Channel>>() {
            }.getType());
            List<Channel> unSeleteChannels = mGson.fromJson(unSelectChannel, new TypeToken<List<Channel>>() {
            }.getType());
            mSelectedChannels.addAll(seleteChannels);
            mUnSelectedChannels.addAll(unSeleteChannels);
        } else {
            String[] channelArray = getResources().getStringArray(R.array.circle_channel);
            String[] channelCodeArray = getResources().getStringArray(R.array.circle_channel_code);
            // The loop is bounded by the code array, so the name array needs at least as many
            // entries, or channelArray[i] throws.
            for (int i = 0; i < channelCodeArray.length; i++) {
                String name = channelArray[i];
                String code = channelCodeArray[i];
                mSelectedChannels.add(new Channel(name, code));
            }
            String selectedChannelJson = mGson.toJson(mSelectedChannels);
            KLog.i("selectedChannelJson:" + selectedChannelJson);
            ConfigSPHelper.getInstance().setSelectChannel(selectedChannelJson);
        }
    }

    /**
     * 将选中的频道都用Fragment填充
     */
    private void initChannelFragments() {
        KLog.e("initChannelFragments");
        mChannelCodes = getResources().getStringArray(R.array.channel_code);
        // One fragment is created per selected channel, in the same order; the channel itself is
        // not passed to it.
        for (Channel chanel:mSelectedChannels) {
            CircleFragment channelFragment=new CircleFragment();
            mCircleFragments.add(channelFragment);
        }
    }

    private void initListener() {
        mCirclePagerAdapter = new CirclePagerAdapter(mCircleFragments, mSelectedChannels, getChildFragmentManager());
        mVpContent.setAdapter(mCirclePagerAdapter);
        // The offscreen limit equals the channel count, so every page stays alive; for example,
        // five channels keep all five fragments attached.
        mVpContent.setOffscreenPageLimit(mSelectedChannels.size());
        mTabLayout.setupWithViewPager(mVpContent);
        //打开侧面滑动抽屉
        mDrawToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布事件
                RxFlowableBus.getInstance().post("userCenter", true);

            }
        });
        //进入私聊页面
        mDrawTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity,DhChatActivity.class);
                // The old FROM_PAGE value is passed as pre_from before it is overwritten with 5,
                // so these two lines must stay in this order.
                intent.putExtra("pre_from",Constant.FROM_PAGE);
                Constant.FROM_PAGE=5;
                startActivity(intent);
                mActivity.finish();
            }
        });
    }

    /**
     * This relies on the pager item index matching the index in mSelectedChannels.
     */
    public String getCurrentChannelCode() {
        int index = mVpContent.getCurrentItem();
        return mSelectedChannels.get(index).channelCode;
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        listMove(mSelectedChannels, starPos, endPos);
        listMove(mCircleFragments, starPos, endPos);
    }
    /**
     * Example: for [A,B,C] with starPos 0 and endPos 2, removing A gives [B,C], and adding at 2
     * gives [B,C,A]; endPos is an index into the shortened list.
     */
    private void listMove(List list,int starPos,int endPos){
        Object o =list.get(starPos);
        list.remove(starPos);
        list.add(endPos,o);
    }

    @Override
    protected DhBlogCirclePresenter createPresenter() {
        return null;
    }

}

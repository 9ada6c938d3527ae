/*
 * Keeps an ordered list of remote call users and shows each user's camera surface in a list cell,
 * while one large container shows the local preview. The swap flag mReservice ties the two: when
 * it is true, the first user's surface sits in the large container and the local preview is bound
 * into cell 0 instead. reserviceView moves the surfaces and rebinds the cells, while updateData
 * and removeData edit the list by user id. setBigSopView must run before any swap, because it
 * records the large container.
 */
package com.dh.journey.ui.activity.rtc;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.journey.R;

import org.webrtc.sdk.SophonSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频通话中远端用户的小窗列表。点击小窗把第一个远端画面与大窗(本地预览)互换, 再点换回;
 * 长按查看该路视频信息, 点翻转按钮镜像该用户的画面。
 * 通话页关闭后 Adapter 保存在 ForegroundService 中, 重新打开时用 setBigSopView + reserviceView 恢复。
 */
public class ChartUserAdapter extends BaseRecyclerViewAdapter<ChartUserAdapter.ChartViewHolder> {

    /**
     * 摄像头画面, 与 OnSubConfigChangeListener 回调里的 viewType 一致
     */
    private static final int VIEW_TYPE_CAMERA = 1001;

    /**
     * Users in display order. Each user id appears at most once, because updateData replaces an
     * existing entry instead of adding a new one.
     */
    private final List<ChartUserBean> mList = new ArrayList<>();
    private SophonSurfaceView mBigSopView;
    /**
     * Parent of the local preview, read once in setBigSopView and not read again; surfaces are
     * moved into and out of this view.
     */
    private ViewGroup mBigContainer;
    /**
     * 大窗与第一个远端用户的画面是否已互换
     */
    private boolean mReservice;
    private OnSubConfigChangeListener mOnSubConfigChangeListener;

    public interface OnSubConfigChangeListener {
        void onFlipView(String username, int viewType, boolean flipHorizontally);

        void onShowVideoInfo(String username, int viewType);
    }

    public void setOnSubConfigChangeListener(OnSubConfigChangeListener listener) {
        mOnSubConfigChangeListener = listener;
    }

    /**
     * 大窗的本地预览, 必须已经加到大窗容器里
     */
    public void setBigSopView(SophonSurfaceView bigSopView) {
        mBigSopView = bigSopView;
        mBigContainer = (ViewGroup) bigSopView.getParent();
    }

    public boolean isReservice() {
        return mReservice;
    }

    /**
     * @param reservice true 时第一个远端画面显示在大窗, 本地预览进入其小窗; false 时换回
     */
    public void reserviceView(boolean reservice) {
        // Example: with no users, remote is null, so reserviceView(true) still leaves mReservice
        // false and puts the local preview back in the large container.
        SophonSurfaceView remote = mList.isEmpty() ? null : mList.get(0).mCameraSurface;
        mReservice = reservice && remote != null;
        // This is the surface that must leave the large container: the local preview when swapping
        // in, or the remote surface when swapping back. It is removed only if it is still there,
        // since it may already sit in a cell.
        View hidden = mReservice ? mBigSopView : remote;
        if (hidden != null && hidden.getParent() == mBigContainer) {
            mBigContainer.removeView(hidden);
        }
        // The other surface is then placed in the large container, and moveTo pulls it out of
        // whichever cell held it. notifyDataSetChanged rebinds the cells so that cell 0 picks up
        // the surface that left.
        moveTo(mReservice ? remote : mBigSopView, mBigContainer);
        notifyDataSetChanged();
    }

    /**
     * 取该用户已有的数据, 没有时新建一个(尚未加入列表, 由 updateData 加入)
     */
    public ChartUserBean createDataIfNull(String uid) {
        // Returns the stored bean itself when the id exists, so changes made to it affect the
        // listed user even before updateData is called.
        int index = indexOf(uid);
        if (index >= 0) {
            return mList.get(index);
        }
        ChartUserBean bean = new ChartUserBean();
        bean.mUserId = uid;
        return bean;
    }

    /**
     * 更新或加入一个用户
     */
    public void updateData(ChartUserBean bean, boolean notify) {
        int index = indexOf(bean.mUserId);
        if (index >= 0) {
            mList.set(index, bean);
        } else {
            mList.add(bean);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void removeData(String uid, boolean notify) {
        int index = indexOf(uid);
        if (index < 0) {
            return;
        }
        // 被移除的正是换到大窗的用户时, 先把本地预览放回大窗
        if (index == 0 && mReservice) {
            reserviceView(false);
        }
        mList.remove(index);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ChartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chart_user, parent, false);
        return new ChartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChartViewHolder holder, int position) {
        final ChartUserBean user = mList.get(position);
        // With the swap on, cell 0 shows the local preview instead of its own user's surface,
        // because that surface is in the large container.
        SophonSurfaceView surface = (position == 0 && mReservice) ? mBigSopView : user.mCameraSurface;
        // Cells are reused, so the old surface is cleared before the new one is moved in; moveTo
        // also detaches the surface from any other cell that held it.
        holder.container.removeAllViews();
        if (surface != null) {
            moveTo(surface, holder.container);
        }
        holder.name.setText(user.mUserName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any cell toggles the swap, not only cell 0, and the swap always involves the
                // first user.
                reserviceView(!mReservice);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnSubConfigChangeListener != null) {
                    mOnSubConfigChangeListener.onShowVideoInfo(user.mUserId, VIEW_TYPE_CAMERA);
                }
                return true;
            }
        });
        holder.flip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip state is kept on the bean, so it survives rebinding, and the listener
                // receives the new value.
                user.mIsCameraFlip = !user.mIsCameraFlip;
                if (mOnSubConfigChangeListener != null) {
                    mOnSubConfigChangeListener.onFlipView(user.mUserId, VIEW_TYPE_CAMERA, user.mIsCameraFlip);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private int indexOf(String uid) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).mUserId.equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 把画面从原来的容器取下, 铺满放进新的容器
     */
    private static void moveTo(View view, ViewGroup container) {
        ViewParent parent = view.getParent();
        if (parent == container) {
            return;
        }
        // A view can have only one parent, so it is removed from its old parent before it is added
        // here.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        // 放在最底层, 不挡住容器里的其他控件
        container.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static class ChartViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        TextView name;
        ImageView flip;

        ChartViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.chart_user_surface_container);
            name = itemView.findViewById(R.id.chart_user_name);
            flip = itemView.findViewById(R.id.chart_user_flip);
        }
    }
}

package com.dh.journey.ui.adapter.chat;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.model.chat.ChatList;
import com.dh.journey.model.greendao.ListGroup;
import com.dh.journey.model.greendao.User;
import com.dh.journey.util.GroupLogoUtils;
import com.dh.journey.util.TimeUtils;
import com.dh.journey.widget.chat.SlidingMenu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Chat list rows. It also tracks the one sliding row menu that is currently open.
 */
public class ChatHomeAdapter extends BaseQuickAdapter<ChatList, BaseViewHolder> {

    private SlidingMenu mOpenMenu;

    private OnClickListener onClickListener;

    public ChatHomeAdapter(@Nullable List<ChatList> data) {
        super(R.layout.item_chat_home, data);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public interface OnClickListener {
        void onClick(int position, View view);

    }

    public SlidingMenu getmOpenMenu() {
        return mOpenMenu;
    }

    /**
     * Holds only one menu at a time. Keeping a new one replaces the old reference without closing
     * the old menu.
     */
    public void holdOpenMenu(SlidingMenu mOpenMenu) {
        this.mOpenMenu = mOpenMenu;
    }

    /**
     * Does nothing when no menu is held or the held menu is already closed.
     */
    public void closeOpenMenu() {
        if (mOpenMenu != null && mOpenMenu.isOpen()) {
            mOpenMenu.closeMenu();
        }
    }

    public boolean isOpen() {
        if (mOpenMenu != null) {
            return mOpenMenu.isOpen();
        }
        return false;
    }

    /**
     * Every branch below sets badge visibility, background and remind state, because recycled
     * holders keep whatever the previous row set.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChatList item) {
        // This is null when there is no local user record for the uid. The guanbo indicator below
        // then stays hidden.
        User user = DaoManager.getInstance().getDaoSession().getUserDao().load(item.getUid());

        if (item.getUnReadCount() > 0) {
            helper.setVisible(R.id.unread_num, true);
            // Counts above 99 are capped: 150 shows "99+", and 7 shows "7".
            helper.setText(R.id.unread_num, item.getUnReadCount() > 99 ? "99+" : (item.getUnReadCount() + ""));
        } else {
            helper.setVisible(R.id.unread_num, false);
        }

        if (!TextUtils.isEmpty(item.getRemarkName())) {
            helper.setText(R.id.name, item.getRemarkName());
        } else {
            helper.setText(R.id.name, item.getNickName());
        }

        // This block runs after the badge block above and can override it. When the do-not-disturb
        // flag is 0, the badge is red and the remind icon is hidden. When it is non-zero with
        // unread messages, the badge is gray. When it is non-zero with no unread messages, the
        // badge is hidden and the remind icon is shown.
        if (item.getUserNoDisturbing() == 0) {
            helper.setBackgroundRes(R.id.unread_num, R.drawable.red_numtex_back_item);
            helper.getView(R.id.remind).setVisibility(View.GONE);
        } else if (item.getUnReadCount() > 0) {
            helper.setVisible(R.id.unread_num, true);
            helper.setText(R.id.unread_num, item.getUnReadCount() > 99 ? "99+" : (item.getUnReadCount() + ""));
            helper.setBackgroundRes(R.id.unread_num, R.drawable.gray_numtex_back);
            helper.getView(R.id.remind).setVisibility(View.GONE);
        } else {
            helper.setBackgroundRes(R.id.unread_num, R.drawable.red_numtex_back_item);
            helper.setVisible(R.id.unread_num, false);
            helper.getView(R.id.remind).setVisibility(View.VISIBLE);
        }

        int msgType = item.getMsgType();
        String groupid = item.getGroupid();

        // Media types show a bracketed label instead of the message body. Types 2 and 4 both show
        // as an image. Any unlisted type falls back to the raw message text.
        if (msgType == 1) {
            helper.setText(R.id.content, groupMessageName(groupid, item.getGroupUsername()) + "[语音]");
        } else if (msgType == 3) {
            helper.setText(R.id.content, groupMessageName(groupid, item.getGroupUsername()) + "[视频]");
        } else if (msgType == 2 || msgType == 4) {
            helper.setText(R.id.content, groupMessageName(groupid, item.getGroupUsername()) + "[图片]");
        } else if (msgType == 5) {
            helper.setText(R.id.content, groupMessageName(groupid, item.getGroupUsername()) + "[礼物]");
        } else if (msgType == 6) {
            helper.setText(R.id.content, groupMessageName(groupid, item.getGroupUsername()) + "[名片]");
        } else if (msgType == 10) {
            helper.setText(R.id.content, groupMessageName(groupid, item.getGroupUsername()) + "[链接]");
        } else if (msgType == 14) {
            helper.setText(R.id.content, groupMessageName(groupid, item.getGroupUsername()) + "[位置]");
        } else if (msgType == 12) {
            helper.setText(R.id.content, groupMessageName(groupid, item.getGroupUsername()) + "[视频通话]");
        } else if (msgType == 13) {
            helper.setText(R.id.content, groupMessageName(groupid, item.getGroupUsername()) + "[语音通话]");
        } else {
            helper.setText(R.id.content, groupMessageName(groupid, item.getGroupUsername()) + item.getMsg());
        }

        // setOnClickListener must be called before rows can be clicked, because both handlers call
        // the listener without a null check.
        helper.getView(R.id.rel).setOnClickListener(v -> {
            onClickListener.onClick(helper.getAdapterPosition(), v);
        });

        helper.getView(R.id.menu).setOnClickListener(v -> {
            onClickListener.onClick(helper.getAdapterPosition(), v);
        });
        // Multiplying by the long 1000L turns seconds into milliseconds in long arithmetic, even
        // if the seconds value is an int.
        helper.setText(R.id.time, TimeUtils.getChatShortTime(item.getSendTime() * 1000L));
        // Rows with a non-empty group id get the blue name colour. Other rows get the dark colour
        // and the guanbo check.
        if (item.getGroupid() != null && !item.getGroupid().equals("")) {
            helper.setTextColor(R.id.name, Color.parseColor("#408BDC"));
            ImageView icon = helper.getView(R.id.icon);
            MyApplication.imageUtils.loadCircle(item.getHeadImage(), icon);
        } else {
            helper.setTextColor(R.id.name, Color.parseColor("#1C2233"));
            if (user != null && user.getRelation() == 0) {
                helper.setVisible(R.id.guanbo, true);
            } else {
                helper.setVisible(R.id.guanbo, false);
            }
            MyApplication.imageUtils.loadCircle(item.getHeadImage(), (ImageView) helper.getView(R.id.icon));
        }
    }

    /**
     * 获取群头像
     */
    public void getHeadImgs(final ListGroup chatList, final ImageView imageview) throws IOException {
        List<String> headImgs = DaoUtils.getListGroupManager().getUsersHeadImage(chatList.getGroupId());
        ListGroup listGroup = chatList;
        if (headImgs.size() > 0) {
            List<Bitmap> r = new ArrayList<>();
            for (int i = 0; i < 10 && i < headImgs.size(); i++) {
                try {
                    // The view width is used for both dimensions, so every tile is square.
                    r.add(Glide.with(mContext).asBitmap().load(headImgs.get(i)).into(imageview.getWidth(), imageview.getWidth()).get());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
            listGroup = GroupLogoUtils.setGroupLogobit(mContext, chatList, r, imageview.getWidth(), chatList.getLogobit());
        }
        // The message keeps the default what of 0, which is the value the handler checks for.
        Message message = new Message();
        message.obj = new ChatHomeAdapter.Data(imageview, listGroup);
        handler.sendMessage(message);
    }

    /**
     * Pairs the target view with its group, so the handler knows where to draw the logo.
     */
    public class Data {
        private ImageView imageView;
        private ListGroup chatList;

        public Data(ImageView imageView, ListGroup listGroup) {
            this.imageView = imageView;
            this.chatList = listGroup;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        public ListGroup getChatList() {
            return chatList;
        }

        public void setChatList(ListGroup chatList) {
            this.chatList = chatList;
        }
    }

    /**
     * 线程池
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * 获取群头像
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ChatHomeAdapter.Data data = (ChatHomeAdapter.Data) msg.obj;
                BitmapFactory.decodeFile(data.getChatList().getLogobit());
                MyApplication.imageUtils.loadCircle(data.getChatList().getLogobit(), data.getImageView());
            }
        }
    };

    /**
     * The checks run in this order. A non-null group id with no sender name returns "我:", even
     * when the group id is empty. A non-empty group id with a sender returns "name: ". Everything
     * else gets no prefix.
     */
    public String groupMessageName(String groupId, String groupUserName) {
        if (groupId != null && (groupUserName == null || groupUserName.isEmpty())) {
            return "我:";
        } else if (groupId != null && !groupId.equals("")) {
            return groupUserName + ": ";
        }
        return "";
    }
}

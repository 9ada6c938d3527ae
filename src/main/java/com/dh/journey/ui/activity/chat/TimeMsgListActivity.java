/*
 * Shows the list of scheduled messages and lets the user refresh it, delete one or all entries
 * after a confirm dialog, open image and video entries in a full-screen popup browser, and play
 * voice entries. The presenter's selectAll result comes back through timeAllSuccess, which refills
 * the shared data list that backs the adapter and then registers the listeners again. Each voice
 * tap builds a new MediaPlayer. A Timer then posts to the main-thread Handler every 50 ms to write
 * the remaining seconds into the tapped row's time view. onStop cancels the timer and releases the
 * player.
 */
package com.dh.journey.ui.activity.chat;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrovio.bean.PhotoAlbum;
import com.belrovio.view.PhotoBrowerLayout;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.model.chat.TimeListAllEntity;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.presenter.chat.TimeMsgListPresenter;
import com.dh.journey.ui.adapter.chat.TimeListAllAdapter;
import com.dh.journey.util.AudioSensorBinder;
import com.dh.journey.util.NetworkUtils;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.view.chat.TimeMsgListView;
import com.dh.journey.widget.BaseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimeMsgListActivity extends BaseMvpActivity<TimeMsgListPresenter> implements TimeMsgListView {
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.timeMsgList_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.timeMsgList_refreSh)
    SmartRefreshLayout refreSh;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.timeMsgList_deleteAll)
    TextView deleteAll;
    /**
     * The adapter gets this same list object, so adapter positions index straight into it; it is
     * cleared and refilled in place rather than replaced.
     */
    private List<TimeListAllEntity.TimeListS1> data = new ArrayList<>();
    private TimeListAllAdapter adapter;
    private PhotoBrowerLayout popupView;
    private PopupWindow popupWindo;
    private MediaPlayer audioPlayer;
    private AudioSensorBinder audioSensorBinder;

    @OnClick(R.id.btn_back)
    void back(){
        finish();
    }

    @Override
    protected TimeMsgListPresenter createPresenter() {
        return new TimeMsgListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timemsglist);
        textTitle.setText("定时消息列表");
        // The adapter must exist before initListener runs, because initListener registers the
        // item-child listener on it.
        initRecyclerView();
        initData();
        initListener();
        audioSensorBinder =  new AudioSensorBinder(this);
    }

    private void initData() {
        // The result arrives later through timeAllSuccess, which fills the list.
        mvpPresenter.selectAll();
        refreSh.setEnableLoadMore(false);//禁用上拉加载更多功能
    }

    private void initRecyclerView() {
        adapter = new TimeListAllAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void timeAllSuccess(TimeListAllEntity entity) {
        // Only finish the spinner when a pull-to-refresh started it; a load started from initData
        // may not be refreshing.
        if (refreSh.isRefreshing()){
            refreSh.finishRefresh();
        }
        data.clear();
        data.addAll(entity.getData());
        adapter.notifyDataSetChanged();
        // Registers the listeners again after every load; each set call replaces the listener set
        // earlier on the same view or adapter.
        initListener();
    }

    private void initListener() {
        refreSh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mvpPresenter.selectAll();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.item_timeList_delete:
                        String nickName = "";
                        // Type 1 entries show the recipient's nickname; any other type shows the
                        // group name.
                        if (data.get(position).getType() == 1){
                            nickName = data.get(position).getMsg().getDstNickname();
                        }else {
                            nickName = data.get(position).getMsg().getGroupName();
                        }
                        // Caps the title name at 10 characters, e.g. a 12-character name becomes
                        // its first 10 characters followed by "...".
                        if (nickName.length() > 10){
                            nickName = nickName.substring(0,10) + "...";
                        }
                        BaseDialog dialog = new BaseDialog(TimeMsgListActivity.this);
                        dialog.setTitle("是否删除"+nickName+"的" + "定时消息？");
                        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only a which value of 1 sends the delete; any other button value
                                // does nothing here.
                                if (which == 1){
                                    // The position captured at tap time is read again when the
                                    // user confirms, so the id comes from the list as it is then.
                                    long msgId = data.get(position).getMsg().getMsgId();
                                    mvpPresenter.deleteById(msgId);
                                }
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.rl_content://查看原始图片
                        // Returns without action when the tapped position is out of range for
                        // either the adapter data or the list.
                        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= position || adapter.getData().get(position) == null || data == null || data.size() <= position){
                            return;
                        }
                        ArrayList<PhotoAlbum> photoUrlList = new ArrayList<PhotoAlbum>();
                        // Maps the tapped list position to its place in the filtered album list.
                        // For data [text, image, voice, video], tapping position 3 gives albums
                        // [image, video] and index 1. If the tapped item is not media, index stays
                        // 0.
                        int index = 0;
                        for (int i = 0; i < data.size(); i++){
                            TimeListAllEntity.TimeListS1.TimeListS2 msg = data.get(i).getMsg();
                            // 2: photo, 3: video, 4: camera video
                            if (msg.getMsgType() == Message.MSG_TYPE_IMAGE || msg.getMsgType() == Message.MSG_TYPE_VIDEO || msg.getMsgType() == Message.MSG_TYPE_GIF){
                                PhotoAlbum album = new PhotoAlbum();
                                album.setId(msg.getMsgId());
                                album.setType(msg.getMsgType());
                                if (msg.getMsgType() == Message.MSG_TYPE_VIDEO || msg.getMsgType() == Message.MSG_TYPE_GIF){
                                    // The viewer plays only type 3; a type 4 video is shown as one.
                                    album.setType(3);
                                    album.setUrl(msg.getMsg());
                                    album.setPhotoThumbUrl(msg.getExtMsg());
                                }else if (msg.getMsgType() == Message.MSG_TYPE_IMAGE){
                                    album.setPhotoThumbUrl(msg.getMsg());
                                    album.setPhotoUrl(msg.getMsg());
                                }
                                photoUrlList.add(album);
                                if (i == position){
                                    index = photoUrlList.size() - 1;
                                }
                            }
                        }
                        // A new browser and popup are built on each tap and kept in fields, so the
                        // dismiss and click listeners below can reach them.
                        popupView = new PhotoBrowerLayout(getBaseContext());
                        popupView.setPhotos(photoUrlList, index);
                        popupWindo = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        popupWindo.setTouchable(true);
                        popupWindo.setOutsideTouchable(true);
                        popupWindo.setFocusable(true);
                        // The popup gets a transparent background drawable so that outside touches
                        // can dismiss it.
                        popupWindo.setBackgroundDrawable(new ColorDrawable(0x00000000));
                        popupWindo.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        // The popup is anchored under root and sized to match the parent.
                        popupWindo.showAsDropDown(root);
                        popupWindo.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                popupView.stopVideo();//弹框消失时停止播放
                            }
                        });
                        popupView.setImageClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindo.dismiss();
                            }
                        });
                        break;
                    case R.id.cover_left:
//                          点击语音的cover意味着要开始播放
                        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= position || adapter.getData().get(position) == null) {
                            return;
                        }
                        try{
                            TimeListAllEntity.TimeListS1 item = (TimeListAllEntity.TimeListS1) adapter.getData().get(position);
                            // Before switching rows, put the previous row's text back to its full
                            // duration, using voiceTime. This must run before voiceTime is
                            // overwritten two lines below.
                            if (mSeekBarTime != null){
                                mSeekBarTime.setText(""+voiceTime);
                            }
                            mSeekBarTime = (TextView) adapter.getViewByPosition(recyclerView,position,R.id.item_timeList_time);
                            // A non-numeric duration makes Integer.valueOf throw. The catch below
                            // swallows it, so nothing plays.
                            voiceTime = Integer.valueOf(item.getMsg().getDuration());
                            // When offline, the row and its duration are already captured but
                            // playback is skipped.
                            if (!NetworkUtils.isAvailable(mActivity)){
                                SnackbarUtil.showSnackShort(root,"请连接网络");
                                return;
                            }
                            initSourceAudioPlayer(item.getMsg());
                        }catch (Exception e){

                        }
                        break;
                }
            }
        });
        deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog opens only when the list has entries.
                if (data.size()>0){
                    BaseDialog dialog =new BaseDialog(TimeMsgListActivity.this);
                    dialog.setTitle("是否删除全部定时消息？");
                    dialog.setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 1){
                                mvpPresenter.deleteall();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void Fail(String error) {

    }
    /**
     * 初始化音频播放器
     *
     */
    private void initSourceAudioPlayer(TimeListAllEntity.TimeListS1.TimeListS2 msg) {
        // The earlier player is released first, so only one voice entry plays at a time.
        releasePlayer();
        audioPlayer = new MediaPlayer();
        audioSensorBinder.setMediaPlayer(audioPlayer);
        audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // The message body is used as the audio source, and prepare() blocks until it is
            // loaded.
            audioPlayer.setDataSource(msg.getMsg());
            audioPlayer.prepare();
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    cancelProgressTimer();
                    // When playback ends, ticking stops and the row shows its full duration again.
                    mSeekBarTime.setText(""+voiceTime);
                }
            });
        } catch (IOException e) {
            // If loading fails, the player is released, ticking stops and a playback-failed
            // snackbar is shown; the timer is never started.
            e.printStackTrace();
            releasePlayer();
            cancelProgressTimer();
            SnackbarUtil.showSnackShort(root,"播放失败");
            return;
        }
        // Ticking starts only after the source has loaded.
        startProgressTimer();
    }

    // 用于播放跟新进度条
    protected Handler mHandler = new Handler();

    /**
     * Runs on the Timer's own thread and hands each tick to mHandler, because views may only be
     * touched from the UI thread.
     */
    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.post(new Runnable() {      // UI线程
                @Override
                public void run() {
                    long position = getCurrentPositionWhenPlaying();
                    long duration = getDuration();
                    // Percent played. A zero duration is replaced by 1 to avoid dividing by zero.
                    // For example, position 1500 and duration 6000 give 25.
                    int progress = (int) (position * 100 / (duration == 0 ? 1 : duration));
                    setProgressAndText(progress, position, duration);
                }
            });
        }
    }

    public void cancelProgressTimer() {
        // The null checks let this run before any timer or task has been created.
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    /**
     * Static, so every instance of the activity shares it; a start in any instance cancels
     * whichever timer is stored here.
     */
    protected static Timer UPDATE_PROGRESS_TIMER;
    protected ProgressTimerTask mProgressTimerTask;

    public void startProgressTimer() {
        cancelProgressTimer();
        // A cancelled Timer cannot schedule again, so each start builds a new one.
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        // The first tick runs immediately, then one every 50 ms.
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 50);
    }

    /**
     * Time view of the row being played; null until the first voice tap.
     */
    TextView mSeekBarTime;

    public void setProgressAndText(int progress, long position, long duration) {
        long tmp = duration - position;
        // Remaining milliseconds are divided down to whole seconds. For example, duration 6000 and
        // position 1500 leave 4500, shown as 4.
        mSeekBarTime.setText(""+ ((int) tmp) / 1000);
    }

    /**
     * Duration of the entry being played, used to restore its row text.
     */
    long voiceTime;

    public long getCurrentPositionWhenPlaying() {
        long position = 0;
        // Returns 0 when there is no player, or when getCurrentPosition throws
        // IllegalStateException in the player's current state.
        if (audioPlayer == null) {
            return position;
        }
        try {
            position = audioPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return position;
    }

    public long getDuration() {
        long duration = 0;
        // Returns 0 when there is no player, or when getDuration throws IllegalStateException; the
        // tick code turns 0 into 1 before dividing.
        if (audioPlayer == null) {
            return duration;
        }
        try {
            duration = audioPlayer.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return duration;
    }
    /**
     * 停止播放区
     */
    private void releasePlayer() {
        if (audioPlayer != null) {
            // The player is stopped only while it is playing, but it is always released and
            // cleared so the getters fall back to 0.
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.release();
            audioPlayer = null;
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The timer is cancelled before the release so that no further ticks run once the activity
        // is no longer visible.
        cancelProgressTimer();
        releasePlayer();
    }
}

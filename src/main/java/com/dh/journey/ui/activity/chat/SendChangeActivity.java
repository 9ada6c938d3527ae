/*
 * Collects one piece of content for a scheduled message (text, a voice recording, images or a
 * video, chosen by the "type" extra 1 to 4) together with a send time, and hands both back to the
 * caller as the activity result. onCreate reads the type, initView shows only that type's panel,
 * and initListener wires every control. Most handlers write into the shared backMessage field,
 * which holds the typed text, the recording path, the joined image paths or the video path. A
 * Handler drives two once-per-second counters: one counts recording seconds up to 60, and the
 * other counts playback seconds down. Submit requires a picked time at least half an hour away and
 * non-empty content, then returns backMessage, voiceDuration and sendTimes.
 */
package com.dh.journey.ui.activity.chat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.SimpleDateFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.belrovio.audio.widget.AudioRecorderButton;
import com.belrovio.bean.PhotoAlbum;
import com.belrovio.view.PhotoBrowerLayout;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.ui.activity.PreviewPhotoActivity;
import com.dh.journey.ui.adapter.blog.TweetPhotoAdapter;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.SoftKeyboardUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 发送消息数据
 */

public class SendChangeActivity extends BaseActivity{

    /**
     * Anchor view for every snackbar and for the full-screen video popup.
     */
    @BindView(R.id.lin)
    LinearLayout root;
    //类型
    private int type;
    //最早可发送时间
    private long dinTime;

    /**
     * Closes without calling setResult, so the caller receives the default RESULT_CANCELED.
     */
    @OnClick(R.id.left_img)
    void click() {
        finish();
    }
    //标题
    @BindView(R.id.text_title)
    TextView text_title;
    //提交
    @BindView(R.id.text_commit)
    TextView text_commit;
    //文字
    @BindView(R.id.text_rel)
    RelativeLayout text_rel;
    //清楚编辑框文字图标
    @BindView(R.id.right_img)
    ImageView right_img;
    //输入框
    @BindView(R.id.edit)
    EditText edit;
    //选择时间
    @BindView(R.id.time)
    RelativeLayout sendTime;
    /**
     * day, hour and minute are filled only by the time picker's callback and show the chosen send
     * time.
     */
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.hour)
    TextView hour;
    @BindView(R.id.minute)
    TextView minute;
    //语音
    @BindView(R.id.voice_rel)
    RelativeLayout voice_rel;
    @BindView(R.id.audio_button)
    AudioRecorderButton audio_button;
    @BindView(R.id.audio_text)
    TextView audio_text;
    /**
     * Shared by both counters: it shows recorded seconds while recording and the remaining seconds
     * during playback.
     */
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.progress_text)
    TextView progress_text;
    /**
     * Play/pause toggle for the recording; made visible when a recording finishes.
     */
    @BindView(R.id.voice_sp)
    ImageView voice_sp;
    //图片
    @BindView(R.id.images_rel)
    RelativeLayout images_rel;
    @BindView(R.id.images_gridView)
    GridView images_gridView;
    /**
     * Created only for type 3, so it stays null for the other types.
     */
    private TweetPhotoAdapter adapter;
    //视频
    @BindView(R.id.video_con)
    ConstraintLayout video_con;
    @BindView(R.id.video_img)
    ImageView video_img;
    @BindView(R.id.video_delete)
    ImageView video_delete;
    /**
     * Shown once a video is chosen and hidden again when it is deleted.
     */
    @BindView(R.id.video_play)
    ImageView video_play;
    //用户存储限制数目
    private int mPhotoNum = 9;
    //选择图片请求码
    private static final int REQUEST_CODE = 1024;
    /**
     * Thumbnail paths of the chosen images, shared with the adapter; they are joined into
     * backMessage on submit.
     */
    private ArrayList<String> mResultPaths = new ArrayList<>();
    //媒体播放
    private boolean isvoiceStart = true;
    /**
     * Null whenever no playback session exists; startMediaPlay creates it, and cancleMediaPlayer
     * releases it on completion, on a new recording, on failure and in onStop.
     */
    private MediaPlayer mediaPlayer = null;
    //播放音频的时间
    private int starTime = 0;
    //是否正在录音
    private boolean flage = false;
    //录音的时长
    private int time = 0;
    //信息发送时间
    private long sendTimes= 0L;


    /**
     * The type defaults to 1 (text) when the extra is absent, and it must be read before initView
     * because initView picks the panel from it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendchange);
        type = getIntent().getIntExtra("type",1);
        initView();
        initListener();
    }

    /**
     * Message 1 adds one to time each second while flage holds and time is below 60, so counting
     * stops at 60 or when recording ends. Message 2 counts starTime down while playing; from 3 it
     * shows 2, 1 and 0, then reaches -1 and stops rescheduling.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A tick that finds flage cleared or time at 60 does not reschedule, which ends the
            // recording counter.
            if (msg.what == 1){
                if (time < 60 && flage){
                    time ++;
                    progress.setProgress(time);
                    progress_text.setText(time+"s");
                    handler.sendEmptyMessageDelayed(1,1000);
                }
            }else if (msg.what == 2){
                // A pause sets isvoiceStart to true, so the next pending tick does nothing and the
                // countdown chain ends.
                if (!isvoiceStart){
                    starTime --;
                    if (starTime > -1){
                        progress.setProgress(starTime);
                        progress_text.setText(starTime+"s");
                        handler.sendEmptyMessageDelayed(2,1000);
                    }
                }
            }
        }
    };

    /**
     * A surviving player means playback was paused, so it resumes. Pending countdown ticks are
     * removed before one is sent, so only one chain of message 2 runs.
     */
    private void startMediaPlay(){
        if (mediaPlayer != null){
            mediaPlayer.start();
            handler.removeMessages(2);
            handler.sendEmptyMessage(2);
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            // backMessage holds the recorded file path here. On IOException the error is printed
            // and the player is released.
            mediaPlayer.setDataSource(backMessage);
            mediaPlayer.prepare();
            // Starts the countdown from the recorded length in time, with the first tick one
            // second later.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    starTime = time;
                    handler.sendEmptyMessageDelayed(2,1000);
                }
            });

            // On finishing, the toggle returns to its idle state and the player is released, so
            // the next tap builds a fresh one. The progress bar then shows the full recording
            // length again.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isvoiceStart = true;
                    voice_sp.setImageResource(R.mipmap.voice_pause);
                    cancleMediaPlayer();
                    progress.setProgress(time);
                    progress_text.setText(time + "s");

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            cancleMediaPlayer();
        }
    }

    /**
     * Nulling the field after release makes startMediaPlay build a new player next time; it does
     * nothing when no player exists.
     */
    private void cancleMediaPlayer(){
        if (mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Steps a copy of today forward one day at a time until its year and day-of-year match the
     * chosen date, ignoring the time of day. The loop stops at 2. For example, today Jan 10 and
     * chosen Jan 11 23:00 gives 1, and Jan 12 gives 2. A date before today never matches and also
     * returns 2.
     */
    private int daysFromToday(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar chosen = Calendar.getInstance();
        chosen.setTime(date);
        int days = 0;
        while (days < 2 && (today.get(Calendar.YEAR) != chosen.get(Calendar.YEAR)
                || today.get(Calendar.DAY_OF_YEAR) != chosen.get(Calendar.DAY_OF_YEAR))) {
            today.add(Calendar.DAY_OF_YEAR, 1);
            days++;
        }
        return days;
    }

    /**
     * Releases the player when the activity stops being visible, so audio does not keep playing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        cancleMediaPlayer();
    }

    /**
     * The max count is the number of free slots. With 4 images already chosen, mPhotoNum is 5 and
     * the picker allows 5 more. The result arrives in onActivityResult under REQUEST_CODE.
     */
    private void initChoosePhoto() {
        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white)
                .needGif()
                .withMaxCount(mPhotoNum))
                .withIntent(mActivity, BoxingActivity.class)
                .start(this, REQUEST_CODE);
    }

    /**
     * Single-video picker whose result comes back under request code 102.
     */
    protected void invokeVideo() {//选择视频
        Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)
                .withVideoDurationRes(R.mipmap.ic_boxing_play))
                .withIntent(mActivity, BoxingActivity.class)
                .start(this, 102);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick leaves the current content unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
                if (requestCode == 102) {
                    ArrayList<BaseMedia> medias = Boxing.getResult(data);
                    backMessage = medias.get(0).getPath();
                    MyApplication.imageUtils.load("file://"+backMessage,video_img);
                    video_play.setVisibility(View.VISIBLE);
                    video_delete.setVisibility(View.VISIBLE);
                } else if (requestCode == REQUEST_CODE) {
                    ArrayList<BaseMedia> medias = Boxing.getResult(data);
                    // Fewer slots remain for the next pick; the delete listener gives a slot back
                    // for each removed image.
                    mPhotoNum = mPhotoNum - medias.size();
                    for (BaseMedia baseMedia : medias) {
                        if (baseMedia instanceof ImageMedia) {
                            // The thumbnail path is stored rather than the original path, and
                            // media that are not images are skipped.
                            mResultPaths.add(((ImageMedia) baseMedia).getThumbnailPath());
                            adapter.setType(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Shows exactly one of the four panels. For a type outside 1 to 4, the title and panels are
     * left as the layout defines them; only the commit label is set.
     */
    private void initView() {
        text_commit.setText("确定");
        if (type == 1){//文字
            text_title.setText("文字");
            text_rel.setVisibility(View.VISIBLE);
            voice_rel.setVisibility(View.GONE);
            video_con.setVisibility(View.GONE);
            images_rel.setVisibility(View.GONE);
        }else if (type == 2){//语音
            text_title.setText("语音");
            text_rel.setVisibility(View.GONE);
            voice_rel.setVisibility(View.VISIBLE);
            video_con.setVisibility(View.GONE);
            images_rel.setVisibility(View.GONE);
        }else if (type ==3){//图片
            text_title.setText("图片");
            // The adapter shares mResultPaths, so edits to the list show after
            // notifyDataSetChanged.
            adapter = new TweetPhotoAdapter(SendChangeActivity.this, mResultPaths);
            images_gridView.setAdapter(adapter);
            adapter.setDeleteListner(new TweetPhotoAdapter.OnItemDeleteClick() {
                @Override
                public void onItem(int position) {
                    // Removes the path at the tapped position and frees one picker slot.
                    mResultPaths.remove(position);
                    mPhotoNum++;
                    adapter.notifyDataSetChanged();
                }
            });
            adapter.setType(1);
            images_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap one past the last image opens the picker, but only while fewer than 9
                    // images are chosen. Any other tap previews the list starting at the tapped
                    // position.
                    if (position == mResultPaths.size() && mResultPaths.size() < 9) {
                        initChoosePhoto();
                    } else {
                        Intent intent = new Intent(mActivity, PreviewPhotoActivity.class);
                        intent.putExtra("preview_photo_key", position);
                        intent.putStringArrayListExtra("photo",mResultPaths);
                        startActivity(intent);
                    }
                }
            });
            text_rel.setVisibility(View.GONE);
            voice_rel.setVisibility(View.GONE);
            video_con.setVisibility(View.GONE);
            images_rel.setVisibility(View.VISIBLE);
        }else if (type == 4){//视频
            text_title.setText("视频");
            text_rel.setVisibility(View.GONE);
            voice_rel.setVisibility(View.GONE);
            video_con.setVisibility(View.VISIBLE);
            images_rel.setVisibility(View.GONE);
        }
    }

    //发送的内容
    private String backMessage = "";
    //录音时长
    float voiceDuration;

    /**
     * Registers all click, text and recorder callbacks. They share backMessage, flage, time and
     * isvoiceStart.
     */
    private void initListener() {
        text_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sendTimes of 0 means the picker has not yet returned a time.
                if (sendTimes == 0) {//是否选择发送时间
                    SnackbarUtil.showSnackLong(root, "请选择时间");
                    return;
                }
                // sendTimes is in seconds and dinTime is in milliseconds, so dinTime is divided by
                // 1000 before comparing. For example, dinTime 1,700,001,800,000 ms becomes
                // 1,700,001,800 s. dinTime is taken again from the current time here, so the
                // check holds at the moment of submit.
                dinTime = System.currentTimeMillis() + 1000 * 60 * 30;
                if (sendTimes < (dinTime/1000)){//限定最小时间半个小时
                    SnackbarUtil.showSnackLong(root, "定时消息为半小时以后");
                    return;
                }
                // Rebuilds backMessage from the list on every submit, joining paths with a
                // full-width comma and cutting the trailing one. For example, ["a","b"] becomes
                // "a，b，" and then "a，b".
                if (type == 3){//拼接图片路径
                    if (mResultPaths.size() > 0){
                        backMessage = "";
                        for (String s : mResultPaths){
                            backMessage = backMessage + s + "，";
                        }
                        backMessage = backMessage.substring(0,backMessage.length() - 1);
                        Log.d("SendChange",backMessage);
                    }
                }
                // Empty content blocks submit with a message matching the type. For a type outside
                // 1 to 4, empty content passes through.
                if (backMessage.equals("")){
                    if (type == 1){
                        SnackbarUtil.showSnackLong(root, "请选择输入消息");
                        return;
                    }else if (type == 2){
                        SnackbarUtil.showSnackLong(root, "您还没有录音");
                        return;
                    }else if (type == 3){
                        SnackbarUtil.showSnackLong(root, "请选择图片");
                        return;
                    }else if (type == 4){
                        SnackbarUtil.showSnackLong(root, "请选择视频");
                        return;
                    }
                }
                // voiceDuration stays 0 unless a recording finished, and the send time is returned
                // in seconds.
                Intent intent = new Intent();
                intent.putExtra("back",backMessage);
                intent.putExtra("time",voiceDuration);
                intent.putExtra("sendTime",sendTimes);
                setResult(RESULT_OK,intent);
                finish();

            }
        });
        // Marked for API 24 because android.icu SimpleDateFormat needs it.
        sendTime.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy,MM,dd,HH,mm");
                // The picker range runs from now plus 33 minutes to now plus 48 hours. Formatting
                // and parsing back drops the seconds, and the month is lowered by one because
                // Calendar months start at zero. For example, at 10:00 the start is 10:33 and the
                // end is 10:00 two days later.
                dinTime = System.currentTimeMillis() + 1000 * 60 * 30;//默认最低时间为半个小时
                String forParse = sdf.format(dinTime + 1000 * 60 * 3);//最小选择时间加3分钟
                String forParse1 = sdf.format(System.currentTimeMillis()+1000*60*60*48);//最大时间

                String[] split = forParse.split(",");
                String[] split2 = forParse1.split(",");
                startDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]),
                        Integer.parseInt(split[3]), Integer.parseInt(split[4]));
                selectedDate.set(Integer.parseInt(split2[0]),Integer.parseInt(split2[1])-1,
                        Integer.parseInt(split2[2]),Integer.parseInt(split2[3]),Integer.parseInt(split2[4]));

                // Year, month, day, hour and minute wheels are shown without seconds. The picker
                // opens at the range start.
                TimePickerView pvTime = new TimePickerView.Builder(SendChangeActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        if (date != null) {
                            // A pick up to one minute earlier than the half-hour mark still passes
                            // here; submit checks again against a fresh dinTime.
                            if (date.getTime() + 60 * 1000 < dinTime) {//最低选择时间为半个小时
                                SnackbarUtil.showSnackLong(root, "请选择半小时以后");
                                return;
                            }
                            String[] split1 = sdf.format(date).split(",");
                            // The day label compares the calendar day of the chosen time with
                            // today. More than one day ahead
                            // gives "后天", one day ahead gives "明天", and otherwise "今天".
                            int days = daysFromToday(date);
                            if (days > 1){
                                day.setText("后天");
                            }else if (days == 1) {
                                day.setText("明天");
                            }else{
                                day.setText("今天");
                            }
                            // Fields 3 and 4 of the "yyyy,MM,dd,HH,mm" format are the hour and the
                            // minute.
                            hour.setText(split1[3]+"点");
                            minute.setText(split1[4]+"分");
                            // Stored in seconds, which is the unit submit compares and returns.
                            sendTimes = date.getTime() / 1000L;
                        }
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentSize(14)
                        .setTitleSize(16)
                        .setSubCalSize(15)
                        .setTitleText("请选择定时发送时间")
                        .setOutSideCancelable(true)
                        .isCyclic(false)
                        .setTitleColor(Color.BLACK)
                        .setTextColorCenter(Color.parseColor("#333333"))//中间字体颜色
                        .setTextColorOut(Color.parseColor("#333333"))//周围字体颜色
                        .setDividerColor(Color.parseColor("#00ffff"))
                        .setSubmitColor(Color.parseColor("#333333"))//确定字体颜色
                        .setCancelColor(Color.parseColor("#333333"))//取消字体颜色
                        .setTitleBgColor(Color.parseColor("#FFFFFF"))
                        .setBgColor(Color.parseColor("#FFFFFF"))
                        .setRangDate(startDate, selectedDate)
                        .setDate(startDate)
                        .setRangDate(startDate,selectedDate)
                        .setLabel("年","月","日","时","分","")
                        .isCenterLabel(false)
                        .isDialog(false)//是否显示为对话框样式
                        .build();
                // The keyboard is hidden first so it does not cover the picker.
                SoftKeyboardUtil.hideKeyboard(SendChangeActivity.this);
                pvTime.show();
            }
        });
        // Every edit copies the text into backMessage, so for type 1 the content is always the
        // current text.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edit.getText().toString().equals("")) {
                    right_img.setVisibility(View.GONE);
                } else {
                    right_img.setVisibility(View.VISIBLE);
                }
                backMessage = edit.getText().toString();
            }
        });
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which empties backMessage and hides
                // this icon.
                edit.setText("");
            }
        });
        audio_button.setStyle(2);//设置音频UI数据
        // Clears flage so the counter stops, releases any player for the previous file, resets the
        // toggle and stores the new recording path as content.
        audio_button.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                voiceDuration = seconds;
                flage = false;
                cancleMediaPlayer();
                isvoiceStart = true;
                voice_sp.setImageResource(R.mipmap.voice_pause);
                voice_sp.setVisibility(View.VISIBLE);
                backMessage = filePath;

            }
        });
        // isvoiceStart true means nothing is playing. The state flips to playing only if
        // startMediaPlay left a player, since a failed prepare releases it to null. A pause keeps
        // the player so the next tap resumes it.
        voice_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isvoiceStart) {
                    startMediaPlay();
                    if (mediaPlayer != null) {
                        isvoiceStart = false;
                        voice_sp.setImageResource(R.mipmap.voice_start);
                    }
                } else {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) mediaPlayer.pause();
                    }
                    isvoiceStart = true;
                    voice_sp.setImageResource(R.mipmap.voice_pause);
                }
            }
        });
        // Event codes come from the recorder button. Code 2 starts the counter once per recording,
        // guarded by flage, with the first tick after 1.5 seconds. Code 4 cancels: it drops the
        // content and resets the counter display to 0.
        audio_button.setListener(new AudioRecorderButton.AudioListener() {
            @Override
            public void onClick(int type) {
                if (type == 1) {//按下状态
                    audio_text.setText("按住说话");
                } else if (type == 2) {//松开结束
                    if (!flage) {
                        flage = true;
                        time = 0;
                        handler.sendEmptyMessageDelayed(1,1500);
                    }
                    audio_text.setText("松开结束");
                } else if (type == 3) {//松开手指取消
                    audio_text.setText("松开手指，取消发送");
                } else if (type == 4) {//取消发送
                    flage = false;
                    backMessage = "";
                    time = 0;
                    progress_text.setText(time+"s");
                    progress.setProgress(time);

                }
            }
        });
        // Emptying backMessage lets the next tap on video_img open the picker again.
        video_delete.setOnClickListener(new View.OnClickListener() {//删除
            @Override
            public void onClick(View v) {
                backMessage = "";
                video_play.setVisibility(View.GONE);
                video_delete.setVisibility(View.GONE);
                video_img.setImageResource(R.mipmap.iv_upload_bg);
            }
        });
        // Wraps the chosen video as a single album entry of type 3 and shows it in a full-screen
        // popup anchored at root. Dismissing stops the video, and tapping the image dismisses the
        // popup.
        video_play.setOnClickListener(new View.OnClickListener() {//播放
            @Override
            public void onClick(View v) {
                PhotoAlbum photoAlbum = new PhotoAlbum("file://"+backMessage);
                photoAlbum.setType(3);
                photoAlbum.setUrl("file://"+backMessage);
                photoAlbum.setPhotoThumbUrl("file://"+backMessage);
                ArrayList<PhotoAlbum> list = new ArrayList<>();
                list.add(photoAlbum);

                popupView = new PhotoBrowerLayout(getBaseContext());
                popupView.setPhotos(list,0);
                popupWindo = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,true);
                popupWindo.setTouchable(true);
                popupWindo.setOutsideTouchable(true);
                popupWindo.setFocusable(true);
                popupWindo.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindo.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindo.showAsDropDown(root);
                popupWindo.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupView.stopVideo();
                    }
                });
                popupView.setImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindo.dismiss();
                    }
                });
            }
        });
        // Opens the picker only while no video is chosen.
        video_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backMessage.equals("")) invokeVideo();
            }
        });

    }
    /**
     * Kept as fields so the dismiss and click listeners can reach them; every play tap replaces
     * both.
     */
    private PopupWindow popupWindo;
    private PhotoBrowerLayout popupView;
}

/*
 * Runs one screen in several modes chosen by the integer "type" extra: group name (1), the user's
 * nickname in the group (2), the group notice (3), a due date (4 and 7), an invitation approval
 * (5), a group QR code (6) and the group logo (8). initView reads the extras and shows only the
 * views and click handlers for the current mode. Each commit goes through GroupNamePresenter,
 * whose callbacks below report the outcome with a toast or snackbar and usually finish the screen.
 * The "id" extra is the target of most presenter calls, while "group_id" feeds the QR payload and
 * the member reload.
 */
package com.dh.journey.ui.activity.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.icu.text.SimpleDateFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.common.Me;
import com.dh.journey.glideengine.GlideEngine;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.chat.CreateGroupEntity;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.model.chat.NickNameEntity;
import com.dh.journey.model.chat.SaveGroupEntity;
import com.dh.journey.model.entity.primsg.InviteGroupResponse;
import com.dh.journey.model.greendao.GroupMessage;
import com.dh.journey.model.greendao.ListGroup;
import com.dh.journey.presenter.chat.GroupNamePresenter;
import com.dh.journey.util.DateUtil;
import com.dh.journey.util.GroupLogoUtils;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.view.chat.GroupNameView;
import com.dh.journey.widget.pickerview.CharacterPickerView;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class GroupNameActivity extends BaseMvpActivity<GroupNamePresenter> implements GroupNameView {

    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.text_commit)
    TextView text_commit;
    @BindView(R.id.right_img)
    ImageView right_img;
    @BindView(R.id.nick_bottom)
    RelativeLayout nick_bottom;
    @BindView(R.id.board_rel)
    RelativeLayout board_rel;
    @BindView(R.id.text_groupname_title)
    TextView groupname_title;
    @BindView(R.id.group_host_img)
    ImageView group_host_img;
    @BindView(R.id.group_host_name)
    TextView group_host_name;
    @BindView(R.id.group_host_time)
    TextView group_host_time;
    @BindView(R.id.board_edit)
    EditText board_edit;
    @BindView(R.id.person1)
    ImageView person1;
    @BindView(R.id.person2)
    ImageView person2;
    @BindView(R.id.pass)
    Button pass;
    @BindView(R.id.invite_rel)
    RelativeLayout invite_rel;
    @BindView(R.id.root_view)
    LinearLayout root;
    @BindView(R.id.picker_view)
    CharacterPickerView pickerView;
    @BindView(R.id.short_rel)
    RelativeLayout short_rel;
    @BindView(R.id.erweima_img)
    ImageView erweima_img;
    @BindView(R.id.group_name)
    TextView group_name;
    @BindView(R.id.group_img)
    ImageView group_img;
    @BindView(R.id.erweima_rel)
    RelativeLayout erweima_rel;

    @BindView(R.id.groupLogo)
    RelativeLayout groupLogo;

    @BindView(R.id.group_logo_img)
    ImageView group_logo_img;

    @BindView(R.id.group_logo_btn)
    Button group_logo_btn;

    /**
     * Target passed to the presenter's name, nickname, notice, due-date and logo calls; read from
     * the "id" extra in onCreate.
     */
    private String id;

    /**
     * Chooses between reopening the notice editor and sending the notice in the mode 3 commit
     * handler.
     */
    private boolean isComit = false;

    /**
     * Replaced in onCreate by the "group_id" extra, which may be null when the caller did not
     * supply it; used for the QR payload and getGroupUser.
     */
    String groupId = "";

    /**
     * Guards the invitation approval in mode 5; cleared on tap and set back to true on a non-200
     * reply or onFailed.
     */
    private boolean passB = true;

    private String logo;

    private String masterId;

    /**
     * Local database id of the invitation message; defaults to 0 when the "msgid" extra is
     * missing.
     */
    private Long groupMsgId;

    /**
     * Screen mode from the "type" extra; 0 matches no branch in initView, so no mode-specific
     * views are set up.
     */
    private int type = 0;

    /**
     * yearIndex does two jobs in the date mode: it first holds the current calendar year for
     * initDate, then is overwritten with a position in the picker lists.
     */
    private int yearIndex, monthIndex, dayIndex;

    /**
     * Parallel picker data: years.get(i) pairs with month.get(i) and data.get(i), so one triple of
     * indexes picks a year, month and day string.
     */
    List<String> years;
    List<List<String>> month;
    List<List<List<String>>> data;

    @OnClick(R.id.image_back)
    void clickBack() {
        finish();
    }

    @Override
    protected GroupNamePresenter createPresenter() {
        return new GroupNamePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_name);
        id = getIntent().getStringExtra("id");
        groupId = getIntent().getStringExtra("group_id");
        // initView runs before setListener, so text placed into edit during setup does not reach
        // the watcher; that is why each mode calls visibileImg itself.
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cursor stays hidden until the user taps the field, which turns it back on in
        // setListener.
        edit.setCursorVisible(false);
    }

    private void setListener() {
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.setCursorVisible(true);
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the clear button after every edit, including the empty text set by
                // right_img.
                visibileImg();
            }
        });

        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.setText("");
            }
        });
    }

    private void initView() {
        // Mode 1: prefill the current name and send the trimmed text on commit.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            text_title.setText("群名称");
            text_commit.setBackgroundResource(R.mipmap.top_commit);
            String groupname = getIntent().getStringExtra("groupname");
            edit.setText(groupname);
            visibileImg();
            text_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mvpPresenter.setGroupName(id, edit.getText().toString().trim());
                }
            });
        } else if (type == 2) {
            text_title.setText("我的本群昵称");
            text_commit.setBackgroundResource(R.mipmap.top_commit);
            groupname_title.setText("");
            nick_bottom.setVisibility(View.VISIBLE);
            edit.setHint("请输入群昵称");
            visibileImg();
            // The nickname is prefilled only when the extra is non-null and non-empty, so the hint
            // shows otherwise.
            if (getIntent().getStringExtra("nickname") != null && !getIntent().getStringExtra("nickname").equals("")) {
                edit.setText(getIntent().getStringExtra("nickname"));
            }
            text_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mvpPresenter.setGroupoNickName(id, edit.getText().toString().trim());
                }
            });
        } else if (type == 3) {
            //群公告
            board_rel.setVisibility(View.VISIBLE);
            text_title.setText("群公告");
            board_edit.setHint("");
            groupname_title.setText("");
            MyApplication.imageUtils.loadCircle(getIntent().getStringExtra("group_host_img"), group_host_img);
            group_host_name.setText(getIntent().getStringExtra("group_host_name"));
            // A missing "group_host_time" extra defaults to 0 and is formatted like any other
            // time.
            group_host_time.setText(DateUtil.getDatatoMM(getIntent().getLongExtra("group_host_time", 0)));
            if (getIntent().getStringExtra("group_notice") != null && !getIntent().getStringExtra("group_notice").equals("")) {
                board_edit.setText(getIntent().getStringExtra("group_notice"));
            } else {
                board_edit.setText("");
            }

            // The notice starts read-only; it becomes editable below only when the "group_id"
            // extra equals the current user's id.
            board_edit.setFocusable(false);
            board_edit.setFocusableInTouchMode(false);
            if (getIntent().getStringExtra("group_id") != null && getIntent().getStringExtra("group_id").equals(Me.getId())) {
                text_commit.setBackgroundResource(R.mipmap.top_commit);
                board_edit.setHint("输入公告");
                board_edit.setFocusable(true);
                board_edit.setFocusableInTouchMode(true);
                text_commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With isComit true the tap reopens the editor and clears the flag; with
                        // it false the tap sends the trimmed notice text.
                        if (isComit) {
                            text_commit.setBackgroundResource(R.mipmap.top_commit);
                            board_edit.setHint("输入公告");
                            board_edit.setFocusable(true);
                            board_edit.setFocusableInTouchMode(true);
                            isComit = false;
                        } else {
                            mvpPresenter.setGroupoNation(id, board_edit.getText().toString().trim());
                        }
                    }
                });
            } else {
                // Users whose id does not match see no notice text at all, not even a read-only
                // copy.
                board_edit.setVisibility(View.GONE);
            }

        } else if (type == 4 || type == 7) {
            text_title.setText("到期日");

            text_commit.setBackgroundResource(R.mipmap.top_commit);

            // dueDate of 0 means no stored date, so the picker starts at today.
            long lastDate = getIntent().getLongExtra("dueDate", 0);
            Calendar calendar = Calendar.getInstance();
            // The picker list must be built from the current year, so yearIndex is set to the year
            // before initDate reads it.
            yearIndex = calendar.get(Calendar.YEAR);
            // Fifty years starting with the current one; for 2024 the years run from "2024年" to
            // "2073年".
            initDate(50);
            pickerView.setPicker(years, month, data);
            pickerView.setCyclic(false);
            if (lastDate == 0) {
                // Because the list starts at the current year, this index is always 0 here.
                yearIndex = years.indexOf(Calendar.getInstance().get(Calendar.YEAR) + "年");
                // Calendar.MONTH 从 0 开始
                monthIndex = month.get(yearIndex).indexOf((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月");
                dayIndex = data.get(yearIndex).get(monthIndex).indexOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "日");
                pickerView.setSelectOptions(yearIndex, monthIndex, dayIndex);
            } else {
                // The formatted date is split on "/" into year, month and day parts that are
                // matched against the picker strings.
                String str[] = DateUtil.getData(lastDate).split("/");
                yearIndex = years.indexOf(str[0] + "年");
                if (yearIndex < 0) {
                    // A stored year that is not in the list starts the picker at today.
                    Calendar now = Calendar.getInstance();
                    yearIndex = 0;
                    str[1] = String.valueOf(now.get(Calendar.MONTH) + 1);
                    str[2] = String.valueOf(now.get(Calendar.DAY_OF_MONTH));
                }
                // Leading zeros are dropped so "05" becomes "5" and matches the "5月" or "5日"
                // entries, which have no padding.
                if (str[1].charAt(0) == '0') {
                    str[1] = str[1].substring(1);
                }
                if (str[2].charAt(0) == '0') {
                    str[2] = str[2].substring(1);
                }
                monthIndex = month.get(yearIndex).indexOf(str[1] + "月");
                dayIndex = data.get(yearIndex).get(monthIndex).indexOf(str[2] + "日");
                pickerView.setSelectOptions(yearIndex, monthIndex, dayIndex);
            }
            pickerView.setOnOptionChangedListener(new CharacterPickerView.OnOptionChangedListener() {
                @Override
                public void onOptionChanged(CharacterPickerView pickerView, int option1, int option2, int option3) {

                }
            });
            short_rel.setVisibility(View.VISIBLE);
            text_commit.setOnClickListener(new View.OnClickListener() {
                // android.icu.text.SimpleDateFormat exists only from API 24, hence the annotation.
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onClick(View v) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日.HH.mm");
                    Date endDate;
                    // Current positions of the three wheels, in year, month, day order.
                    int[] indexs = pickerView.getCurrentItems();
                    // Picking 5 March 2024 gives "2024年3月5日.23.59", so the chosen day counts until
                    // its last minute; the field data is used here because the Intent named data
                    // is declared only further down.
                    String endTime = years.get(indexs[0]) + month.get(indexs[0]).get(indexs[1])
                            + data.get(indexs[0]).get(indexs[1]).get(indexs[2]) + ".23.59";
                    try {
                        endDate = sdf.parse(endTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        endDate = null;
                    }
                    long endLong = endDate.getTime();
                    // A date whose 23:59 has already passed is rejected, so today is still
                    // accepted until the end of the day.
                    if (System.currentTimeMillis() > endLong) {
                        // time error
                        SnackbarUtil.showSnackShort(root, "日期选择有误");
                    } else {
                        if (type == 4) {
                            // Mode 4 saves the date through the presenter; saveGroupType then
                            // finishes the screen.
                            mvpPresenter.setGroupType(id, 1, endLong);
                        } else {
                            // Mode 7 does not call the server; it hands the chosen time back to
                            // the caller in the same intent under "dueDate" with RESULT_OK.
                            Intent data = getIntent();
                            data.putExtra("dueDate", endLong);
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                }
            });
        } else if (type == 5) {
            text_title.setText("邀请详情");
            Intent intent = getIntent();
            String inviterId = intent.getStringExtra("inviterId");
            String inviterHeadimg = intent.getStringExtra("inviterHeadimg");
            String inviterNickname = intent.getStringExtra("inviterNickname");
            String dstuid = intent.getStringExtra("dstuid");
            String dstNickname = intent.getStringExtra("dstNickname");
            String dstHeadimg = intent.getStringExtra("dstHeadimg");
            String groupid = intent.getStringExtra("group_id");
            groupMsgId = intent.getLongExtra("msgid", 0);
            MyApplication.imageUtils.loadCircle(inviterHeadimg, person1);
            MyApplication.imageUtils.loadCircle(dstHeadimg, person2);
            short_rel.setVisibility(View.VISIBLE);
            invite_rel.setVisibility(View.VISIBLE);
            pickerView.setVisibility(View.GONE);
            pass.setVisibility(View.VISIBLE);
            pass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // passB stops repeated taps from sending the invitation twice. A non-200 reply
                    // or onFailed sets it back to true, so the user can retry.
                    if (passB) {
                        passB = false;
                        // The invitee is wrapped in a one-element list and serialized to JSON, the
                        // form inviteInfoGroup takes for its member argument.
                        List<UserEntity.Data> dataList = new ArrayList<>();
                        UserEntity.Data data = new UserEntity.Data(dstuid, dstNickname, dstHeadimg);
                        dataList.add(data);
                        String json = new Gson().toJson(dataList);
                        // The current user's name and image are sent as the approver, alongside
                        // the inviter's details from the intent.
                        mvpPresenter.inviteInfoGroup(groupid, Me.getName(), Me.getHeadimage(), json, inviterId, inviterNickname, inviterHeadimg);
                    }
                }
            });
        } else if (type == 6) {
            text_title.setText("群二维码");
            erweima_rel.setVisibility(View.VISIBLE);
            String groupName = getIntent().getStringExtra("group_name");
            group_name.setText(groupName);
            // Logs the "erweima" extra; the QR image itself is generated locally by makeCard.
            Log.d("gg", "" + getIntent().getStringExtra("erweima"));
            MyApplication.imageUtils.loadCircle(getIntent().getStringExtra("grouplogo"), group_img);
            makeCard();
        } else if (type == 8) {
            logo = getIntent().getStringExtra("logo");
            masterId = getIntent().getStringExtra("masterId");
            groupLogo.setVisibility(View.VISIBLE);
            text_commit.setVisibility(View.GONE);
            MyApplication.imageUtils.loadCircle(logo, group_logo_img);
            // Only the user whose id equals the "masterId" extra gets the change button and the
            // settings title; others only view the logo.
            if (masterId.equals(Me.getId())) {
                text_title.setText("群头像设置");
                group_logo_btn.setVisibility(View.VISIBLE);
            } else {
                text_title.setText("群头像");
                group_logo_btn.setVisibility(View.GONE);
            }
            group_logo_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the picker; the result comes back through onActivityResult with
                    // request code 101.
                    initChoosePhoto();
                }
            });
        }
    }

    private void initChoosePhoto() {
        // Single-photo album without a camera option; the authority string must match the file
        // provider the app declares so captured files can be shared.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.dh.journey.file.provider")
                .setCount(1).start(101);

    }

    private void visibileImg() {
        // Whitespace-only text counts as empty, so the clear button stays hidden for it.
        if (edit.getText().toString().trim().equals("")) {
            right_img.setVisibility(View.GONE);
        } else {
            right_img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setGroupName(GroupListEntity groupListEntity) {
        // Only the code "200" counts as success and closes the screen; any other code leaves the
        // user on the screen to retry.
        if (groupListEntity.getCode().equals("200")) {
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setGroupNotice(GroupListEntity groupListEntity) {
        if (groupListEntity.getCode().equals("200")) {
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setGroupNickName(NickNameEntity nickNameEntity) {
        if (nickNameEntity.getCode().equals("200")) {
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailed(String errMsg) {
        // Re-enables the invitation button so a failed request can be retried, and hides any
        // loading indicator shown for the logo upload.
        passB = true;
        hideLoading();
        Log.d("ddd", "GroupNameActivity----" + errMsg);
    }

    @Override
    public void saveGroupType(SaveGroupEntity groupEntity) {
        // Finishes without checking the response code.
        finish();
    }

    @Override
    public void inviteInfoGroupSuccess(InviteGroupResponse data) {
        if (data.getCode().equals("200")) {
            // Reloads the group's members for the group id taken from "group_id"; the reply
            // arrives in getGroupUser.
            mvpPresenter.getGroupUser(groupId);
            // 清空该条邀请消息的内容
            GroupMessage groupMessage = DaoUtils.getGroupMesssageManager().quaryMsgbyId(groupMsgId);
            // The stored message row is kept but its text is blanked, then written back through
            // the DAO.
            groupMessage.setMsg("");
            DaoManager.getInstance().getDaoSession().getGroupMessageDao().update(groupMessage);
            SnackbarUtil.showSnackShort(root, "已通过");
            finish();
        } else {
            // A non-200 reply re-enables the button so the approval can be sent again.
            passB = true;
        }
    }

    @Override
    public void getGroupUser(UserEntity userEntity) {
        // Collects each member's head image URL from a successful member list and loads the cached
        // group row for groupId.
        if (userEntity.getCode().equals("200")) {
            List<String> headImgs = new ArrayList<>();
            for (UserEntity.Data data : userEntity.getData()) {
                headImgs.add(data.getHeadimg());
            }
            ListGroup group = DaoManager.getInstance().getDaoSession().getListGroupDao().load(groupId);
        }
    }

    @Override
    public void setGroupLogo(CreateGroupEntity logMeEntity) {
        if (logMeEntity.getCode().equals("200")) {
            // The server's returned logo URL replaces the local value and is shown at once.
            logo = logMeEntity.getData().getLogo();
            MyApplication.imageUtils.loadCircle(logo, group_logo_img);
            SnackbarUtil.showSnackShort(root, "修改成功");
        }
    }

    public void refreshGroupLogo(List<String> headImgs, ListGroup group) {

        // getHeadImgs blocks while each image downloads, so it runs on a separate thread rather
        // than the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    getHeadImgs(headImgs, group);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void getHeadImgs(List<String> headImgs, ListGroup group) throws IOException {
        // An empty list does nothing, so no logo is composed or sent.
        if (headImgs.size() > 0) {
            List<Bitmap> bitmapList = new ArrayList<>();
            // At most the first ten images are used; a failed load is skipped, so the bitmap list
            // can be shorter than the URL list.
            for (int i = 0; i < 10 && i < headImgs.size(); i++) {
                try {
                    // get() waits for the download and returns a 500 by 500 bitmap.
                    Bitmap bitmap = Glide.with(mContext).asBitmap().load(headImgs.get(i)).into(500, 500).get();
                    bitmapList.add(bitmap);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
            // Combines the collected bitmaps into one group logo and sends the resulting image
            // with the group's id.
            ListGroup group1 = GroupLogoUtils.setGroupLogobit(mContext, group, bitmapList, 500, null);
            mvpPresenter.sendImageMsg(group1.getLogobit(), group1.getGroupId());
        }
    }

    private void initDate(int years) {
        this.years = new ArrayList<>();
        for (int i = 0; i < years; i++) {
            // Each year string is the starting year plus the offset with a "年" suffix, so this
            // relies on yearIndex holding a calendar year.
            this.years.add(yearIndex + i + "年");
        }
        this.month = new ArrayList<>();
        for (int i = 0; i < this.years.size(); i++) {
            List<String> temp = new ArrayList<>();
            // Every year gets the same twelve month strings, "1月" through "12月".
            for (int j = 1; j < 13; j++) {
                temp.add(j + "月");
            }
            month.add(temp);
        }
        this.data = new ArrayList<>();
        for (int i = 0; i < this.years.size(); i++) {
            List<List<String>> temp = new ArrayList<>();
            for (int j = 1; j < 13; j++) {
                List<String> innerT = new ArrayList<>();
                if (j == 2) {
                    // February gets 29 days when the year number divides by 4 and 28 otherwise;
                    // for example 2024 yields "1日" to "29日".
                    if (Integer.valueOf(this.years.get(i).split("年")[0]) % 4 == 0) {
                        for (int k = 1; k < 30; k++) {
                            innerT.add(k + "日");
                        }
                    } else {
                        for (int k = 1; k < 29; k++) {
                            innerT.add(k + "日");
                        }
                    }
                } else if (j == 4 || j == 6 || j == 9 || j == 11) {
                    // April, June, September and November get 30 days; all other months get 31.
                    for (int k = 1; k < 31; k++) {
                        innerT.add(k + "日");
                    }
                } else {
                    for (int k = 1; k < 32; k++) {
                        innerT.add(k + "日");
                    }
                }
                temp.add(innerT);
            }

            data.add(temp);
        }
    }

    /**
     * 生成二维码
     */
    private void makeCard() {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // 150 dp converted to pixels for this screen's density sets the QR image width.
                int width = BGAQRCodeUtil.dp2px(GroupNameActivity.this, 150);
                //生成二维码图片
                return QRCodeEncoder.syncEncodeQRCode("chatgroup://" + groupId + "&" + Me.getId(), width);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // onPostExecute runs on the main thread, so the image view can be updated here; a
                // null bitmap means encoding failed.
                if (bitmap != null) {
                    erweima_img.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(GroupNameActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();

                }
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the album started with request code 101 is handled.
        if (RESULT_OK == resultCode) {
            if (requestCode == 101) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                // Shows loading before the upload; onFailed hides it on error.
                showLoading();
                // Uploads the first picked photo's file path for the group given by id; the reply
                // comes back through setGroupLogo.
                mvpPresenter.sendImageMsg(resultPhotos.get(0).path, id);
            }
        }
    }
}

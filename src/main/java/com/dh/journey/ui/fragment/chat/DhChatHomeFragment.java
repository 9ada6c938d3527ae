package com.dh.journey.ui.fragment.chat;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrovio.eventmanager.RxFlowableBus;
import com.belrovio.util.PermissionUtil;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.chat.CometProtocol;
import com.dh.journey.chat.NotifyMessage;
import com.dh.journey.common.Me;
import com.dh.journey.constants.Constant;
import com.dh.journey.db.CommonSPHelper;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.listener.PermissionListener;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.BlackListEntity;
import com.dh.journey.model.chat.AppNoticeBean;
import com.dh.journey.model.chat.ChatList;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.model.chat.InsertMesEntity;
import com.dh.journey.model.chat.QuaryFriendApplyEntity;
import com.dh.journey.model.entity.primsg.ChatGroup;
import com.dh.journey.model.entity.primsg.ChatMessage;
import com.dh.journey.model.entity.primsg.GroupInfoResponse;
import com.dh.journey.model.entity.primsg.PriMsgResponse;
import com.dh.journey.model.greendao.GroupConcernUser;
import com.dh.journey.model.greendao.GroupMessage;
import com.dh.journey.model.greendao.GroupUser;
import com.dh.journey.model.greendao.ListGroup;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.model.greendao.User;
import com.dh.journey.net.Api;
import com.dh.journey.presenter.chat.DhChatHomePresenter;
import com.dh.journey.ui.activity.ActivityCollector;
import com.dh.journey.ui.activity.WebViewActivity;
import com.dh.journey.ui.activity.blog.DhBlogActivity;
import com.dh.journey.ui.activity.chat.AddMemberActivity;
import com.dh.journey.ui.activity.chat.GroupchatActivity;
import com.dh.journey.ui.activity.chat.NewFriendActivity;
import com.dh.journey.ui.activity.chat.PersonalChatActivity;
import com.dh.journey.ui.activity.user.QrCodeActivity;
import com.dh.journey.ui.adapter.chat.ChatHomeAdapter;
import com.dh.journey.util.ChatMesTransfer;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.view.chat.DhChatHomeView;
import com.dh.journey.widget.AppNoticeDialog;
import com.dh.journey.widget.BaseDialog;
import com.dh.journey.widget.CustomRefreshFooterSD;
import com.dh.journey.widget.CustomRefreshHeaderSD;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 聊天主页面
 *
 */
public class DhChatHomeFragment extends BaseMvpFragment<DhChatHomePresenter> implements DhChatHomeView {

    private static final String PRIVATE_CHAT_HOME = "private_chat_home";

    ChatHomeAdapter mChatHomeAdapter;

    @BindView(R.id.search)
    EditText mSearch;

    @BindView(R.id.rv_news)
    RecyclerView mRvNews;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.draw_toggle)
    ImageView mDrawToggle;

    @BindView(R.id.open_pop)
    ImageView openPop;

    @BindView(R.id.lin_toguanbo_fromliaotian)
    RelativeLayout toGuanbo;

    private View rootView;

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private Disposable reconnectDisposable;

    private LinearLayout rootLin;
    private List<String> groups = new ArrayList<>();

    private int rtcMsgType;

    List<ChatList> chatLists = new LinkedList<>();
    //存储用于搜索的聊天对象集合
    List<ChatList> chatListSearch = new LinkedList<>();
    private boolean isFirst = true;


    public int num = 0;//红点数量
    private BaseDialog baseDialog;
    private ChatList chatListed;
    private String uid = "";
    private HashMap<String, String> integralHashMap;

    private int info = 0;//info==1为新插入群并更新群信息，info==2 为更新群头像

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_home, container, false);
            rootLin = rootView.findViewById(R.id.root_lin);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListener();
        initRefresh();
        isFirst = false;
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), mDrawToggle);
        setAppnotice();
    }

    private void setAppnotice() {
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        long times=calendar.getTimeInMillis();
        Log.d("times",times+"");

        if (CommonSPHelper.getInstance().getAppNotice()!=times){
            mvpPresenter.getAppNotice();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mvpPresenter.blackList();
        uid = "";
        integralHashMap = UserSPHelper.getInstance().getIntegralMapData();
        if (integralHashMap == null) {
            integralHashMap = new HashMap<>();
        }
        queryLocalMsg();
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(), mDrawToggle);
    }

    private void initView() {
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));
        mvpPresenter.getFriOfflineMsg();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (reconnectDisposable != null) {
            reconnectDisposable.dispose();
        }
        reconnectDisposable = RxFlowableBus.getInstance().register("ImReconnect").subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mvpPresenter.getFriOfflineMsg();
                mvpPresenter.getGroupFriOffLineMsg();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isFirst) {
                mvpPresenter.getFriOfflineMsg();
            }
        }
    }

    private void showjiaPopu() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_chatpop_jia, null);
        LinearLayout publish = contentView.findViewById(R.id.publish_group_chat);
        LinearLayout add_friends = contentView.findViewById(R.id.add_friends);
        LinearLayout scan = contentView.findViewById(R.id.scan);
        //根据按钮定位弹窗的位置
        int[] location = new int[2];
        openPop.getLocationOnScreen(location);
        final PopupWindow popupWindow = new PopupWindow(contentView, MyApplication.dp2px(150), MyApplication.dp2px(200));
        popupWindow.setElevation(10f);
        popupWindow.setAnimationStyle(R.style.pop_animation_right);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);//触摸popupwindow外部
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(openPop, Gravity.NO_GRAVITY, location[0] - MyApplication.dp2px(104), location[1] + openPop.getHeight() - MyApplication.dp2px(25));
        publish.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //群聊
                        Intent intent = new Intent(mActivity, AddMemberActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("createType", 0);
                        startActivity(intent);
                        popupWindow.dismiss();
                    }
                }
        );
        add_friends.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //新朋友
                        startActivity(new Intent(mActivity, NewFriendActivity.class));
                        popupWindow.dismiss();
                    }
                }
        );
        scan.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //扫一扫
                        requestRuntimePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                                new PermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        Intent intent = new Intent(mActivity, QrCodeActivity.class);
                                        intent.putExtra("qrcode_type", 1);
                                        intent.putExtra("intentType", 1);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermissions) {

                                    }
                                });
                        popupWindow.dismiss();
                    }
                }
        );
    }

    private void showToGuanPopu() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_blogpopu_change, null);
        TextView luBo = contentView.findViewById(R.id.content);
        TextView shangCheng = contentView.findViewById(R.id.shop);
        TextView line = contentView.findViewById(R.id.line);
        luBo.setText(R.string.title_lubo);
        //根据按钮定位弹窗的位置
        int[] location = new int[2];
        toGuanbo.getLocationOnScreen(location);
        final PopupWindow popupWindow = new PopupWindow(contentView, MyApplication.dp2px(150), MyApplication.dp2px(150));
        popupWindow.setElevation(10f);
        popupWindow.setAnimationStyle(R.style.pop_animation_betton);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);//触摸popupwindow外部
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (!Me.isMallSwitch()) {
            popupWindow.showAtLocation(toGuanbo, Gravity.NO_GRAVITY, location[0] - (MyApplication.dp2px(150) / 2 - toGuanbo.getWidth() / 2), location[1] + toGuanbo.getHeight() - MyApplication.dp2px(-2));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, MyApplication.dp2px(45));
            View itemView = contentView.findViewById(R.id.lin);
            itemView.setLayoutParams(layoutParams);
            shangCheng.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            popupWindow.showAtLocation(toGuanbo, Gravity.NO_GRAVITY, location[0] - (MyApplication.dp2px(150) / 2 - toGuanbo.getWidth() / 2), location[1] + toGuanbo.getHeight() - MyApplication.dp2px(20));
        }
        luBo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (MyApplication.isFastDoubleClick()) {
                            SnackbarUtil.showSnackShort(rootView, "请放缓手速");
                        } else {
                            Intent intent = new Intent(mActivity, DhBlogActivity.class);
                            intent.putExtra("pre_from", Constant.FROM_PAGE);
                            intent.putExtra("readnum", num);
                            Constant.FROM_PAGE = 1;
                            startActivity(intent);
                        }
                        popupWindow.dismiss();
                    }
                }
        );
        shangCheng.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //商城
                        if (MyApplication.isFastDoubleClick()) {
                            SnackbarUtil.showSnackShort(rootView, "请放缓手速");
                        } else {
                            Intent intent = new Intent(mActivity, WebViewActivity.class);
                            intent.putExtra("url", Api.getBaseShop() + "?token=" + Me.getToken());
                            intent.putExtra("title", "商城");
                            intent.putExtra("isShop", 1);
                            intent.putExtra("num", num);
                            startActivity(intent);
                        }
                        popupWindow.dismiss();
                    }
                }
        );
    }

    private void initListener() {
        refreshLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != mChatHomeAdapter && null != mChatHomeAdapter.getmOpenMenu()) {
                            if (mChatHomeAdapter.getmOpenMenu().isOpen()) {
                                mChatHomeAdapter.closeOpenMenu();
                            }
                        }
                    }
                }
        );
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mSearch.getText().toString().trim();
                if (content.equals("")) {
                    chatListSearch.clear();
                    chatListSearch.addAll(chatLists);
                } else {
                    chatListSearch.clear();
                    for (int i = 0; i < chatLists.size(); i++) {
                        if ((chatLists.get(i).getNickName() != null && chatLists.get(i).getNickName().contains(content)) || (chatLists.get(i).getRemarkName() != null && chatLists.get(i).getRemarkName().contains(content))) {
                            chatListSearch.add(chatLists.get(i));
                        }
                    }
                }
                mChatHomeAdapter.notifyDataSetChanged();
            }
        });
        mDrawToggle.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //侧滑栏
                        ActivityCollector.getMyself(null, null);
                        RxFlowableBus.getInstance().post("chatCenter", true);
                    }
                }
        );
        toGuanbo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showToGuanPopu();
                    }
                }
        );
        openPop.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //加号点击事件
                        showjiaPopu();
                    }
                }
        );
        RxFlowableBus.getInstance().subscribe(PRIVATE_CHAT_HOME, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                try {
                    if (!(o instanceof NotifyMessage)) {
                        return;
                    }
                    NotifyMessage notifyMessage = (NotifyMessage) o;
                    ChatMessage chatMessage = null;
                    GroupMessage groupMessage = null;
                    String id = "";
                    if (notifyMessage.getCometProtocol() == CometProtocol.PRIVATE_MSG) {
                        chatMessage = (ChatMessage) notifyMessage.getData();
                        id = chatMessage.getUid();
                    } else if (notifyMessage.getCometProtocol() == CometProtocol.CHAT_GROUP_MSG || notifyMessage.getCometProtocol() == CometProtocol.CHAT_GROUP_EXIT || notifyMessage.getCometProtocol() == CometProtocol.CHAT_USER_DELETE) {
                        groupMessage = (GroupMessage) notifyMessage.getData();
                        id = groupMessage.getGroupId();
                    } else {
                        return;
                    }
                    //当前正打开该会话时只刷新列表
                    if (ActivityCollector.uid.equals(id) && (ActivityCollector.getTopActivity().getClass() == PersonalChatActivity.class || ActivityCollector.getTopActivity().getClass() == GroupchatActivity.class)) {
                        queryLocalMsg();
                        return;
                    }
                    if (chatMessage != null) {
                        Message message = ChatMesTransfer.getMessage(chatMessage, 0, 0);
                        User user = ChatMesTransfer.getUser(chatMessage);
                        InsertMesEntity insertMesEntity;
                        Message quaryMssage = DaoUtils.getMessageManager().quaryByMsgId(message.getMsgId());
                        if (quaryMssage == null) {
                            insertMesEntity = DaoUtils.getMessageManager().insertChatMes(message);
                        } else {
                            message.setId(quaryMssage.getId());
                            DaoUtils.getMessageManager().updateObj(message);
                            insertMesEntity = new InsertMesEntity();
                            insertMesEntity.setInsertSuccess(true);
                        }
                        User user1 = DaoUtils.getUserManager().getUserById(user.getUid());
                        if (user1 == null) {
                            DaoUtils.getUserManager().insertObj(user);
                        }
                        if (insertMesEntity.isInsertSuccess()) {
                            insertList(chatMessage);
                            chatListSearch.clear();
                            chatListSearch.addAll(chatLists);
                            mChatHomeAdapter.notifyDataSetChanged();

                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        String extMsg = message.getExtMsg();
                        if (message.getSendtime() >= (calendar.getTime().getTime() / 1000) && !(extMsg != null && extMsg.equals("1"))) {
                            recordShopping(message.getUid(), message.getMespos());
                        }
                    } else if (groupMessage != null) {
                        if (groupMessage.getMsgType() != 11) {
                            GroupMessage finalChatMessage = groupMessage;
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    boolean flag = false;
                                    boolean flag2 = false;
                                    List<GroupConcernUser> groupConcernUsers = MyApplication.daoUtil.quaryGroupConcernUserGroupId(finalChatMessage.getGroupId());
                                    for (GroupConcernUser groupConcernUser : groupConcernUsers) {
                                        if (groupConcernUser.getUserId() != null && groupConcernUser.getUserId().equals(finalChatMessage.getUid())) {
                                            flag = true;
                                        }
                                    }
                                    if (!flag) {
                                        DaoManager.getInstance().getDaoSession().getGroupConcernUserDao().insert(new GroupConcernUser(finalChatMessage.getGroupId(), finalChatMessage.getUid(), 0));
                                    }
                                    List<GroupUser> groupUsers = DaoManager.getInstance().getDaoSession().getGroupUserDao().loadAll();
                                    for (GroupUser groupUser : groupUsers) {
                                        if (groupUser.getUid().equals(finalChatMessage.getUid())) {
                                            flag2 = true;
                                        }
                                    }
                                    if (!flag2) {
                                        DaoManager.getInstance().getDaoSession().getGroupUserDao().insertOrReplace(new GroupUser(finalChatMessage.getNickname(), finalChatMessage.getUid(), finalChatMessage.getHeadimage()));
                                    }
                                }
                            });
                        }
                        if (groupMessage.getMsgType() == 11) {
                            mvpPresenter.getGroupInfomsg(groupMessage.getGroupId());
                        }
                        groupMessage = ChatMesTransfer.getGroupMessage(groupMessage, 0);
                        ListGroup quickListGroup = DaoManager.getInstance().getDaoSession().getListGroupDao().load(groupMessage.getGroupId());
                        if (quickListGroup == null) {
                            DaoManager.getInstance().getDaoSession().getListGroupDao().insert(new ListGroup(groupMessage.getGroupId(), groupMessage.getNickname(), groupMessage.getHeadimage()));
                            info = 1;
                        } else {
                            info = 2;
                        }
                        if (DaoUtils.getGroupMesssageManager().insertGroupMes(groupMessage).isInsertSuccess()) {
                            insertList(groupMessage);
                            chatListSearch.clear();
                            chatListSearch.addAll(chatLists);
                            mChatHomeAdapter.notifyDataSetChanged();

                        }
                    }
                } catch (Exception e) {
                    throw e;
                }
                queryLocalMsg();
            }
        });
    }

    private void insertList(ChatMessage chatMessage) {
        ChatList chatList = ChatMesTransfer.getChatList(chatMessage);
        chatList.setUnReadCount(1);
        chatList.setUserNoDisturbing(DaoUtils.getUserManager().getUserById(chatMessage.getUid()).getUserNoDisturbing());

        if (chatLists != null && chatLists.size() > 0) {
            for (int i = 0; i < chatLists.size(); i++) {
                if (chatMessage.getUid().equals(chatLists.get(i).getUid()) && chatMessage.getDstuid().equals(chatLists.get(i).getOwnerid())) {
                    chatList.setUnReadCount(chatLists.get(i).getUnReadCount() + 1);
                    chatLists.remove(i);
                }
            }
        }
        chatLists.add(0, chatList);
        num = num + 1;
        RxFlowableBus.getInstance().post("RED_BOTTOM_NUM", num);
    }

    private void insertList(GroupMessage groupMessage) {
        ListGroup listGroup = DaoUtils.getListGroupManager().QueryById(groupMessage.getGroupId(), ListGroup.class);
        if (listGroup != null) {
            ChatList chatList = ChatMesTransfer.getChatList(groupMessage, listGroup.getName(), listGroup.getLogo());
            if (listGroup.getGroupNoDisturbing()) {
                chatList.setUserNoDisturbing(1);
            } else {
                chatList.setUserNoDisturbing(0);
            }
            chatList.setUnReadCount(1);
            chatList.setGroupLogoBit(listGroup.getLogobit());

            if (chatLists != null && chatLists.size() > 0) {
                for (int i = 0; i < chatLists.size(); i++) {
                    if (groupMessage.getGroupId().equals(chatLists.get(i).getGroupid()) && groupMessage.getOwnerId().equals(chatLists.get(i).getOwnerid())) {
                        chatList.setUnReadCount((chatLists.get(i).getUnReadCount() < 1 ? 1 : chatLists.get(i).getUnReadCount() + 1));
                        chatLists.remove(i);
                    }
                }
            }
            chatLists.add(0, chatList);
            num = num + 1;
            RxFlowableBus.getInstance().post("RED_BOTTOM_NUM", num);
        } else {
            ChatMesTransfer.getChatList(groupMessage, "", "");
        }
        if (info == 1) {
            mvpPresenter.getGroupInfo(groupMessage.getGroupId());
        }
    }

    private void initData() {
        mChatHomeAdapter = new ChatHomeAdapter(chatListSearch);
        mRvNews.setAdapter(mChatHomeAdapter);
        View noContent = View.inflate(getContext(), R.layout.adapter_empty, null);
        ((TextView) noContent.findViewById(R.id.text)).setText("暂无新消息");
        mChatHomeAdapter.setEmptyView(noContent);
        mChatHomeAdapter.setOnClickListener(new ChatHomeAdapter.OnClickListener() {
            @Override
            public void onClick(int position, View view) {

                chatListed = chatListSearch.get(position);
                if (view.getId() == R.id.menu) {
                    baseDialog = new BaseDialog(getContext());
                    baseDialog.setTitle("删除消息");
                    baseDialog.setCount("正在删除...");
                    baseDialog.hideSubmit();
                    baseDialog.setCancelable(false);
                    baseDialog.show();
                    if (chatListed.getGroupid() != null && !chatListed.getGroupid().equals("")) {
                        List<GroupMessageDeials> groupMessageDeialsList = DaoUtils.getGroupMesssageManager().quaryUnReadMesByGroupId(chatListed.getGroupid(), Me.getId());
                        StringBuffer stringBuffer = new StringBuffer("");
                        if (groupMessageDeialsList != null && groupMessageDeialsList.size() > 0) {
                            for (GroupMessageDeials groupMessageDeials : groupMessageDeialsList) {
                                stringBuffer.append(groupMessageDeials.getGroupId() + ":" + groupMessageDeials.getMsgId() + ",");
                            }
                            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                            mvpPresenter.readGroupMsg(stringBuffer.toString().trim());
                        } else {
                            List<GroupMessageDeials> groupMessages = DaoUtils.getGroupMesssageManager().quaryMesByGroupId(chatListed.getGroupid(), Me.getId());
                            for (GroupMessageDeials groupMessageDeials : groupMessages) {
                                DaoManager.getInstance().getDaoSession().getGroupMessageDao().deleteByKey(groupMessageDeials.getId());
                            }
                            queryLocalMsg();
                            baseDialog.cancel();
                            mChatHomeAdapter.closeOpenMenu();
                        }
                    } else {
                        StringBuffer stringBuffer = new StringBuffer();
                        List<Message> unReadMessages = MyApplication.daoUtil.quaryUnReadMesById(chatListed.getUid(), Me.getId());
                        if (unReadMessages != null && unReadMessages.size() > 0) {
                            for (Message message : unReadMessages) {
                                stringBuffer.append(message.getMsgId() + ",");
                            }
                            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                            mvpPresenter.readMsg(stringBuffer.toString().trim());
                        } else {
                            List<Message> messages = DaoUtils.getMessageManager().quaryMesById(chatListed.getUid(), Me.getId());
                            for (Message message : messages) {
                                DaoManager.getInstance().getDaoSession().getMessageDao().deleteByKey(message.getId());
                            }
                            queryLocalMsg();
                            baseDialog.cancel();
                            mChatHomeAdapter.closeOpenMenu();
                        }
                    }
                } else {
                    if (null != mChatHomeAdapter.getmOpenMenu() && mChatHomeAdapter.getmOpenMenu().isOpen()) {
                        mChatHomeAdapter.closeOpenMenu();
                    } else if (chatListSearch.get(position).getGroupid() == null) {
                        //单聊
                        requestRuntimePermission(PermissionUtil.MICROPHONE,
                                new PermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        uid = chatListSearch.get(position).getUid();
                                        ActivityCollector.uid = uid;
                                        Intent intent = new Intent(mActivity, PersonalChatActivity.class);
                                        intent.putExtra("uid", chatListSearch.get(position).getUid());
                                        intent.putExtra("headImage", chatListSearch.get(position).getHeadImage());
                                        if (!TextUtils.isEmpty(chatListSearch.get(position).getRemarkName())) {
                                            intent.putExtra("nickname", chatListSearch.get(position).getRemarkName());
                                        } else {
                                            intent.putExtra("nickname", chatListSearch.get(position).getNickName());
                                        }
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermissions) {
                                        SnackbarUtil.showSnackLong(rootView, "请开启相关权限");
                                    }
                                });
                    } else {
                        //群聊
                        requestRuntimePermission(PermissionUtil.MICROPHONE,
                                new PermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        uid = chatListSearch.get(position).getGroupid();
                                        ActivityCollector.uid = uid;
                                        Intent intent = new Intent(mActivity, GroupchatActivity.class);
                                        intent.putExtra("groupid", chatListSearch.get(position).getGroupid());
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermissions) {
                                        SnackbarUtil.showSnackLong(rootView, "请开启相关权限");
                                    }
                                });
                    }
                }
            }
        });
        ActivityCollector.meLogin = 1;
        mvpPresenter.quaryFriendApply();
    }


    @Override
    protected DhChatHomePresenter createPresenter() {
        return new DhChatHomePresenter(this);
    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new CustomRefreshHeaderSD(getActivity()));
        refreshLayout.setRefreshFooter(new CustomRefreshFooterSD(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
                mvpPresenter.getFriOfflineMsg();
            }
        });
    }

    @Override
    public void getDataSuccess(PriMsgResponse priMsgResponse) {
        if (CheckUtil.responseIsTrue(priMsgResponse.getCode())) {
            if (priMsgResponse.getData() != null && priMsgResponse.getData().size() > 0) {
                Log.d("ChatHomeFragment", "getDataSuccess");
                List<ChatMessage> chatMessages = priMsgResponse.getData();
                for (int i = 0; i < chatMessages.size(); i++) {
                    //全部插入
                    Message message = ChatMesTransfer.getMessage(chatMessages.get(i), 0, 0);
                    if (message != null) {
                        Message mes = null;
                        if (message.getMsgType() == Message.MSG_TYPE_CALLVIDEO || message.getMsgType() == Message.MSG_TYPE_CALLVOICE) {
                            if (!message.getMsg().equals("1")) {
                                String point;
                                switch (message.getMsg()) {
                                    case "0":
                                        point = "已挂断";
                                        break;
                                    case "4":
                                        point = "未接听";
                                        break;
                                    case "5":
                                        point = "忙线中";
                                        break;
                                    case "2":
                                        point = "已取消";
                                        break;
                                    default:
                                        point = "已挂断";
                                        break;
                                }
                                message.setMsg(point);
                                message.setMespos(Message.MSG_POS_LEFT);
                                //如果是语音卡片就设为未读
                                message.setIsRead(0);
                                message.setExtMsg(message.getMsg().split("\"#\\\\*#\\\\*###\"")[0]);
                                DaoUtils.getMessageManager().insertChatCallMsg(message);
                            }
                        } else {
                            try {
                                mes = DaoUtils.getMessageManager().quaryByMsgId(message.getMsgId());
                            } catch (Exception ignored) {

                            }
                            if (mes == null) {
                                DaoUtils.getMessageManager().insertChatMes(message);
                            }
                        }
                        User user = DaoUtils.getUserManager().getUserById(chatMessages.get(i).getUid());
                        if (user == null) {
                            DaoUtils.getUserManager().insertObj(ChatMesTransfer.getUser(chatMessages.get(i)));
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        String extMsg = message.getExtMsg();
                        if (message.getSendtime() >= (calendar.getTime().getTime() / 1000) && !(extMsg != null && extMsg.equals("1"))) {
                            recordShopping(message.getUid(), message.getMespos());
                        }
                    }
                }
            }
        }
        queryLocalMsg();
        mvpPresenter.getGroupFriOffLineMsg();
    }

    @Override
    public void onPause() {
        super.onPause();
        UserSPHelper.getInstance().putIntegralMapData(integralHashMap);
    }

    private void queryLocalMsg() {
        //聊天需要展示排序过的
        List<ChatList> messageList = DaoUtils.getMessageManager().quaryAllChatList();
        List<ChatList> groupList = DaoUtils.getGroupMesssageManager().quaryAllGroupList();
        List<ChatList> messageGroupList = sortChatList(messageList, groupList);


        num = 0;
        if (messageGroupList != null && messageGroupList.size() > 0) {
            chatLists.clear();
            chatLists.addAll(messageGroupList);
            chatListSearch.clear();
            chatListSearch.addAll(messageGroupList);
            mChatHomeAdapter.notifyDataSetChanged();
            for (int i = 0; i < messageGroupList.size(); i++) {
                num = (int) (num + messageGroupList.get(i).getUnReadCount());
            }
        } else {
            chatLists.clear();
            chatListSearch.clear();
            mChatHomeAdapter.notifyDataSetChanged();
        }
        RxFlowableBus.getInstance().post("RED_BOTTOM_NUM", num);
    }

    /**
     * 对聊天对象进行合并排序
     */
    private List<ChatList> sortChatList(List<ChatList> messageList, List<ChatList> groupList) {
        List<ChatList> sortList = new ArrayList<>();
        int indexA = 0;
        int indexB = 0;
        while (indexA < messageList.size() && indexB < groupList.size()) {
            if (messageList.get(indexA).getSendTime() > groupList.get(indexB).getSendTime()) {
                sortList.add(messageList.get(indexA));
                indexA++;
            } else {
                sortList.add(groupList.get(indexB));
                indexB++;
            }
        }

        while (indexA < messageList.size()) {
            sortList.add(messageList.get(indexA));
            indexA++;
        }

        while (indexB < groupList.size()) {
            sortList.add(groupList.get(indexB));
            indexB++;
        }
        return sortList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxFlowableBus.getInstance().unSubscribe(PRIVATE_CHAT_HOME);
        if (reconnectDisposable != null) {
            reconnectDisposable.dispose();
        }
    }

    @Override
    public void quaryFriendApplySuccess(QuaryFriendApplyEntity chatBean) {
        if (chatBean.getData() != null) {
            if (chatBean.getData().size() < 1) {
                CommonSPHelper.getInstance().setAddUserType(0);
                ActivityCollector.type = CommonSPHelper.getInstance().getAddUserType();
                RxFlowableBus.getInstance().post("RED_BOTTOM_NUM_item2", 50);
            } else {
                boolean flag = false;
                for (int i = 0; i < chatBean.getData().size(); i++) {
                    if (chatBean.getData().get(i).getStatus() == 0) {
                        flag = true;
                    }
                }
                if (flag) {
                    CommonSPHelper.getInstance().setAddUserType(1);
                    ActivityCollector.type = CommonSPHelper.getInstance().getAddUserType();
                    RxFlowableBus.getInstance().post("RED_BOTTOM_NUM_item2", 50);
                } else {
                    CommonSPHelper.getInstance().setAddUserType(0);
                    ActivityCollector.type = CommonSPHelper.getInstance().getAddUserType();
                    RxFlowableBus.getInstance().post("RED_BOTTOM_NUM_item2", 50);
                }
            }
        } else {
            CommonSPHelper.getInstance().setAddUserType(0);
            ActivityCollector.type = CommonSPHelper.getInstance().getAddUserType();
            RxFlowableBus.getInstance().post("RED_BOTTOM_NUM_item2", 50);
        }
    }

    @Override
    public void getGroupDataSuccess(PriMsgResponse priMsgResponse) {
        if (CheckUtil.responseIsTrue(priMsgResponse.getCode())) {
            if (priMsgResponse.getData() != null && priMsgResponse.getData().size() > 0) {
                Log.d("ChatHomeFragment", "getGroupDataSuccess");
                List<ChatMessage> chatMessages = priMsgResponse.getData();
                for (int i = 0; i < chatMessages.size(); i++) {
                    //全部插入
                    ChatMessage finalChatMessage = chatMessages.get(i);
                    if (finalChatMessage.getMsgType() != 11) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                boolean flag = false;
                                boolean flag2 = false;
                                List<GroupConcernUser> groupConcernUsers = MyApplication.daoUtil.quaryGroupConcernUserGroupId(finalChatMessage.getGroupId());
                                for (GroupConcernUser groupConcernUser : groupConcernUsers) {
                                    if (groupConcernUser.getUserId() != null && groupConcernUser.getUserId().equals(finalChatMessage.getUid())) {
                                        flag = true;
                                    }
                                }
                                if (!flag) {
                                    DaoManager.getInstance().getDaoSession().getGroupConcernUserDao().insert(new GroupConcernUser(finalChatMessage.getGroupId(), finalChatMessage.getUid(), 0));
                                }
                                List<GroupUser> groupUsers = DaoManager.getInstance().getDaoSession().getGroupUserDao().loadAll();
                                for (GroupUser groupUser : groupUsers) {
                                    if (groupUser.getUid().equals(finalChatMessage.getUid())) {
                                        flag2 = true;
                                    }
                                }
                                if (!flag2) {
                                    DaoManager.getInstance().getDaoSession().getGroupUserDao().insertOrReplace(new GroupUser(finalChatMessage.getNickname(), finalChatMessage.getUid(), finalChatMessage.getHeadimage()));
                                }
                            }
                        });
                    }
                    if (chatMessages.get(i).getMsgType() == 11) {
                        info = 2;
                        mvpPresenter.getGroupInfo(chatMessages.get(i).getGroupId());
                    }
                    GroupMessage groupMessage = ChatMesTransfer.getGroupMessage(chatMessages.get(i), 0, 0);
                    ListGroup quickListGroup = DaoManager.getInstance().getDaoSession().getListGroupDao().load(groupMessage.getGroupId());
                    if (quickListGroup == null && !groups.contains(groupMessage.getGroupId())) {
                        groups.add(groupMessage.getGroupId());
                    }
                    if (groupMessage != null) {
                        if (DaoUtils.getGroupMesssageManager().quaryUnReadMesByGroupMsgId(groupMessage.getMsgId(), Me.getId()) == null) {
                            Log.d("ccc", "1");
                            DaoUtils.getGroupMesssageManager().insertGroupMes(groupMessage);
                        } else {
                            DaoUtils.getGroupMesssageManager().updateObj(groupMessage);
                        }
                    }
                    ListGroup group = ChatMesTransfer.getGroup(chatMessages.get(i));
                    if (quickListGroup == null) {
                        DaoUtils.getListGroupManager().insertObj(group);
                    }

                }
            }
        }
        queryLocalMsg();
        if (groups != null && groups.size() > 0) {
            mvpPresenter.getGroupInfomsg(groups.get(0));
            groups.remove(0);
        }
    }


    @Override
    public void getGroupInfo(GroupInfoResponse groupInfoResponse) {
        //更新该群的头像
        if (info == 1) {
            DaoManager.getInstance().getDaoSession().getListGroupDao().update(new ListGroup(groupInfoResponse.getData().getGroup().getId(), groupInfoResponse.getData().getGroup().getName(), groupInfoResponse.getData().getGroup().getLogo()));
            queryLocalMsg();
        } else if (info == 2) {
            ListGroup listGroup = null;
            if (groupInfoResponse != null) {
                if (groupInfoResponse.getData() != null && groupInfoResponse.getData().getGroup() != null) {
                    listGroup = DaoManager.getInstance().getDaoSession().getListGroupDao().load(groupInfoResponse.getData().getGroup().getId());
                }
            }
            if (listGroup != null) {
                listGroup.setLogo(groupInfoResponse.getData().getGroup().getLogo());
                DaoManager.getInstance().getDaoSession().getListGroupDao().update(listGroup);
                queryLocalMsg();
            }
        }
    }

    @Override
    public void getGroupInfomsg(GroupInfoResponse groupInfoResponse) {
        if (groupInfoResponse != null && groupInfoResponse.getData() != null && groupInfoResponse.getData().getGroup() != null) {
            ChatGroup chatGroup = groupInfoResponse.getData().getGroup();
            MyApplication.daoUtil.insertOrUpDateListGroup(new ListGroup(chatGroup.getId(), chatGroup.getName(), chatGroup.getLogo()));
            if (groups == null || groups.size() < 1) {
                queryLocalMsg();
            } else {
                mvpPresenter.getGroupInfomsg(groups.get(0));
                groups.remove(0);
            }
        }
    }

    @Override
    public void readGroupMsgSuccess(BaseEntity baseEntity) {
        List<GroupMessageDeials> groupMessages = DaoUtils.getGroupMesssageManager().quaryMesByGroupId(chatListed.getGroupid(), Me.getId());
        for (GroupMessageDeials groupMessageDeials : groupMessages) {
            DaoManager.getInstance().getDaoSession().getGroupMessageDao().deleteByKey(groupMessageDeials.getId());
        }
        queryLocalMsg();
        baseDialog.cancel();
        mChatHomeAdapter.closeOpenMenu();
    }

    @Override
    public void readMesSuccess(BaseEntity baseEntity) {
        List<Message> messages = DaoUtils.getMessageManager().quaryMesById(chatListed.getUid(), Me.getId());
        for (Message message : messages) {
            DaoManager.getInstance().getDaoSession().getMessageDao().deleteByKey(message.getId());
        }
        queryLocalMsg();
        baseDialog.cancel();
        mChatHomeAdapter.closeOpenMenu();
    }

    @Override
    public void userIntegralSuccess(BaseEntity baseEntity) {
        Log.d("zzz", "homeIntegralsuccess");
    }


    @Override
    public void userIntegralsFail(String s) {

    }

    private String blackIds = "";

    @Override
    public void blackListSuccess(BlackListEntity blackListEntity) {
        String tempBlackIds = "";
        blackIds = "";
        if (blackListEntity != null && blackListEntity.getData().size() >= 0) {
            for (int i = 0; i < blackListEntity.getData().size(); i++) {
                blackIds += blackListEntity.getData().get(i).getBlockUserId();
                tempBlackIds += blackListEntity.getData().get(i).getUserId();
                if (i < blackListEntity.getData().size() - 1) {
                    blackIds += ",";
                    tempBlackIds += ",";
                }
            }
        }
        Me.setBlackIds(blackIds);
        Log.d("blackIds", blackIds);
    }

    @Override
    public void AppNoticeSuccess(AppNoticeBean appNoticeBean) {
        HashMap<String, String> bean = appNoticeBean.getData().getNotice();
        if (null != bean){
            if (null != bean.get("content") && !bean.get("content").equals("")){
                AppNoticeDialog appNoticeDialog = new AppNoticeDialog(getContext());
                appNoticeDialog.setClick(new AppNoticeDialog.Click() {
                    @Override
                    public void click() {
                        Calendar calendar=Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY,0);
                        calendar.set(Calendar.MINUTE,0);
                        calendar.set(Calendar.SECOND,0);
                        calendar.set(Calendar.MILLISECOND,0);
                        long times=calendar.getTimeInMillis();
                        Log.d("times",times+"");
                        CommonSPHelper.getInstance().setAppNotice(times);
                    }
                });
                appNoticeDialog.show();
                appNoticeDialog.setCountText(bean.get("content"));
            }
        }
    }

    private void recordShopping(String uid, int mesPos) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        String currDayTime = calendar.getTime().getTime() / 1000 + "";
        String integral = "0";
        String integralValue = integralHashMap.get(Me.getId() + uid);
        if (integralValue != null && !integralValue.equals("")) {
            String[] integralString = integralValue.split(",");
            if (integralString[0].equals(currDayTime)) {
                integral = integralString[1];
            }
        }
        if (mesPos == 0) {
            if (integral.equals("0")) {
                //sum=1  状态变为2
                integral = "2";
            } else if (integral.equals("1")) {
                //sum=2  状态变为2  并且发送数据加积分
                integral = "2";
                mvpPresenter.userIntegral(uid, Me.getId());
            }
        } else if (mesPos == 2) {
            if (integral.equals("0")) {
                //sum=0  状态变为1
                integral = "1";
            }
        }
        integralHashMap.put(Me.getId() + uid, currDayTime + "," + integral);
        UserSPHelper.getInstance().putIntegralMapData(integralHashMap);

    }

    @Override
    public void getDataFail(String message) {

    }

    @Override
    public void quaryFriendApplyFail(String s) {

    }
}

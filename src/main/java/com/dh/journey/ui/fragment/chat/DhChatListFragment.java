/*
 * Shows the user's contacts as a searchable list indexed by letter, and keeps a friend-request
 * badge in step with the server. On start, and whenever the fragment becomes visible again,
 * initData asks the presenter for the friend list. getFriendListSuccess writes each friend into
 * the local User table, refills contactsList, tags each entry with a sort letter and passes the
 * current search text to filterContactsData, which sorts by pinyin and points shownList and the
 * adapter at the result. On resume the presenter is asked for pending friend requests.
 * quaryFriendApplySuccess stores a 0/1 flag in shared preferences and in ActivityCollector.type,
 * then posts on the RED_BOTTOM_NUM_item2 bus key, whose subscriber from initListener shows or
 * hides the red_num badge.
 */
package com.dh.journey.ui.fragment.chat;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.common.Me;
import com.dh.journey.constants.Constant;
import com.dh.journey.db.CommonSPHelper;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.model.chat.FriendListEntity;
import com.dh.journey.model.chat.QuaryFriendApplyEntity;
import com.dh.journey.model.greendao.User;
import com.dh.journey.net.Api;
import com.dh.journey.presenter.chat.DhChatListPresenter;
import com.dh.journey.ui.activity.ActivityCollector;
import com.dh.journey.ui.activity.WebViewActivity;
import com.dh.journey.ui.activity.blog.DhBlogActivity;
import com.dh.journey.ui.activity.chat.ClusterActivity;
import com.dh.journey.ui.activity.chat.FlockListActivity;
import com.dh.journey.ui.activity.chat.FriendHomePagerActivity;
import com.dh.journey.ui.activity.chat.NewFriendActivity;
import com.dh.journey.ui.adapter.SortAdapter;
import com.dh.journey.ui.contact.CharacterParser;
import com.dh.journey.ui.contact.ClearEditText;
import com.dh.journey.ui.contact.PinyinComparator;
import com.dh.journey.ui.contact.SideBar;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.PinyinUtils;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.StringUtils;
import com.dh.journey.view.chat.DhChatListView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DhChatListFragment extends BaseMvpFragment<DhChatListPresenter> implements DhChatListView {
    /**
     * Sent as the readnum or num extra by the two popup actions; this class only reads it and
     * never changes it.
     */
    public int num = 0;
    @BindView(R.id.unread_num)
    Button red_num;
    @BindView(R.id.sidrbar)
    SideBar mSlidrBar;
    @BindView(R.id.filter_edit)
    ClearEditText mFilterEdit;
    @BindView(R.id.list_name)
    ListView mListName;
    @BindView(R.id.dialog)
    TextView mDialog;
    @BindView(R.id.new_friend)
    Button mNewFriend;
    @BindView(R.id.group)
    Button mGroup;
    @BindView(R.id.friends)
    Button mFriends;

    @BindView(R.id.draw_toggle)
    ImageView mDrawToggle;
    @BindView(R.id.draw_transfer)
    ImageView mDrawTransfer;
    /**
     * Cached so that onCreateView inflates the layout once and reuses it whenever the fragment's
     * view is recreated; it is also the anchor view for the snackbars.
     */
    private View rootView;
    private SortAdapter adapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.lin_toguanbo_fromliaotian)
    RelativeLayout toGuanbo;
    /**
     * The full friend list from the last successful fetch. It is cleared and refilled in place,
     * never replaced, so shownList still sees the new data while it points at this same list
     * (empty search box).
     */
    public List<FriendListEntity.DataBean> contactsList =new ArrayList<>();
    /**
     * The list the rows currently show. The item click handler uses it to map a row index to a
     * friend, so it must always be the list last passed to adapter.updateListView, or clicks open
     * the wrong profile.
     */
    private List<FriendListEntity.DataBean> shownList = contactsList;
    /**
     * Bus subscription created in initListener and disposed in onDestroyView, so a recreated view
     * does not leave a second subscriber behind.
     */
    private Disposable redNumDisposable;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate only on the first call; later calls return the same view with its listeners and
        // data intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        // The avatar is loaded here and again on every resume, so a changed head image appears
        // when the user returns to this screen.
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(),mDrawToggle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The friend list is reloaded on every start; onHiddenChanged covers show/hide
        // transitions, which do not call onStart.
        initData();
        Log.d("ChatListFragement", "onStart : ");
    }

    @Override
    public void onResume() {
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(),mDrawToggle);
        // Re-queries pending friend requests on each resume; the answer arrives in
        // quaryFriendApplySuccess, which drives the badge.
        mvpPresenter.quaryFriendApply();
        super.onResume();

        Log.d("ChatListFragement", "onStart : ");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("ChatListFragement", "onHiddenChanged : " + hidden);
        // Reload only when the fragment becomes visible; hiding it does nothing.
        if (!hidden) {
            initData();
        }
    }


    @Override
    public void quaryFriendApplySuccess(QuaryFriendApplyEntity entity) {
        // The flag becomes 1 if at least one request has status 0, otherwise 0, including when
        // data is null or empty. Example: statuses [1, 0, 2] set type to true and store 1. Every
        // branch posts the same event; the subscriber ignores the payload 50 and reads
        // ActivityCollector.type instead.
        if (entity.getData()!=null && entity.getData().size() >= 1){
            boolean type = false;
            for(int i=0;i<entity.getData().size();i++){
                if (entity.getData().get(i).getStatus()==0){
                    type=true;
                }
            }
            if (type){
                CommonSPHelper.getInstance().setAddUserType(1);
                // The static is read back from preferences so it mirrors the stored value; both
                // initView and the badge subscriber read only this static.
                ActivityCollector.type = CommonSPHelper.getInstance().getAddUserType();
                RxFlowableBus.getInstance().post("RED_BOTTOM_NUM_item2",50);
            }else {
                CommonSPHelper.getInstance().setAddUserType(0);
                ActivityCollector.type = CommonSPHelper.getInstance().getAddUserType();
                RxFlowableBus.getInstance().post("RED_BOTTOM_NUM_item2",50);
            }
        }else {
            CommonSPHelper.getInstance().setAddUserType(0);
            ActivityCollector.type = CommonSPHelper.getInstance().getAddUserType();
            RxFlowableBus.getInstance().post("RED_BOTTOM_NUM_item2",50);
        }
    }

    /**
     * Failures are ignored, so the badge keeps its previous state.
     */
    @Override
    public void quaryFriendApplyFail(String msg) {

    }

    private void initView() {
        // The badge is a plain dot with no count text; only its visibility carries meaning.
        red_num.setText("");
        if (ActivityCollector.type == 1){
            red_num.setVisibility(View.VISIBLE);
        }else {
            red_num.setVisibility(View.GONE);
        }
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The side bar shows the letter being touched in mDialog.
        mSlidrBar.setTextView(mDialog);

        // The adapter starts on contactsList, which stays empty until the first successful fetch.
        adapter = new SortAdapter(mActivity, contactsList);
        shownList = contactsList;
        mListName.setAdapter(adapter);
        mSlidrBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListName.setSelection(position);
                }
            }
        });

        mListName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                //跳转到个人详情
                Intent apply = new Intent(mActivity, FriendHomePagerActivity.class);
                // The index i is taken from shownList, not contactsList, because the rows may be a
                // filtered subset in a different order.
                apply.putExtra("userId", shownList.get(i).getFriendUserId());
                apply.putExtra("from", 2);
                startActivity(apply);
            }
        });

        mFilterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据输入框输入的值过滤数据并更新listview
                filterContactsData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //点击去往官博
        toGuanbo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToGuanPopu();
            }
        });
    }
    private void showToGuanPopu() {
        // Builds a popup with a blog action and a shop action; the shop row and its divider are
        // hidden when Me.isMallSwitch() is false.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_blogpopu_change, null);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView shop = (TextView) view.findViewById(R.id.shop);
        TextView line = (TextView) view.findViewById(R.id.line);
        content.setText(R.string.title_lubo);
        // The popup size is given in dp and converted to pixels for PopupWindow.
        final int popWidth =MyApplication.dp2px(150);
        final int popHeight =MyApplication.dp2px(85);
        int[] location = new int[2];
        toGuanbo.getLocationOnScreen(location);//获得显示view在整个屏幕的位置坐标

        final PopupWindow popupWindow = new PopupWindow(view, popWidth, popHeight);
        popupWindow.setElevation(10f);
        popupWindow.setAnimationStyle(R.style.pop_animation_betton);
        popupWindow.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (!Me.isMallSwitch()) {
            // The x position centres the popup under the anchor: anchor x minus (half the popup
            // width minus half the anchor width). Example: anchor at x=300, 100 px wide, popup 450
            // px gives 300 - (225 - 50) = 125, so the popup spans 125 to 575 and is centred on
            // 350. The y position is the anchor's bottom edge raised 8 dp here, while the
            // shop-visible branch raises it 20 dp.
            popupWindow.showAtLocation(toGuanbo, Gravity.NO_GRAVITY, location[0] - (popWidth / 2 - toGuanbo.getWidth() / 2), location[1] + toGuanbo.getHeight() - MyApplication.dp2px(8));
            // Without the shop row the inner container is shrunk to a fixed 45 dp, so the single
            // action fills the popup.
            view.findViewById(R.id.lin).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,MyApplication.dp2px(45)));
            shop.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            popupWindow.showAtLocation(toGuanbo, Gravity.NO_GRAVITY, location[0] - (popWidth / 2 - toGuanbo.getWidth() / 2), location[1] + toGuanbo.getHeight() - MyApplication.dp2px(20));
        }
        //按钮点击事件
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转去往路书页面
                if (MyApplication.isFastDoubleClick()) {
                    SnackbarUtil.showSnackShort(rootView, "请放缓手速");
                } else {
                    Intent intent = new Intent(mActivity, DhBlogActivity.class);
                    // pre_from carries FROM_PAGE as it was before the next line overwrites it with
                    // 1; swapping the two lines would always send 1.
                    intent.putExtra("pre_from",Constant.FROM_PAGE);
                    intent.putExtra("readnum",num);
                    Constant.FROM_PAGE = 1;
                    startActivity(intent);
                }
                // The popup is dismissed whether the click was accepted or rejected as a fast
                // double click.
                popupWindow.dismiss();
            }
        });
        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转去往商城
                if (MyApplication.isFastDoubleClick()) {
                    SnackbarUtil.showSnackShort(rootView, "请放缓手速");
                } else {
                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                    // The login token is appended to the shop base URL as a query parameter.
                    intent.putExtra("url", Api.getBaseShop() + "?token=" + Me.getToken());
                    intent.putExtra("title", "商城");
                    intent.putExtra("isShop", 1);
                    intent.putExtra("num", num);
                    startActivity(intent);
                }
                popupWindow.dismiss();
            }
        });
    }

    private void initData() {
        Log.d("ChatListFragement", "initData");

        // The result comes back through getFriendListSuccess or getFriendListFail.
        mvpPresenter.getFriendList();
    }

    private void initListener() {
        // The subscriber ignores the event payload and re-reads ActivityCollector.type. The null
        // check skips the update once the ButterKnife bindings are cleared and red_num has been
        // set to null.
        redNumDisposable = RxFlowableBus.getInstance().register("RED_BOTTOM_NUM_item2")
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(red_num!=null){
                            red_num.setText("");
                    if (ActivityCollector.type == 1){
                        red_num.setVisibility(View.VISIBLE);
                    }else {
                        red_num.setVisibility(View.GONE);
                    }
                }
                    }
                });
        mNewFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentNew = new Intent(mActivity, NewFriendActivity.class);
                startActivity(intentNew);
            }
        });

        mGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, FlockListActivity.class);
                startActivity(intent);
            }
        });

        mFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ClusterActivity.class);
                startActivity(intent);
            }
        });

        mDrawToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCollector.getMyself(null,null);
                RxFlowableBus.getInstance().post("chatCenter", true);
            }
        });

        mDrawTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.isFastDoubleClick()) {
                    SnackbarUtil.showSnackShort(rootView, "请放缓手速");
                } else {
                    Intent intent = new Intent(mActivity, DhBlogActivity.class);
                    // As in the popup's blog action, the old FROM_PAGE is read into the intent
                    // before it is overwritten, here with 2.
                    intent.putExtra("pre_from",Constant.FROM_PAGE);
                    Constant.FROM_PAGE = 2;
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterContactsData(String filterStr) {
        // With an empty filter, filterDateList is contactsList itself, so the sort below reorders
        // contactsList in place and shownList points back at it. Otherwise each contact is matched
        // on its remark name if set, else its user name. Contacts with an empty name are skipped.
        // A contact is kept if the name contains the filter, which is case-sensitive, or if the
        // name's pinyin starts with it. Example: the filter "ab" keeps "Tabby" through the
        // substring test.
        List<FriendListEntity.DataBean> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = contactsList;
        } else {
            filterDateList.clear();
            for (FriendListEntity.DataBean sortModel : contactsList) {
                String name ;
                if (!TextUtils.isEmpty(sortModel.getRemarkName())){
                    name = sortModel.getRemarkName();
                }else {
                    name = sortModel.getUserName();
                }
                if (StringUtils.isEmpty(name))
                    continue;
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // shownList and the adapter are updated together so row indices and click lookups stay
        // aligned.
        shownList = filterDateList;
        adapter.updateListView(filterDateList);
    }

    /**
     * 为ListView填充数据
     */
    private List<FriendListEntity.DataBean> filledContactsData() {
        // Sets each contact's sort letter from the first letter of the pinyin of its remark name,
        // or of its user name when the remark name is null or empty. A null user name gives "#"
        // even if a remark name exists. A first character outside A-Z, such as the 3 in "3abc",
        // also gives "#". An empty pinyin leaves the letter unchanged. The method returns null
        // only when the list is empty.
        if (contactsList != null && contactsList.size() > 0) {
            for (int i = 0; i < contactsList.size(); i++) {
                if (contactsList.get(i).getUserName() == null) {
                    contactsList.get(i).setSortLetters("#");
                } else {
                    String pinyin = PinyinUtils.getPinYin(contactsList.get(i).getRemarkName() !=null && !contactsList.get(i).getRemarkName().equals("")?contactsList.get(i).getRemarkName():contactsList.get(i).getUserName());
                    if (pinyin.length() > 0) {
                        String sortString = pinyin.substring(0, 1).toUpperCase();

                        if (sortString.matches("[A-Z]")) {
                            contactsList.get(i).setSortLetters(sortString.toUpperCase());
                        } else {
                            contactsList.get(i).setSortLetters("#");
                        }
                    }
                }
            }
        }else {
            return null;
        }
        return contactsList;
    }

    @Override
    protected DhChatListPresenter createPresenter() {
        return new DhChatListPresenter(this);
    }

    @Override
    public void getFriendListSuccess(FriendListEntity contacts) {
        // Only a success code with non-empty data updates anything. Otherwise the no-data view is
        // shown while contactsList and the rows keep their earlier content.
        if (CheckUtil.responseIsTrue(contacts.getCode()) && contacts.getData() != null && contacts.getData().size() > 0) {
            noData.setVisibility(View.GONE);
            Log.d("ChatListFragement", "getFriendListSuccess");
            //插入或更新数据库
            for (int i=0;i<contacts.getData().size();i++){
                FriendListEntity.DataBean apply = contacts.getData().get(i);
                //查询数据库中是否有该联系人
                User user = DaoUtils.getUserManager().getUserById(apply.getFriendUserId());
                if (user== null){
                    user = new User();
                    user.setNickname(apply.getUserName());
                    user.setHeadimage(apply.getHeadPortrait());
                    user.setUid(apply.getFriendUserId());
                    user.setRemarkName(apply.getRemarkName());
                    user.setUserNoDisturbing(apply.getMsgRemind());
                    user.setRelation(3);//3 好友
                    DaoUtils.getUserManager().insertObj(user);
                }else {
                    //更新
                    user.setNickname(apply.getUserName());
                    user.setRemarkName(apply.getRemarkName());
                    user.setHeadimage(apply.getHeadPortrait());
                    user.setUserNoDisturbing(apply.getMsgRemind());
                    DaoUtils.getUserManager().updateObj(user);
                }

            }
            //添加完数据后的数据源
            contactsList.clear();
            contactsList.addAll(contacts.getData());
            // This returns contactsList itself, never null here, because the list was just filled
            // with non-empty data.
            List<FriendListEntity.DataBean> contactsL = filledContactsData();
            if (contactsL !=null){
                Collections.sort(contactsL, pinyinComparator);
                // Re-applies whatever is in the search box, so a refresh does not discard an
                // active filter.
                filterContactsData(mFilterEdit.getText().toString());
                // Scrolls back to the top after each refresh.
                mListName.setSelection(0);
            }
        }else {
            noData.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Failures are ignored; the list keeps the contacts from the last successful fetch.
     */
    @Override
    public void getFriendListFail(String msg) {

    }

    @Override
    public void onDestroyView() {
        // Disposed here because onViewCreated runs initListener again when the cached view is
        // reused, which would otherwise register a second subscriber; nulling makes a repeated
        // call skip this block.
        if (redNumDisposable != null) {
            redNumDisposable.dispose();
            redNumDisposable = null;
        }
        super.onDestroyView();
    }
}

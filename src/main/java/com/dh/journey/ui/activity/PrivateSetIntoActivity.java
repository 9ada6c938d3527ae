/*
 * Lets the user change one privacy setting, picked by the "privateSetType" extra (100–106), and
 * saves each pick as soon as it is tapped. initData reads the type and the current value from the
 * intent, shows the matching section, ticks the current control through checkWho, sets the title
 * and attaches the row listeners. Each tap stores an index in checkIndex, updates the controls and
 * calls selectLoadData, which passes the index as a string to the presenter method for the type.
 * The PrivateSetView callbacks then either copy checkIndex into Me and checkType and post a bus
 * event, or call checkWho(checkType) to bring back the last saved pick and show a snackbar.
 */
package com.dh.journey.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.common.Me;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.presenter.PrivateSetPresenter;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.view.PrivateSetView;

/**
 * MVP view whose presenter comes from createPresenter; PrivateSetIntoActivity_ViewBinding fills
 * the package-private view fields below.
 */
public class PrivateSetIntoActivity extends BaseMvpActivity<PrivateSetPresenter> implements PrivateSetView {
    @BindView(R.id.text_title)
    TextView mTitle;
    /**
     * Bound to btn_back through a debouncing listener; it only closes the screen, since every pick
     * was already sent when it was tapped.
     */
    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }

    //可评论的人
    @BindView(R.id.private_public_check_all_rel)
    RelativeLayout allRel;
    /**
     * The four public-section rows send indexes 0 to 3 in field order (allRel 0, noneRel 1,
     * caremeRel 2, fenRel 3), and checkWho ticks r1 to r4 for the same indexes.
     */
    @BindView(R.id.private_public_check_none_rel)
    RelativeLayout noneRel;
    @BindView(R.id.private_public_check_careme_rel)
    RelativeLayout caremeRel;
    @BindView(R.id.private_public_check_fensi_rel)
    RelativeLayout fenRel;
    //可评论的人的roadio
    @BindView(R.id.private_public_ra1)
    RadioButton r1;
    @BindView(R.id.private_public_ra2)
    RadioButton r2;
    @BindView(R.id.private_public_ra3)
    RadioButton r3;
    @BindView(R.id.private_public_ra4)
    RadioButton r4;
    //朋友查看列表
    @BindView(R.id.private_friends_check_all_rel)
    RelativeLayout friendsAllRel;
    /**
     * The friends rows send 0, 1 and 2 in field order (friendsAllRel, friendsBanianRel,
     * friendsNoneRel), which checkWho maps to friendsRa1, friendsRa2 and friendsRa3.
     */
    @BindView(R.id.private_friends_check_bannian_rel)
    RelativeLayout friendsBanianRel;
    @BindView(R.id.private_friends_check_none_rel)
    RelativeLayout friendsNoneRel;
    //朋友查看的radio
    @BindView(R.id.private_friends_ra1)
    RadioButton friendsRa1;
    @BindView(R.id.private_friends_ra2)
    RadioButton friendsRa2;
    @BindView(R.id.private_friends_ra3)
    RadioButton friendsRa3;
    //陌生查看日志的rel
    @BindView(R.id.private_mosheng_check_ten_rel)
    RelativeLayout moshengTenRel;
    /**
     * The stranger rows start at index 1, not 0: moshengTenRel sends 1, moshengSevenRel 2,
     * moshengBannianRel 3 and moshengNoneRel 4, ticking moshengRa2 to moshengRa5 in turn.
     */
    @BindView(R.id.private_mosheng_check_seven_rel)
    RelativeLayout moshengSevenRel;
    @BindView(R.id.private_mosheng_check_bannian_rel)
    RelativeLayout moshengBannianRel;
    @BindView(R.id.private_mosheng_check_none_rel)
    RelativeLayout moshengNoneRel;
    //陌生人的radio
    @BindView(R.id.private_mosheng_ra2)
    RadioButton moshengRa2;
    @BindView(R.id.private_mosheng_ra3)
    RadioButton moshengRa3;
    @BindView(R.id.private_mosheng_ra4)
    RadioButton moshengRa4;
    @BindView(R.id.private_mosheng_ra5)
    RadioButton moshengRa5;
    //陌生人看日志的lin
    @BindView(R.id.private_mosheng_see_lin)
    LinearLayout moshengLin;
    /**
     * showLin keeps exactly one of these four section containers visible, chosen from type.
     */
    @BindView(R.id.private_friends_see_lin)
    LinearLayout friendsLin;
    @BindView(R.id.public_set_lin)
    LinearLayout publicLin;
    //查找 设置
    @BindView(R.id.private_search_lin)
    LinearLayout searchLin;
    @BindView(R.id.private_search_lucheng_rel)
    RelativeLayout luchengRel;
    @BindView(R.id.private_search_shouji_rel)
    RelativeLayout shoujiRel;
    /**
     * The search section uses two independent checkboxes whose combined state is packed into one
     * index: 0 both ticked, 1 only searchCh2, 2 only searchCh1, 3 neither.
     */
    @BindView(R.id.private_serach_ra1)
    CheckBox searchCh1;
    @BindView(R.id.private_serach_ra2)
    CheckBox searchCh2;


    /**
     * Screen mode from the "privateSetType" extra, -1 when absent; values 100 to 106 choose the
     * title, the visible section, the controls checkWho drives and the presenter call.
     */
    private int type = -1;
    /**
     * Current value passed in by the caller, used to preselect a control at start. It follows each
     * saved value, so a rejected change can tick it again.
     */
    private int checkType = -1;
    /**
     * Index of the most recent tap; success callbacks read it when they run, so the value they
     * store is whatever was tapped last.
     */
    private int checkIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initData because initData reads and configures its views.
        setContentView(R.layout.activity_private_set_into);
        initData();
    }

    @Override
    protected PrivateSetPresenter createPresenter() {
        // Hands the presenter this activity, which implements the success and fail callbacks
        // below.
        return new PrivateSetPresenter(this);
    }

    private void initData() {
        type = getIntent().getIntExtra("privateSetType", -1);
        checkType = getIntent().getIntExtra("checkType", -1);
        // type must already be set here because checkWho branches on it; with no "checkType"
        // extra, -1 reaches the default branch, which clears the search boxes for type 106 and
        // changes nothing otherwise.
        checkWho(checkType);
        showLin(type);
        // No default branch: a type outside 100–106 keeps whatever title the layout gives.
        switch (type) {
            case 100:
                mTitle.setText("可评论的人");
                break;
            case 101:
                mTitle.setText("可转发的人");
                break;
            case 102:
                mTitle.setText("可收到哪些人私信");
                break;
            case 103:
                mTitle.setText("可收到哪些人提及");
                break;
            case 104:
                mTitle.setText("朋友查看日志范围");
                break;
            case 105:
                mTitle.setText("陌生人查看日志范围");
                break;
            case 106:
                mTitle.setText("查找/添加方式(多选)");
                break;
        }
        // Each radio row sets checkIndex, updates the controls at once and sends the request, so
        // the new pick shows before any reply and a Fail callback sets it back.
        allRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIndex = 0;
                checkWho(checkIndex);
                selectLoadData();
            }
        });
        noneRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIndex = 1;
                checkWho(checkIndex);
                selectLoadData();
            }
        });
        caremeRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIndex = 2;
                checkWho(checkIndex);
                selectLoadData();
            }
        });
        fenRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIndex = 3;
                checkWho(checkIndex);
                selectLoadData();
            }
        });
        friendsAllRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIndex = 0;
                checkWho(checkIndex);
                selectLoadData();
            }
        });
        friendsBanianRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIndex = 1;
                checkWho(checkIndex);
                selectLoadData();
            }
        });
        friendsNoneRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIndex = 2;
                checkWho(checkIndex);
                selectLoadData();
            }
        });
        moshengTenRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIndex = 1;
                checkWho(checkIndex);
                selectLoadData();
            }
        });
        moshengSevenRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIndex = 2;
                checkWho(checkIndex);
                selectLoadData();
            }
        });
        moshengBannianRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIndex = 3;
                checkWho(checkIndex);
                selectLoadData();
            }
        });
        moshengNoneRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIndex = 4;
                checkWho(checkIndex);
                selectLoadData();
            }
        });
        // Toggles searchCh1 itself and derives the index from both boxes after the change, so
        // checkWho is not needed; e.g. both ticked (0), a tap here unticks searchCh1 and, with
        // searchCh2 still ticked, sends 1.
        luchengRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchCh1.isChecked()) {
                    searchCh1.setChecked(false);
                    if (searchCh2.isChecked()) {
                        checkIndex = 1;
                    } else {
                        checkIndex = 3;
                    }
                } else {
                    searchCh1.setChecked(true);
                    if (searchCh2.isChecked()) {
                        checkIndex = 0;
                    } else {
                        checkIndex = 2;
                    }
                }
                selectLoadData();
            }
        });
        // Mirror of the row above for searchCh2; e.g. neither ticked (3), a tap here ticks
        // searchCh2 and, with searchCh1 unticked, sends 1.
        shoujiRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchCh2.isChecked()) {
                    searchCh2.setChecked(false);
                    if (searchCh1.isChecked()) {
                        checkIndex = 2;
                    } else {
                        checkIndex = 3;
                    }
                } else {
                    searchCh2.setChecked(true);
                    if (searchCh1.isChecked()) {
                        checkIndex = 0;
                    } else {
                        checkIndex = 1;
                    }
                }
                selectLoadData();
            }
        });

    }

    /**
     * Any type other than 104, 105 or 106, including -1, falls to the public section, so types 100
     * to 103 share it.
     */
    private void showLin(int showType) {
        if (showType == 104) {
            friendsLin.setVisibility(View.VISIBLE);
            moshengLin.setVisibility(View.GONE);
            publicLin.setVisibility(View.GONE);
            searchLin.setVisibility(View.GONE);
        } else if (showType == 105) {
            friendsLin.setVisibility(View.GONE);
            moshengLin.setVisibility(View.VISIBLE);
            publicLin.setVisibility(View.GONE);
            searchLin.setVisibility(View.GONE);
        } else if (showType == 106) {
            friendsLin.setVisibility(View.GONE);
            moshengLin.setVisibility(View.GONE);
            publicLin.setVisibility(View.GONE);
            searchLin.setVisibility(View.VISIBLE);
        } else {
            friendsLin.setVisibility(View.GONE);
            moshengLin.setVisibility(View.GONE);
            publicLin.setVisibility(View.VISIBLE);
            searchLin.setVisibility(View.GONE);
        }
    }

    /**
     * Sets every control in the chosen branch, clearing the earlier pick; the same index means a
     * different option per section, e.g. 2 ticks friendsRa3 for 104, moshengRa3 for 105, only
     * searchCh1 for 106 and r3 otherwise.
     */
    private void checkWho(int index) {
        switch (index) {
            case 0:
                //all
                if (type == 104) {
                    friendsRa1.setChecked(true);
                    friendsRa2.setChecked(false);
                    friendsRa3.setChecked(false);
                } else if (type == 105) {
                    // Strangers have no radio for index 0, so all four stranger radios are
                    // cleared.
                    moshengRa2.setChecked(false);
                    moshengRa3.setChecked(false);
                    moshengRa4.setChecked(false);
                    moshengRa5.setChecked(false);
                } else if (type == 106) {
                    searchCh1.setChecked(true);
                    searchCh2.setChecked(true);
                } else {
                    r1.setChecked(true);
                    r2.setChecked(false);
                    r3.setChecked(false);
                    r4.setChecked(false);
                }

                break;
            case 1:
                //ten
                if (type == 104) {
                    friendsRa1.setChecked(false);
                    friendsRa2.setChecked(true);
                    friendsRa3.setChecked(false);
                } else if (type == 105) {
                    moshengRa2.setChecked(true);
                    moshengRa3.setChecked(false);
                    moshengRa4.setChecked(false);
                    moshengRa5.setChecked(false);
                } else if (type == 106) {
                    searchCh1.setChecked(false);
                    searchCh2.setChecked(true);
                } else {
                    r1.setChecked(false);
                    r2.setChecked(true);
                    r3.setChecked(false);
                    r4.setChecked(false);
                }
                break;
            case 2:
                //seven
                if (type == 104) {
                    friendsRa1.setChecked(false);
                    friendsRa2.setChecked(false);
                    friendsRa3.setChecked(true);
                } else if (type == 105) {
                    moshengRa2.setChecked(false);
                    moshengRa3.setChecked(true);
                    moshengRa4.setChecked(false);
                    moshengRa5.setChecked(false);
                } else if(type == 106){
                    searchCh1.setChecked(true);
                    searchCh2.setChecked(false);
                } else {
                    r1.setChecked(false);
                    r2.setChecked(false);
                    r3.setChecked(true);
                    r4.setChecked(false);
                }
                break;
            case 3:
                //bannian
                if (type == 105) {
                    moshengRa2.setChecked(false);
                    moshengRa3.setChecked(false);
                    moshengRa4.setChecked(true);
                    moshengRa5.setChecked(false);
                } else if(type == 106){
                    searchCh1.setChecked(false);
                    searchCh2.setChecked(false);
                }else {
                    r1.setChecked(false);
                    r2.setChecked(false);
                    r3.setChecked(false);
                    r4.setChecked(true);
                }
                break;
            case 4:
                //none
                moshengRa2.setChecked(false);
                moshengRa3.setChecked(false);
                moshengRa4.setChecked(false);
                moshengRa5.setChecked(true);
                break;
            default:
                // Catches -1 and any other unknown index; only the search boxes are reset, and the
                // radios keep their state.
                if(type == 106) {
                    searchCh1.setChecked(false);
                    searchCh2.setChecked(false);
                }
                break;
        }

    }

    /**
     * Sends checkIndex as a decimal string, e.g. 3 becomes "3", to the one presenter setter for
     * type; a type outside 100–106 sends nothing, so no callback follows and nothing is stored.
     */
    private void selectLoadData() {
        switch (type) {
            case 100:
                mvpPresenter.setCommentBoolean(String.valueOf(checkIndex));
                break;
            case 101:
                mvpPresenter.setCanBeForwarded(String.valueOf(checkIndex));
                break;
            case 102:
                mvpPresenter.setCanprivateLetter(String.valueOf(checkIndex));
                break;
            case 103:
                mvpPresenter.setCanMention(String.valueOf(checkIndex));
                break;
            case 104:
                mvpPresenter.setFriendLookRange(String.valueOf(checkIndex));
                break;
            case 105:
                mvpPresenter.setStrangerLookRange(String.valueOf(checkIndex));
                break;
            case 106:
                //这里是设置查找设置
                mvpPresenter.setUserSearchType(String.valueOf(checkIndex));
                break;
        }

    }

    @Override
    public void setCanCommentSuccess(BaseEntity data) {
        // Each of the seven success callbacks has this shape: store checkIndex through Me, make it
        // the new checkType so a later failure reverts to it, then post the change on the bus.
        Me.setCanComment(checkIndex);
        checkType = checkIndex;
        endToUpdate();
    }

    @Override
    public void setCanCommentFail(String message) {
        // Each fail callback puts the controls back to checkType, the last value saved or passed
        // in, and shows a short snackbar anchored on allRel.
        checkWho(checkType);
        SnackbarUtil.showSnackShort(allRel, "修改失败，请重试..");
    }

    @Override
    public void setCanBeForwardedSuccess(BaseEntity data) {
        Me.setCanBeForwarded(checkIndex);
        checkType = checkIndex;
        endToUpdate();
    }

    @Override
    public void setCanBeForwardedFail(String message) {
        checkWho(checkType);
        SnackbarUtil.showSnackShort(allRel, "修改失败，请重试..");
    }

    @Override
    public void setCanprivateLetterSuccess(BaseEntity data) {
        Me.setPrivateLetter(checkIndex);
        checkType = checkIndex;
        endToUpdate();
    }

    @Override
    public void setCanprivateLetterFail(String message) {
        checkWho(checkType);
        SnackbarUtil.showSnackShort(allRel, "修改失败，请重试..");
    }

    @Override
    public void setCanMentionSuccess(BaseEntity data) {
        Me.setMention(checkIndex);
        checkType = checkIndex;
        endToUpdate();
    }

    @Override
    public void setCanMentionFail(String message) {
        checkWho(checkType);
        SnackbarUtil.showSnackShort(allRel, "修改失败，请重试..");
    }

    @Override
    public void setFriendLookRangeSuccess(BaseEntity data) {
        Me.setFriendLookRange(checkIndex);
        checkType = checkIndex;
        endToUpdate();
    }

    @Override
    public void setFriendLookRangeFail(String message) {
        checkWho(checkType);
        SnackbarUtil.showSnackShort(allRel, "修改失败，请重试..");
    }

    @Override
    public void setStrangerLookRangeeSuccess(BaseEntity data) {
        // The stored value is 1 to 4 here, since the stranger rows never send 0.
        Me.setStrangerLookRange(checkIndex);
        checkType = checkIndex;
        endToUpdate();
    }

    @Override
    public void setStrangerLookRangeFail(String message) {
        checkWho(checkType);
        SnackbarUtil.showSnackShort(allRel, "修改失败，请重试..");
    }

    // tell listeners on the bus that the privacy settings changed
    private void endToUpdate() {
        // Runs last in each success callback, after Me and checkType already hold the new index.
        RxFlowableBus.getInstance().post(110, 222);
    }

    @Override
    public void setSetUserSearchTypeSuccess(BaseEntity data) {
        Me.setSearchType(checkIndex);
        checkType = checkIndex;
        endToUpdate();
    }

    @Override
    public void setSetUserSearchTypeFail(String message) {
        // Needed for search because the row handler already toggled a box; checkWho rebuilds both
        // boxes from checkType, e.g. checkType 2 ticks only searchCh1 again.
        checkWho(checkType);
        SnackbarUtil.showSnackShort(allRel, "修改失败，请重试..");
    }
}

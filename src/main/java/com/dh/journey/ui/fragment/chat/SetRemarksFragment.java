/*
 * Edits a contact's remark name and a short list of phone numbers for the user given by uid.
 * MyAdapter shows one editable row per entry of the shared mobiles list, and each row's
 * TextWatcher writes typed text back into that list. Submit checks the remark, asks
 * SetRemarksPresenter to save it and, when the first number is non-blank, to save the comma-joined
 * numbers. A successful remark save updates the local User record and finishes the activity.
 */
package com.dh.journey.ui.fragment.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.greendao.User;
import com.dh.journey.presenter.chat.SetRemarksPresenter;
import com.dh.journey.ui.activity.chat.ClusterActivity;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.view.blog.SetRemarksView;

import java.util.ArrayList;
import java.util.List;

public class SetRemarksFragment extends BaseMvpFragment<SetRemarksPresenter> implements SetRemarksView, FragmentBackHandler {
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.group)
    TextView mGroup;
    MyAdapter adapter;

    /**
     * Inflated once and returned again by later onCreateView calls; it is also the anchor for
     * snackbar messages.
     */
    View rootView;

    /**
     * Backing list shared with the adapter. The last entry's row carries the add icon, and the add
     * handler keeps the list at three entries or fewer.
     */
    List<String> mobiles;
    String uid;
    String remarkName;

    @OnClick(R.id.btn_back)
    void clickBack() {
        mActivity.finish();
    }

    /**
     * Passes the user id and current remark through arguments, which onViewCreated reads back;
     * either may be null.
     */
    public static SetRemarksFragment newInstance(String uid, String remarkName) {
        SetRemarksFragment setRemarksFragment = new SetRemarksFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("remarkName", remarkName);
        setRemarksFragment.setArguments(bundle);
        return setRemarksFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_remarks, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read on every view creation, before initView, which needs remarkName, and the click
        // handlers, which need uid.
        uid = getArguments().getString("uid");
        remarkName = getArguments().getString("remarkName");
        initView();
    }

    @Override
    protected SetRemarksPresenter createPresenter() {
        return new SetRemarksPresenter(this);
    }

    @Override
    public void addRemarksFail(String msg) {

    }

    @Override
    public void addRemarksSuccess(BaseEntity entity, String remark) {

        if (CheckUtil.responseIsTrue(entity.getCode())) {
            // The remark comes from the callback argument, not from the edit field. The user is
            // looked up by the same uid the save was sent for.
            User user = DaoUtils.getUserManager().getUserById(uid);
            user.setRemarkName(remark);
            DaoUtils.getUserManager().updateObj(user);
            mActivity.finish();


        }
    }

    @Override
    public void updatePhoneSuccess(BaseEntity entity) {

    }

    @Override
    public void updatePhoneFail(String msg) {

    }

    @Override
    public boolean onBackPressed() {
        // Finishes the whole activity rather than popping the fragment, then returns true.
        mActivity.finish();
        return true;
    }

    private void initView() {
        if (remarkName != null) {
            mEtRemark.setText(remarkName);
        }
        mTitle.setText("设置备注");
        // Recreated on each initView, so numbers typed before a view rebuild are discarded. The
        // list starts with a single entry holding a space.
        mobiles = new ArrayList<>();
        mobiles.add(" ");
        adapter = new MyAdapter(mobiles);
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The last row adds a new entry, every other row removes its own
                if (view.getId() == R.id.iv_add_remarks) {
                    // Example with entries [a, b]: clicking row 0 removes a. Clicking row 1, the
                    // last, appends an empty entry, giving three rows. Clicking the last row again
                    // at size 3 shows the limit message instead.
                    if (position < mobiles.size() - 1) {
                        mobiles.remove(position);
                    } else {
                        if (mobiles.size() < 3) {
                            mobiles.add("");
                        } else {
                            SnackbarUtil.showSnackShort(rootView, "最多只能添加3条");
                        }
                    }
                }
                // Runs for any child click, so every row rebinds and the add icon moves to the new
                // last row.
                SetRemarksFragment.this.adapter.notifyDataSetChanged();
            }


        });


        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = mEtRemark.getEditableText().toString().trim();
                // Length is counted after trimming, so a remark of exactly 7 characters is
                // accepted.
                if (remark.length() > 7) {
                    SnackbarUtil.showSnackShort(rootView, "备注名过长");
                } else {
                    mvpPresenter.addRemarks(uid, remark);
                    // Example: entries ["138", ""] join to "138,," and split to ["138"], so the
                    // update is sent. The initial [" "] joins to " ," and splits to [" "], which
                    // trims to empty, so no update is sent. If every entry is empty, split drops
                    // all trailing empty strings and returns an empty array. The update sends the
                    // full joined string, trailing comma included.
                    String[] phones = getPhone().split(",");
                    if (phones.length > 0 && !TextUtils.isEmpty(phones[0].trim())) {
                        mvpPresenter.updateMobile(uid, getPhone());
                    }

                }
            }
        });
        mGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(mActivity, ClusterActivity.class));

            }
        });
    }

    /**
     * Adapter over the same list object as the fragment. mobileData keeps that reference so the
     * row watchers can write into it.
     */
    class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        List<String> mobileData;

        public MyAdapter(@Nullable List<String> data) {
            super(R.layout.item_set_remark, data);
            mobileData = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.iv_add_remarks);
            // Every row but the last shows the delete icon, and the last shows the add icon.
            if (helper.getAdapterPosition() < mobileData.size() - 1) {
                imageView.setImageResource(R.mipmap.iv_del_remarks);
            } else {
                imageView.setImageResource(R.mipmap.iv_add_remarks);
            }
            // Registers the icon for item-child clicks, which the listener set in initView
            // handles.
            helper.addOnClickListener(R.id.iv_add_remarks);
            // Shows this row's entry and writes typed text back into the shared list.
            EditText editText = helper.getView(R.id.et_remark_mobile);
            // Rows are recycled and rebound, so the watcher left by the previous bind is removed
            // first. Without this, watchers would pile up on each rebind, and every setText or
            // keystroke would run all of them.
            Object old = editText.getTag();
            if (old instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) old);
            }
            editText.setText(item);
            final BaseViewHolder holder = helper;
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Position is read at edit time, not bind time, so the write lands on the
                    // row's current entry. A position of -1 and any out-of-range position are
                    // skipped.
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0 && pos < mobileData.size()) {
                        mobileData.set(pos, s.toString());
                    }
                }
            };
            // Added after setText, so filling in the row's text does not write back into the list.
            // The tag lets the next bind find and remove this watcher.
            editText.addTextChangedListener(watcher);
            editText.setTag(watcher);
        }
    }

    /**
     * Joins every entry, blanks included, with a comma after each one; for example ["138", "139"]
     * gives "138,139,".
     */
    private String getPhone() {
        StringBuffer stringBuffer = new StringBuffer();
        for (String phone : mobiles) {
            stringBuffer.append(phone + ",");
        }
        return stringBuffer.toString();
    }
}

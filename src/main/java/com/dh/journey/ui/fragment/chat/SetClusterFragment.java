/*
 * A screen with a name field and a wrapping grid of tag chips, driven by SetClusterPresenter
 * through the SetClusterView callbacks. The inflated layout is cached in rootView and reused
 * whenever the view is rebuilt, so view setup is guarded to add the chips only once. The presenter
 * reports results through createClusterSuccess and createClusterFail, and the failure path shows a
 * fixed short message anchored to the cached root view.
 */
package com.dh.journey.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.model.chat.AddUserClusterEntity;
import com.dh.journey.presenter.chat.SetClusterPresenter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.UIUtils;
import com.dh.journey.view.chat.SetClusterView;
import com.google.android.flexbox.FlexboxLayout;

public class SetClusterFragment extends BaseMvpFragment<SetClusterPresenter> implements SetClusterView {
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.cluster_name)
    EditText clusterName;
    @BindView(R.id.flexbox)
    FlexboxLayout flexboxLayout;

    View rootView;
    /**
     * Becomes true once the chips are in flexboxLayout, and lives as long as the fragment rather
     * than the view.
     */
    private boolean tagsAdded;

    public static SetClusterFragment newInstance() {
        return new SetClusterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call. Later calls return the same view, so its children,
        // chips included, survive a view rebuild.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_setcluster, container, false);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        initData();
    }


    private void initView() {

        // The cached root view keeps its chips, so they are added only once per fragment.
        if (tagsAdded) {
            return;
        }
        tagsAdded = true;
        // A fixed list of tags. Each entry becomes one chip in this order, repeated entries
        // included.
        String tags[] = {"婚姻育儿", "散文", "设计", "上班这点事儿", "影视天堂", "大学生活"
                , "美人说", "运动和健身", "工具癖", "生活家", "程序员", "想法", "短篇小说", "美食", "教育", "心理", "奇思妙想", "美食", "摄影"};

        for (int i = 0; i < tags.length; i++) {
            flexboxLayout.addView(createNewFlexItemTextView(tags[i]));
        }
    }

    @Override
    protected SetClusterPresenter createPresenter() {
        return new SetClusterPresenter(this);
    }

    @Override
    public void createClusterSuccess(AddUserClusterEntity entity) {
        CheckUtil.responseIsTrue(entity.getCode());
    }

    @Override
    public void createClusterFail(String msg) {
        SnackbarUtil.showSnackShort(rootView,"服务器异常，请稍后再试");
    }

    @OnClick(R.id.submit)
    void Submit(){
    }

    @OnClick(R.id.btn_back)
    void clickBack() {
    }

    /**
     * Builds one chip with centered 12sp accent-colored text, 8dp horizontal and 4dp vertical
     * padding, 6dp side margins and a 16dp top margin with none below. Wrapped rows are separated
     * only by that top margin.
     */
    private TextView createNewFlexItemTextView(String tag) {
        final TextView textView = new TextView(mActivity);
        textView.setGravity(Gravity.CENTER);
        textView.setText(tag);
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.colorAccent));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        int dp4 = UIUtils.dip2Px(4);
        int dp8 = UIUtils.dip2Px(8);

        // Relative padding sets start and end rather than left and right, so it mirrors in
        // right-to-left layouts.
        ViewCompat.setPaddingRelative(textView, dp8, dp4, dp8, dp4);

        // Wrap-content in both directions lets FlexboxLayout size each chip to its text and move
        // it to a new line when a row is full.
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dp6 = UIUtils.dip2Px(6);
        int dp16 = UIUtils.dip2Px(16);
        lp.setMargins(dp6, dp16, dp6, 0);
        textView.setLayoutParams(lp);

        return textView;
    }

    private void initData() {
    }
}

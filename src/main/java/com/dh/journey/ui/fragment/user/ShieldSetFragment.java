/*
 * Shows one of two block-list entries depending on the "type" argument and opens
 * PrivateSetLogActivity when an entry is tapped. newInstance stores the page type, onCreateView
 * reads it back, and initView uses it to pick which entry is visible. The private entry starts the
 * activity with showLogType 4 and the public entry with 3.
 */
package com.dh.journey.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dh.journey.R;
import com.dh.journey.base.BaseFragment;
import com.dh.journey.ui.activity.PrivateSetLogActivity;

public class ShieldSetFragment extends BaseFragment {

    /**
     * Inflated once and reused for later view creations of the same fragment.
     */
    View rootView;
    @BindView(R.id.pingbi_privateblack_rel)
    RelativeLayout siBlackRel;
    @BindView(R.id.pingbi_publicblack_rel)
    RelativeLayout gongBlackRel;
    @BindView(R.id.pingbi_publicblack_lin)
    LinearLayout gongBlackLin;

    /**
     * Read from arguments in onCreateView and used by initView to choose which entry shows.
     */
    int type;

    /**
     * The fragment should be created here, because onCreateView reads "type" from arguments that
     * only this method sets.
     */
    public static ShieldSetFragment newInstance(int pageType) {
        ShieldSetFragment fragment = new ShieldSetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shield_set, container, false);
        }
        // Read on every onCreateView, not only on first inflation, so the value is current before
        // onViewCreated calls initView.
        type = getArguments().getInt("type");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }

    private void initView() {
        // Type 0 shows the public list and hides the private row, type 1 does the reverse; other
        // values leave both as inflated.
        switch (type) {
            case 0:
                gongBlackLin.setVisibility(View.VISIBLE);
                siBlackRel.setVisibility(View.GONE);
                break;
            case 1:
                gongBlackLin.setVisibility(View.GONE);
                siBlackRel.setVisibility(View.VISIBLE);
                break;
        }
        // Both listeners are attached whatever the type, so a row shown by the layout still
        // responds.
        siBlackRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PrivateSetLogActivity.class);
                intent.putExtra("showLogType", 4);
                startActivity(intent);
            }
        });
        gongBlackRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PrivateSetLogActivity.class);
                intent.putExtra("showLogType", 3);
                startActivity(intent);
            }
        });

    }
}

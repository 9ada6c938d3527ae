/*
 * Shows one page of the guide: a background image, plus a text control on the page whose index is
 * 2. A click on that text is forwarded to the listener given to the constructor.
 */
package com.dh.journey.ui.fragment.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.journey.R;
import com.dh.journey.base.BaseFragment;

/**
 * The lint check is suppressed because of the non-empty constructor. A fragment created through
 * the empty constructor has no listener, so its text click does nothing.
 */
@SuppressLint("ValidFragment")
public class GuideFragment extends BaseFragment {
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.guide_bg_img)
    ImageView bgImg;


    private View root;
    private View.OnClickListener listener;

    public GuideFragment() {
    }

    public GuideFragment(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent and is inflated again each time the view is
        // created.
        root = View.inflate(getContext(), R.layout.guide_fragment, null);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be present and should hold "index" and "img"; a missing int reads as 0.
        int index = getArguments().getInt("index");
        int img = getArguments().getInt("img");
        bgImg.setImageResource(img);
        // Only the page with index 2 shows the text; every other page hides it with GONE, so it
        // takes no layout space.
        if (index==2){
            text.setVisibility(View.VISIBLE);
        }else {
            text.setVisibility(View.GONE);
        }

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}

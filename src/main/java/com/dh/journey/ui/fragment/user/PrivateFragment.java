/*
 * Inflates the fragment_private layout once and returns it on every onCreateView call. No further
 * views are set up, and createPresenter supplies null as the presenter.
 */
package com.dh.journey.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.presenter.user.PrivatePresenter;
import com.dh.journey.view.user.PrivateView;

public class PrivateFragment extends BaseMvpFragment<PrivatePresenter> implements PrivateView {

    /**
     * Cached on first inflation and returned again if the view is recreated.
     */
    View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_private, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected PrivatePresenter createPresenter() {
        return null;
    }
}

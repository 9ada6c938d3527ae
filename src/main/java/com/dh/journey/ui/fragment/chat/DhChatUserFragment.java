/*
 * Inflates the fragment_chat_user layout on the first onCreateView call and returns the cached
 * view on later calls. No listeners, data loading or presenter calls are attached to the view.
 * createPresenter returns null, so no presenter is created for this fragment.
 */
package com.dh.journey.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.presenter.chat.DhChatUserPresenter;
import com.dh.journey.view.chat.DhChatUserView;

public class DhChatUserFragment extends BaseMvpFragment<DhChatUserPresenter> implements DhChatUserView {

    private View rootView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_user, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected DhChatUserPresenter createPresenter() {
        // No presenter is created; any code that uses one here would receive null.
        return null;
    }
}

/*
 * Routes a back press through the activity's fragment tree before the activity handles it. The
 * public method starts from the activity's support FragmentManager. The private one walks that
 * manager's fragments from last added to first, skipping hidden ones, asking each fragment's
 * children first and then the fragment itself if it implements FragmentBackHandler. The first true
 * ends the walk.
 */
package com.dh.journey.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dh.journey.listener.FragmentBackHandler;

import java.util.List;

/**
 * 把返回键先分发给当前可见的 Fragment(实现了 FragmentBackHandler 的), 子 Fragment 优先
 */
public class BackHandlerHelper {

    /**
     * @return true 表示有 Fragment 处理了返回键
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // 后添加的 Fragment 在上层, 先问它
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // Null entries are skipped, and so are fragments that are hidden or have a false
            // user-visible hint, so an off-screen pager page never gets the event.
            if (fragment == null || !fragment.isVisible() || !fragment.getUserVisibleHint()) {
                continue;
            }
            // Children are asked before their parent, so the innermost visible handler wins.
            if (handleBackPress(fragment.getChildFragmentManager())) {
                return true;
            }
            if (fragment instanceof FragmentBackHandler && ((FragmentBackHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        // False tells the caller that no fragment consumed the press.
        return false;
    }
}

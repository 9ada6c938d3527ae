/*
 * Marker view contract that declares no callbacks beyond those inherited from BaseView.
 */
package com.dh.journey.view.blog;

import com.dh.journey.base.BaseView;

public interface DhBlogCircleView extends BaseView {
}

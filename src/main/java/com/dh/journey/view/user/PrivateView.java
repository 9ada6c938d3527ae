/*
 * Marker view type that declares nothing beyond BaseView.
 */
package com.dh.journey.view.user;

import com.dh.journey.base.BaseView;

public interface PrivateView extends BaseView {
}

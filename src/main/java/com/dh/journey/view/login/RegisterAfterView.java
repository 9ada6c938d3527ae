/*
 * Marker view type that declares nothing beyond BaseView.
 */
package com.dh.journey.view.login;

import com.dh.journey.base.BaseView;

public interface RegisterAfterView extends BaseView {
}

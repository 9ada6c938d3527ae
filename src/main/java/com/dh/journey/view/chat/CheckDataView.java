/*
 * Marker view contract that declares no callbacks beyond those inherited from BaseView.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;

public interface CheckDataView extends BaseView {
}

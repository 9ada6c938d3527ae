/*
 * Declares no methods of its own, so every member comes from BaseView.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;

public interface CollectView extends BaseView{
}

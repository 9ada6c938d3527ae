/*
 * Returns the loaded image data as a string, or an error string when loading fails.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;

public interface WebViewView extends BaseView {
    void loadImgSuccess(String imgData);

    void loadImgFial(String error);
}

/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): a footer shown below the content
 * while it is pulled up and loading more (the real library is not served here). */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    /** The view the layout puts below its content. */
    View getView();
}

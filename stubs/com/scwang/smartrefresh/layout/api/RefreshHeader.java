/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): a header shown above the content
 * while it is pulled down and refreshing (the real library is not served here). */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    /** The view the layout puts above its content. */
    View getView();
}

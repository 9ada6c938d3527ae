/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): what a refresh or load-more
 * listener may call back on the layout (the real library is not served here). */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the running refresh after delayed milliseconds. */
    void finishRefresh(int delayed);

    /** Ends the running load-more after delayed milliseconds. */
    void finishLoadMore(int delayed);
}

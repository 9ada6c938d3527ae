/*
 * One method passes the old and new positions of a dragged item.
 */
package com.dh.journey.listener;

/**
 * 频道拖动排序的回调
 */
public interface OnChannelListener {
    void onItemMove(int starPos, int endPos);
}

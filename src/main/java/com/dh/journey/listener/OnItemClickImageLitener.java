package com.dh.journey.listener;

import java.util.List;

/**
 * 九宫格图片点击回调: 点击的位置, 该图片地址, 全部图片地址
 */
public interface OnItemClickImageLitener {
    void onItemClickImage(int position, String url, List<String> urlList);
}

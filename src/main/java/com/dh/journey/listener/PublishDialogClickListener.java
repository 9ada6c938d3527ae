package com.dh.journey.listener;

/**
 * 发布弹框的按钮回调: 发微博 / 拍摄
 */
public interface PublishDialogClickListener {
    void clickTweet();

    void clickCarema();
}

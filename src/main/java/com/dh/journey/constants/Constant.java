/*
 * Public static values shared across the app. The photo path is fixed, while the other fields are
 * plain mutable statics that start at 0, false or null until some code assigns them.
 */
package com.dh.journey.constants;

import java.io.File;

/**
 * 全局常量与运行时共享的状态。
 */
public class Constant {
    /**
     * 拍照/下载图片的文件，相对于系统相册目录（DCIM）。
     */
    public static final String PATH = "dh" + File.separator + "road" + File.separator + "photo.jpg";

    /**
     * 最近一次跳转所在的页面编号，跳转时随 "pre_from" 传给下一个界面。
     */
    public static int FROM_PAGE;

    /**
     * 桌面图标上的未读角标数。
     */
    public static long ShortcutBadger;

    /**
     * 是否有界面在前台（BaseActivity 在 onResume/onPause 时更新）。
     */
    public static boolean isForegroud;

    public static String PHONE_IMEI;

    public static int screenWidth;
    public static int screenHeight;
}

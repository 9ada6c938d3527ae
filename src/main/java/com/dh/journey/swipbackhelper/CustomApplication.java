package com.dh.journey.swipbackhelper;

import android.app.Application;

/**
 * MyApplication 的基类。
 */
public class CustomApplication extends Application {
}

/*
 * Starts a single high-accuracy location request with address lookup and delivers the result to
 * the listener the caller passes in. Each call builds a new client and stores it in the shared
 * static field, replacing the reference from any earlier call.
 */
package com.dh.journey.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dh.journey.app.MyApplication;

/**
 * 定位用工具类
 *
 *
 */

public class LocalUtils {
    /**
     * Public and static, so other classes can reach the client created by the most recent getLocal
     * call.
     */
    public static AMapLocationClient mLocationClient;
    static AMapLocation myMapLocation;



    /**
     * 启动单次定位
     *
     *
     */
    public static void getLocal(AMapLocationListener locationListener) {
        //初始化定位
        mLocationClient = new AMapLocationClient(MyApplication.getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(locationListener);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setOnceLocation(true);//可选，是否单次定位。默认为false。
        mLocationOption.setOnceLocationLatest(true);//可选， 设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置允许模拟位置
        mLocationOption.setMockEnable(true);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }


   }

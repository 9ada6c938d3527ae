package com.dh.journey.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

/**
 * 界面相关的小工具
 */
public class UIUtils {

    /**
     * Uses the system display density, so no Context is needed; adding 0.5 rounds to nearest. For
     * example, 10 dip at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dip2Px(int dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // This looks up the platform's own dimension resource; when it is not found, the id is 0
        // and the method returns 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only provides the window token; any view in the window that holds the keyboard
        // will do.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 聊天里的位置消息: 一张不可操作的小地图, 以该点为中心并打上标记
     */
    public static void setMapView(MapView mapView, LatLng latLng, Context context) {
        // 列表复用同一个 MapView 时只创建一次
        if (mapView.getTag() == null) {
            // The tag marks that onCreate has already run for this MapView; the stored LatLng is
            // the first point and is not updated later.
            mapView.onCreate(null);
            mapView.setTag(latLng);
        }
        AMap aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setAllGesturesEnabled(false);
        // Clearing first removes the marker left by the previous item when a MapView is reused.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(latLng));
        // Zoom 16 centers the map on the point with the new marker.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
        // Resumed on every bind so the map renders after being reused.
        mapView.onResume();
    }
}

/*
 * Shows a map screen that either displays a received shared location or lets the user pick a place
 * to send back to a chat. onCreate reads the intent extras and then asks for the fine-location
 * permission. Once it is granted, a Handler message carries the saved Bundle to setLocation, which
 * creates the map and starts the location client. The location listener's first non-null callback
 * builds the views and listeners for the chosen mode. In send mode the centre pin, the nearby list
 * in data and the keyword list in dataDind all set poiItem, which map_commit serializes with Gson
 * into the result Intent; in receive mode goHereBtn offers navigation in an installed map app.
 */
package com.dh.journey.ui.activity.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.listener.PermissionListener;
import com.dh.journey.model.chat.MapLocationBean;
import com.dh.journey.model.chat.MessageMapExtObj;
import com.dh.journey.ui.adapter.chat.MapLocationAdapter;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.UIUtils;
import com.dh.journey.widget.MapEdit;
import com.google.gson.Gson;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 地图位置(发送与接收)
 */

public class LocalActivity extends BaseActivity implements GeoFenceListener {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.smallTitle)
    TextView smallTitle;
    @BindView(R.id.bigTitle)
    TextView bigTitle;
    @BindView(R.id.goHereBtn)
    AppCompatButton goHereBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rel_receive)
    RelativeLayout rel_receive;
    @BindView(R.id.rel_send)
    RelativeLayout rel_send;
    @BindView(R.id.map_commit)
    ImageView map_commit;
    @BindView(R.id.map_find)
    TextView map_find;
    @BindView(R.id.mapEdit)
    MapEdit mapEdit;
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * Raw JSON from the "local" extra; when it is non-empty it is parsed into mapExtObj, and its
     * coordinates replace lat and lon.
     */
    private String local;//位置对象序列化
    private MessageMapExtObj mapExtObj;//位置对象
    /**
     * Used only when no "local" extra is given. In receive mode these values centre the map and
     * are written into both navigation intents.
     */
    private double lat = 39.907791, lon = 116.401565;//初始坐标
    private boolean isReceive = false;//是否为接收位置
    private boolean isfirstLocationListener = true;//是否初次定位
    private AMap aMap;
    /**
     * Neither marker is moved in place: each update removes the old marker and adds a new one, so
     * the field always points at the marker currently on the map.
     */
    private Marker centreMarker, myMarker;//中部图标（被选中目标位置）、我（蓝色图标－小蓝圈）
    private MapLocationAdapter adapter; //列表适配器
    //客户端
    public AMapLocationClient mLocationClient = null;
    //配置工具
    private AMapLocationClientOption mLocationOption;
    /**
     * slicesLng is the coordinate under the centre pin and the centre of every nearby search;
     * meLan is the latest device fix, passed to each new MapLocationAdapter.
     */
    private LatLng slicesLng, meLan; // 切图解析后的位置信息
    /**
     * Refreshed on each successful fix and null before the first one, so a keyword search started
     * earlier is sent without a city code.
     */
    private String cityCode; //城市编码
    private List<PoiItem> pois; //搜索到的地址列表
    /**
     * In both lists an isPitch value of 0 marks the selected row; nearby rows are built with 0 for
     * the nearest and 1 for the rest, and keyword rows with 2.
     */
    private List<MapLocationBean> data = new ArrayList<>(); //适配器数据源(定位数据)
    private List<MapLocationBean> dataDind = new ArrayList<>(); //适配器数据源(查找数据)
    /**
     * True while the nearby list is bound and false while the keyword list is bound; setSendMapRel
     * is the only method that writes it.
     */
    private boolean isShowSend = true;//初始布局，是否为发送阶段布局
    private PoiItem poiItem; // 选中地点的信息
    /**
     * Written by the scroll listener; a downward swipe over the list collapses the panel only
     * while this is true.
     */
    private boolean recyclerViewFirst = true;//列表是否处于顶部
    /**
     * Set just before a camera move caused by choosing a row, so the next onCameraChangeFinish
     * neither re-centres the pin nor repeats the nearby search; that callback then resets it.
     */
    private boolean isItemMoveMap = false;//适配器点击切换数据源前
    private int adapterCheckedPoint = 0;// 适配器点中Item的position
    /**
     * Selects GroupchatActivity instead of PersonalChatActivity as the class of the result Intent.
     */
    private boolean isGroupTo;


    //选择性授权
    private void requestPer(Bundle savedInstanceState) {
        // All map and location setup waits for this grant; without it setLocation never runs,
        // mapView never gets onCreate, and mLocationClient stays null.
        requestRuntimePermission(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new PermissionListener() {
            @Override
            public void onGranted() { //用户同意授权
                // The Bundle travels in msg.obj so that setLocation runs later from the Handler's
                // queue instead of inside the permission callback.
                Message msg = new Message();
                msg.obj = savedInstanceState;
                handler.sendMessage(msg);

            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage("此权限为必须权限，请去设置");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Confirming asks for the permission again through the same method; cancelling
                // only closes the dialog and leaves the map uninitialized.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPer(savedInstanceState);
                        dialog.dismiss();
                    }
                });
                builder.show();

            }
        });
    }

    //返回
    @OnClick(R.id.title_left)
    void click() {
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local);
        // Must come before requestPer, because setLocation and the first location callback read
        // isReceive, lat, lon and mapExtObj.
        initIntent();
        requestPer(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapView needs every lifecycle call forwarded; its own onCreate is issued later, in
        // setLocation, after the permission is granted.
        mapView.onDestroy();
        //关闭定位
        if (mLocationClient != null) {
            // The null check covers the case where permission was never granted and setMap never
            // ran.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


    private void initIntent() {
        local = getIntent().getStringExtra("local");
        isGroupTo = getIntent().getBooleanExtra("isGroupTo", false);
        isReceive = getIntent().getBooleanExtra("isReceive", false);
        Log.d("zzz", local + "");
        // Example: a "local" JSON whose latitude is 31.2 and longitude is 121.5 replaces lat and
        // lon with those values. Receive mode needs this extra, because initView and both
        // navigation buttons read mapExtObj.
        if (local != null && !local.equals("")) {
            Gson gson = new Gson();
            mapExtObj = gson.fromJson(local, MessageMapExtObj.class);
            lat = mapExtObj.getLatitude();
            lon = mapExtObj.getLongitude();
        }
    }

    /**
     * Called only from the first location callback, so both panels keep their layout state until
     * the first fix or error arrives. In send mode the nearby list, data, is bound to the
     * RecyclerView.
     */
    private void initView() {
        if (isReceive) {//接收
            rel_receive.setVisibility(View.VISIBLE);
            rel_send.setVisibility(View.GONE);
            map_commit.setVisibility(View.GONE);
            Log.d("zzz", mapExtObj + "");
            bigTitle.setText(mapExtObj.getName() + "");
            smallTitle.setText(mapExtObj.getDistance() + " | " + mapExtObj.getDetailName());
        } else {//发送
            rel_receive.setVisibility(View.GONE);
            rel_send.setVisibility(View.VISIBLE);
            map_commit.setVisibility(View.VISIBLE);
            // meLan holds whatever the last fix set; if the first callback was a failure it is
            // still null here.
            adapter = new MapLocationAdapter(data, meLan);//添加数据源和我的蓝色坐标位置
            recyclerView.setLayoutManager(new LinearLayoutManager(LocalActivity.this));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Registers input handling for the current mode. It runs again after each adapter swap so the
     * new adapter receives the item-click listener, which also registers the other send-mode
     * listeners again.
     */
    private void initListener() {
        if (isReceive) {//接收
            goHereBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBottomSheetDialog();
                }
            });
        } else {//发送

            //发送位置完成
            map_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // poiItem is set by the nearby search (nearest result), by a row tap, or when
                    // leaving keyword search with a selected nearby row.
                    if (poiItem == null) {
                        SnackbarUtil.showSnackLong(root, "请先选择位置！");
                        return;
                    }
                    Intent intent = new Intent(LocalActivity.this, PersonalChatActivity.class);
                    if (isGroupTo) {
                        intent = new Intent(LocalActivity.this, GroupchatActivity.class);
                    }
                    MessageMapExtObj messageMapExtObj = new MessageMapExtObj();
                    int distance = poiItem.getDistance();
                    String distanceString;
                    // Example: 45 m gives "100米以内", 640 m gives "640米", and 2500 m gives "2千米",
                    // because integer division drops the remainder.
                    if (distance < 100) {
                        distanceString = "100米以内";
                    } else if (distance < 1000) {
                        distanceString = distance + "米";
                    } else {
                        distanceString = (distance / 1000) + "千米";
                    }
                    messageMapExtObj.setLatitude(poiItem.getLatLonPoint().getLatitude());
                    messageMapExtObj.setLongitude(poiItem.getLatLonPoint().getLongitude());
                    messageMapExtObj.setName(poiItem.getTitle());
                    messageMapExtObj.setDetailName(poiItem.getAdName() + poiItem.getSnippet());
                    messageMapExtObj.setDistance(distanceString);

                    // The JSON written under "location" has the same MessageMapExtObj shape that
                    // initIntent parses from the "local" extra in receive mode.
                    intent.putExtra("location", new Gson().toJson(messageMapExtObj));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });

            //键盘弹起的监听
            rel_send.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // A rise of more than 100 dp in the panel's bottom edge counts as the keyboard
                    // opening, and the panel grows to 500 dp; zero bottoms from an unlaid-out view
                    // are ignored.
                    if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > UIUtils.dip2Px(100)) {// 键盘弹起
                        rel_send.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(500)));

                    } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > UIUtils.dip2Px(100)) {// 键盘收起
                    }
                }
            });

            map_find.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enters keyword mode: the panel expands, the keyboard opens, and the list is
                    // rebound to dataDind.
                    setSendMapRel(false);
                    adapter = new MapLocationAdapter(dataDind, meLan);//添加数据源和我的蓝色坐标位置
                    recyclerView.setAdapter(adapter);
                    initListener();
                }
            });

            //滑动列表
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The cast relies on the LinearLayoutManager set in initView.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    // recyclerViewFirst is true only while row 0 is fully visible, that is, while
                    // the list is scrolled to its top.
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        recyclerViewFirst = true;
                    } else {
                        recyclerViewFirst = false;
                    }

                }
            });

            // One shared touch listener interprets vertical swipes on the panel, the search box
            // and the list alike.
            rel_send.setOnTouchListener(onTouchListener);
            mapEdit.setOnTouchListener(onTouchListener);
            recyclerView.setOnTouchListener(onTouchListener);


            //编辑框获取焦点
            mapEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rel_send.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(500)));
                }
            });

            //编辑框搜索文本改变
            mapEdit.setMapEditTextChange(new MapEdit.MapEditTextChange() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty box clears the keyword results and marks the list as at its top;
                    // any other text starts a keyword search capped at 100 results.
                    if (mapEdit.getText().equals("")) {
                        recyclerViewFirst = true;
                        dataDind.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        startSearchPoi(mapEdit.getText(), 100);
                    }
                }

                @Override
                public void cancel() {
                    // Leaves keyword mode and restores the nearby list, then moves the pin and
                    // camera to the row whose isPitch is 0. isItemMoveMap keeps that camera move
                    // from starting a new nearby search.
                    setSendMapRel(true);
                    adapter = new MapLocationAdapter(data, meLan);//添加数据源和我的蓝色坐标位置
                    recyclerView.setAdapter(adapter);
                    initListener();

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getIsPitch() == 0) {
                            poiItem = data.get(i).getPoiItem();
                            isItemMoveMap = true;
                            slicesLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());

                            // Relies on centreMarker having been created by an earlier successful
                            // fix.
                            centreMarker.remove();
                            centreMarker = aMap.addMarker(getMarkerOptions(slicesLng, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_slices))));
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(slicesLng, 16f));
                        }
                    }

                }

            });

            //适配器的点击事件
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // After the loop, p holds the index of the previously selected row, or 0 if
                    // none was marked, so that row and the tapped row are both redrawn.
                    int p = 0;
                    adapterCheckedPoint = position;
                    // The tapped position indexes whichever list is currently bound, which
                    // isShowSend identifies.
                    if (isShowSend) {
                        Log.d("zzzmap", "adapter=------1");
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getIsPitch() == 0) {
                                data.get(i).setIsPitch(1);
                                p = i;
                            }
                        }
                        data.get(position).setIsPitch(0);
                        poiItem = data.get(position).getPoiItem();
                    } else {
                        Log.d("zzzmap", "adapter=------2");

                        for (int i = 0; i < dataDind.size(); i++) {
                            if (dataDind.get(i).getIsPitch() == 0) {
                                dataDind.get(i).setIsPitch(1);
                                p = i;
                            }
                        }
                        dataDind.get(position).setIsPitch(0);
                        poiItem = dataDind.get(position).getPoiItem();
                        // Picking a keyword result collapses the panel to 271 dp and hides the
                        // keyboard, but the keyword list stays bound.
                        rel_send.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(271)));
                        mapEdit.hideSoftInputFromWindow();

                    }
                    // Must be set before the camera move below so that onCameraChangeFinish keeps
                    // this pin and skips the nearby search.
                    isItemMoveMap = true;

                    LocalActivity.this.adapter.notifyItemChanged(p);
                    LocalActivity.this.adapter.notifyItemChanged(position);

                    slicesLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());

                    centreMarker.remove();
                    centreMarker = aMap.addMarker(getMarkerOptions(slicesLng, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_slices))));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(slicesLng, 16f));
                }
            });

        }


    }

    /**
     * Detects vertical swipes from the DOWN, MOVE and UP positions. It always returns false, so
     * the touched view still runs its own handling of each event.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        private float mPosX, mPosY, mCurPosX, mCurPosY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //获取按下时的坐标
                    mPosX = event.getX();
                    mPosY = event.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    //获取移动时的坐标
                    mCurPosX = event.getX();
                    mCurPosY = event.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    //上下移动
                    if ((mCurPosY - mPosY) > 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                        if ((v.getId() == recyclerView.getId() && recyclerViewFirst) || v.getId() != recyclerView.getId()) {
                            rel_send.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(271)));
                            mapEdit.hideSoftInputFromWindow();
                        }

                    } else if ((mCurPosY - mPosY) < 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                        rel_send.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(500)));
                    }

                    break;
            }
            //返回true表示该View可以响应多个事件；
            return false;
        }
    };


    /**
     * Creates the location client in low-power mode and starts it; fixes and errors are delivered
     * to mLocationListener.
     */
    private void setMap() {
        //声明AMapLocationClient类对象
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //声明定位回调监听器
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
        //关闭单次定位
        mLocationOption.setOnceLocation(false);

    }

    /**
     * Called for each location result. Every successful fix refreshes cityCode and meLan and
     * redraws the self marker; the send-mode pin set up below is created only while centreMarker
     * is still null.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。

                    double locationType = amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    double latitude = amapLocation.getLatitude();//获取纬度
                    double longitude = amapLocation.getLongitude();//获取经度

                    cityCode = amapLocation.getCityCode();//获取城市编码

                    meLan = new LatLng(latitude, longitude);

                    if (!isReceive) {
                        if (centreMarker == null) {
                            // In send mode, the first successful fix places the pin at the device position
                            // and loads nearby places around it. The camera listener is registered
                            // before the camera moves there.
                            slicesLng = new LatLng(latitude, longitude);
                            //在地图中心添加图标
                            centreMarker = aMap.addMarker(getMarkerOptions(slicesLng, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_slices))));
                            regeocodeSearch(slicesLng.latitude, slicesLng.longitude);

                            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                                @Override
                                public void onCameraChange(CameraPosition cameraPosition) {

                                }

                                @Override
                                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                                    // When a camera stop was not caused by a row pick and the
                                    // nearby list is shown, the pin jumps to the map's on-screen
                                    // centre and the nearby places are reloaded; in keyword mode
                                    // panning changes neither.
                                    if (!isItemMoveMap) {
                                        if (isShowSend) {
                                            centreMarker.remove();
                                            slicesLng = getMapCenterPoint();
                                            centreMarker = aMap.addMarker(getMarkerOptions(slicesLng, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_slices))));
                                            regeocodeSearch(slicesLng.latitude, slicesLng.longitude);
                                        }
                                    }
                                    // Reset on every camera stop, so a row pick suppresses only
                                    // one move.
                                    isItemMoveMap = false;
                                }
                            });

                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(slicesLng, 16f));

                        }


                    }
                    // Removing the previous self marker keeps a single one on the map.
                    if (myMarker != null) {
                        myMarker.remove();
                    }
                    myMarker = aMap.addMarker(getMarkerOptions(meLan, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_tuoyuan))));
                    Log.e("Amap==经度：纬度", "locationType:" + locationType + ",latitude:");
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
                // Runs on the first non-null callback even when the fix failed, so views and
                // listeners are built exactly once. The send-mode pin and camera listener above
                // are set up by the first callback that succeeds.
                if (isfirstLocationListener) {
                    isfirstLocationListener = false;
                    initView();
                    initListener();
                }
                isfirstLocationListener = false;
            }
        }
    };

    /**
     * Runs only after the permission is granted. It gives mapView its onCreate, turns off tilt and
     * rotate gestures and starts location; in receive mode it pins lat and lon at zoom 16 without
     * waiting for a fix.
     */
    private void setLocation(@Nullable Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        UiSettings mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);

        setMap();
        if (isReceive) {
            slicesLng = new LatLng(lat, lon);
            //在地图中心添加图标
            centreMarker = aMap.addMarker(getMarkerOptions(slicesLng, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_slices))));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(slicesLng, 16f));
        }

    }

    /**
     * Created during field initialization, so it uses the Activity's thread; msg.obj carries the
     * saved-state Bundle, which may be null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = (Bundle) msg.obj;
            setLocation(bundle);
        }
    };

    /**
     * 获取地图中心点坐标
     */

    public LatLng getMapCenterPoint() {
        //获取到地图的中心点和屏幕中心点位置一致（中间小图标位置）
        int left = mapView.getLeft();
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();
        //获取屏幕中心点的坐标
        float x = mapView.getX() + ((right - left) / 2);
        float y = mapView.getY() + ((bottom - top) / 2);
        Point centerPoint = new Point((int) x, (int) y);
        //这个centerLatlng就是中心点的坐标
        return aMap.getProjection().fromScreenLocation(centerPoint);
    }


    /**
     * 给Marker设置图标
     */

    public MarkerOptions getMarkerOptions(LatLng latLng, BitmapDescriptor resource) {
        // Every pin and the self marker use these options: draggable, laid flat on the map, with
        // the given icon.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(true);//设置Marker可拖动
        markerOptions.icon(resource);
        markerOptions.setFlat(true);//设置marker平贴地图效果
        return markerOptions;
    }

    /**
     * 以当前选中位置为中心搜索周边地点
     */
    private void regeocodeSearch(Double latitude, Double longitude) {
        try {// 周边搜索
            // An empty keyword and type combined with the bound set below make this a search
            // around a point, returning at most 30 items from the first page.
            PoiSearch.Query query = new PoiSearch.Query("", "", "");
            query.setCityLimit(false);
            query.setPageSize(30);// 设置每页最多返回多少条poiitem
            query.setPageNum(0);// 设置查第一页
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onPoiSearched(PoiResult result, int i) {
                    // A null result or list leaves data, poiItem and the adapter as they were.
                    if (result == null || result.getPois() == null) {
                        return;
                    }
                    pois = result.getPois();
                    Log.d("local111", pois.size() + "    pois");
                    // List.sort needs API 24, which the RequiresApi annotation on this callback
                    // reflects; results are ordered by ascending distance.
                    pois.sort(new Comparator<PoiItem>() {
                        @Override
                        public int compare(PoiItem o1, PoiItem o2) {
                            if (o1.getDistance() > o2.getDistance())
                                return 1;
                            if (o1.getDistance() < o2.getDistance())
                                return -1;
                            return 0;
                        }
                    });
                    data.clear();
                    for (int j = 0; j < pois.size(); j++) {
                        // The nearest place is marked as selected (0) and becomes poiItem, so
                        // map_commit already has a choice before any tap.
                        MapLocationBean mapLocationBean = new MapLocationBean(j == 0 ? 0 : 1, pois.get(j));
                        data.add(mapLocationBean);
                    }
                    if (pois != null && pois.size() > 0)
                        poiItem = pois.get(0);


                    // This notifies whichever adapter is bound at that moment.
                    adapter.notifyDataSetChanged();

                }


                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {


                }
            });
            // The centre comes from the slicesLng field, not from this method's latitude and
            // longitude parameters, so callers set slicesLng first.
            LatLonPoint centerLatLonPoint = new LatLonPoint(slicesLng.latitude, slicesLng.longitude);//周边搜索就以该经纬度为中心点

            // The radius is 16000 m; the true flag asks the service to sort by distance, and the
            // callback sorts the results again locally.
            poiSearch.setBound(new PoiSearch.SearchBound(centerLatLonPoint, 16000, true));//16千米范围，按距离远近排序

            poiSearch.searchPOIAsyn();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * true gives nearby mode: keyboard hidden, search box hidden, panel at 271 dp. false gives
     * keyword mode: box shown, keyboard open, panel at 500 dp. Callers rebind the adapter
     * themselves.
     */
    public void setSendMapRel(boolean isShow) {
        if (isShow) {
            mapEdit.hideSoftInputFromWindow();
            map_find.setVisibility(View.VISIBLE);
            mapEdit.setVisibility(View.INVISIBLE);
            rel_send.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(271)));
        } else {
            mapEdit.showSoftInput();
            map_find.setVisibility(View.GONE);
            mapEdit.setVisibility(View.VISIBLE);
            rel_send.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(500)));

        }
        isShowSend = isShow;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In keyword mode, any key press returns to nearby mode the same way cancel does, and
        // false is returned without calling super, so Back does not close the screen there.
        if (!isShowSend) {
            setSendMapRel(true);
            adapter = new MapLocationAdapter(data, meLan);//添加数据源和我的蓝色坐标位置
            recyclerView.setAdapter(adapter);
            initListener();

            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getIsPitch() == 0) {
                    // The selected nearby row also becomes the poiItem to be sent.
                    poiItem = data.get(i).getPoiItem();
                    isItemMoveMap = true;
                    slicesLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());

                    centreMarker.remove();
                    centreMarker = aMap.addMarker(getMarkerOptions(slicesLng, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_slices))));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(slicesLng, 16f));
                }
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }


    }

    public void startSearchPoi(final String em, int m) {
        try {// 关键字搜索
            // The keyword search is biased to cityCode, with city limiting turned off so that
            // matches elsewhere can also return; m sets the page size.
            PoiSearch.Query query = new PoiSearch.Query(em, "", cityCode);
            query.setCityLimit(false);
            query.setPageSize(m);// 设置每页最多返回多少条poiitem
            query.setPageNum(0);// 设置查第一页
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {


                @Override
                public void onPoiSearched(PoiResult result, int i) {
                    // Results are applied only if the box still holds the query text, so a late
                    // response for an older keystroke cannot replace newer results.
                    if (result != null && result.getPois() != null && em.equals(mapEdit.getText())) {
                        ArrayList<PoiItem> poiItems = result.getPois();
                        dataDind.clear();
                        for (int j = 0; j < poiItems.size(); j++) {
                            MapLocationBean mapLocationBean = new MapLocationBean(2, poiItems.get(j));
                            dataDind.add(mapLocationBean);
                        }
                        adapter.notifyDataSetChanged();
                    }

                }


                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {


                }
            });
            poiSearch.searchPOIAsyn();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Required by GeoFenceListener; the code shown here creates no fences.
     */
    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> list, int i, String s) {

    }

    /**
     * Assigned in showBottomSheetDialog and read by dialogListener, which therefore has to run
     * after it.
     */
    private Button gaodeBtn, baiduBtn, cancle;

    private void showBottomSheetDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_chat_map, null);
        baiduBtn = (Button) view.findViewById(R.id.baiduBtn);
        gaodeBtn = (Button) view.findViewById(R.id.gaodeBtn);
        cancle = (Button) view.findViewById(R.id.cancle);

        // b records whether at least one of the two map apps is installed; if neither is, a toast
        // is shown and no dialog opens.
        boolean b = false;
        if (isInstallApk(this, "com.autonavi.minimap")) {
            gaodeBtn.setVisibility(View.VISIBLE);
            b = true;
        } else {
            gaodeBtn.setVisibility(View.GONE);
        }
        if (isInstallApk(this, "com.baidu.BaiduMap")) {
            baiduBtn.setVisibility(View.VISIBLE);
            b = true;
        } else {
            baiduBtn.setVisibility(View.GONE);

        }

        if (!b) {
            Toast.makeText(this, "您并未安装百度或高德地图，请下载后再试", Toast.LENGTH_LONG).show();
            return;
        }

        dialog.setContentView(view);
        // Clears the background of the sheet's container so the inflated layout's own background
        // shows; a failure here is only logged.
        try {
            ((ViewGroup) view.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialogListener(dialog);
    }

    private void dialogListener(final BottomSheetDialog dialog) {
        //执行与高德地图实现跳转
        gaodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation URI carries the URL-encoded place name and the received lat and
                // lon. A malformed URI is caught silently, and the dialog closes either way.
                try {
                    //移动APP调起高德地图导航功能
                    Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + "&poiname=" + Uri.encode(mapExtObj.getName()) + "&lat="
                            + lat + "&lon=" + lon + "&dev=0");
                    startActivity(intent);
                } catch (URISyntaxException e) {
                }
                dialog.dismiss();
            }
        });

        //执行与百度地图跳转
        baiduBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a driving-direction intent URI for the Baidu Map package to the received
                // lat and lon; a parse failure is logged, and the dialog still closes.
                try {
                    //移动APP调起Android百度地图方式举例
                    Intent intent = Intent.getIntent("intent://map/direction?" + "destination=latlng:" + lat
                            + "," + lon + "|name:" + Uri.encode(mapExtObj.getName()) + "&mode=driving&" + "region=&" + "src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    startActivity(intent); //启动调用
                } catch (URISyntaxException e) {
                    Log.e("intent", e.getMessage());
                }
                dialog.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    //判断是否安装指定名称的apk 百度的是 com.baidu.BaiduMap 高德的是com.autonavi.minimap
    public static boolean isInstallApk(Context context, String pageName) {
        // Walks every installed package looking for an exact package-name match; it returns false
        // when no package matches.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equals(pageName)) {
                return true;
            }
        }
        return false;
    }

}

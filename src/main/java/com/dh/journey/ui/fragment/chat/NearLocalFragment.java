/*
 * Lets the user pick a nearby place, or choose none, and posts the choice to the "RoadLogMain"
 * bus. When the requested permissions are granted, each location update is stored and starts a POI
 * search within 2000 metres of it, and typing in the search field runs a keyword search around the
 * same point. Every search result rebuilds localEntities as a placeholder row at index 0 followed
 * by the returned places. Tapping a row sets postion and redraws the list to move the checkmark.
 * Submit posts "nearLocalBack" with the chosen place, or "nearLocalRemove" when nothing is chosen,
 * and the back button and back press also post "nearLocalRemove".
 */
package com.dh.journey.ui.fragment.chat;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseFragment;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.listener.PermissionListener;
import com.dh.journey.model.chat.NearLocalEntity;
import com.dh.journey.model.rxjava.RxMoments;
import com.dh.journey.util.LocalUtils;

import java.util.ArrayList;
import java.util.List;

public class NearLocalFragment extends BaseFragment implements FragmentBackHandler {


    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.search_local)
    EditText mSearchLocal;
    @BindView(R.id.content)
    RecyclerView mContent;

    View rootView;
    LocalAdapter localAdapter;
    List<NearLocalEntity> localEntities;
    /**
     * The latest location fix; it stays null until the first fix arrives, and searches are skipped
     * until then.
     */
    AMapLocation aaMapLocation;
    /**
     * The adapter position of the selected row, or -1 for none; each new search result resets it
     * to -1.
     */
    int postion = -1;
    @BindView(R.id.cancle)
    ImageView mCancle;
    @BindView(R.id.submit)
    TextView mSubmit;

    public static NearLocalFragment newInstance() {

        return new NearLocalFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is reused if the fragment's view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_nearlocal, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initListener, because initListener attaches a click listener to
        // the adapter that initView creates.
        initView();
        initLocal();
        initListener();
    }

    private void initView() {
        mTitle.setText("附近位置");
        localEntities = new ArrayList<>();
        localAdapter = new LocalAdapter(localEntities);
        mContent.setLayoutManager(new LinearLayoutManager(mActivity));
        mContent.setAdapter(localAdapter);

    }

    private void initListener() {
        mSearchLocal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new asynchronous search; each result clears the list, so
                // whichever reply arrives last is what is shown.
                initSearch(s.toString());
            }
        });
        localAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
                // Row 0 is the placeholder entry, so selecting it gives postion 0, not -1.
                NearLocalFragment.this.postion = postion;
                localAdapter.notifyDataSetChanged();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, only the remove message is posted; the following transfer
                // call does nothing because postion is -1.
                if(postion==-1){
                    RxMoments rxMoments = new RxMoments();
                    rxMoments.setTransfer("nearLocalRemove");
                    RxFlowableBus.getInstance().post("RoadLogMain", rxMoments);
                }
                transfer();
            }
        });

    }

    private void transfer() {
        // The coordinates are those of the device's fix, not of the chosen place: a fix at
        // longitude 120.1 and latitude 30.2 gives "120.1,30.2".
        if(postion>-1&&localEntities.size()>0) {
            RxMoments rxMoments = new RxMoments();
            RxMoments.LocalBean localBean = new RxMoments.LocalBean();
            localBean.setAddress(localEntities.get(postion).getDetialAddress());
            localBean.setTitle(localEntities.get(postion).getTitle());
            localBean.setCoordinates(aaMapLocation.getLongitude()+","+aaMapLocation.getLatitude());
            rxMoments.setLocalBean(localBean);
            rxMoments.setTransfer("nearLocalBack");
            RxFlowableBus.getInstance().post("RoadLogMain", rxMoments);
        }
    }

    PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            // Only result code 1000 is handled; any other code leaves the list and selection as
            // they were.
            if (i == 1000) {
                if (poiResult != null && poiResult.getQuery() != null) {
                    localEntities.clear();
                    postion = -1;
                    // An empty entity is inserted at index 0 to fill the placeholder row that
                    // convert draws at adapter position 0.
                    localEntities.add(new NearLocalEntity());
                    List<PoiItem> pois = poiResult.getPois();
                    for (int j = 0; j < pois.size(); j++) {
                        NearLocalEntity nearLocalEntity = new NearLocalEntity();
                        // The checked value set here is not what draws the checkmark; convert
                        // compares each row's position with postion instead.
                        nearLocalEntity.setChecked(-1);
                        nearLocalEntity.setTitle(pois.get(j).getTitle());
                        nearLocalEntity.setDetialAddress(pois.get(j).getSnippet());
                        localEntities.add(nearLocalEntity);
                    }
                    localAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };


    private void initSearch(String local) {
        // No location yet (not obtained or permission denied)
        if (aaMapLocation == null) {
            return;
        }
        // The keyword is the only filter, since type and city are empty; an empty keyword from a
        // location update searches the whole area.
        PoiSearch.Query query = new PoiSearch.Query(local, "", "");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(mActivity, query);
        // The search circle is centred on the latest fix and has a 2000-metre radius.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(aaMapLocation.getLatitude(), aaMapLocation.getLongitude()), 2000));//设置周边搜索的中心点以及区域
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        poiSearch.searchPOIAsyn();//异步搜索

    }

    /**
     * Draws the placeholder row at position 0 and a title, address and checkmark row at every
     * other position.
     */
    class LocalAdapter extends BaseQuickAdapter<NearLocalEntity, BaseViewHolder> {

        public LocalAdapter(@Nullable List<NearLocalEntity> data) {
            super(R.layout.item_near_local, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NearLocalEntity item) {
            // The list has no header, so the adapter position equals the index in localEntities.
            int adapterPosition = helper.getAdapterPosition();
            if (adapterPosition==0) {
                helper.getView(R.id.unshow_local).setVisibility(View.VISIBLE);
                helper.getView(R.id.title).setVisibility(View.GONE);
                helper.getView(R.id.address_detial).setVisibility(View.GONE);
                helper.getView(R.id.iv_select).setVisibility(View.GONE);

            } else {
                helper.getView(R.id.unshow_local).setVisibility(View.GONE);
                helper.getView(R.id.title).setVisibility(View.VISIBLE);
                helper.getView(R.id.address_detial).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
            }

            if (item != null && item.getTitle() != null) {
                helper.setText(R.id.title, item.getTitle());
            } else {
                helper.setText(R.id.title, "");
            }

            if (item != null && item.getDetialAddress() != null) {
                helper.setText(R.id.address_detial, item.getDetialAddress());
            } else {
                helper.setText(R.id.address_detial, "");
            }

            if (item != null) {
                // This overrides the visibility set above: only the row at postion keeps its
                // checkmark, so with postion 3 only the fourth row shows it, and with postion 0
                // the placeholder row shows it.
                if (adapterPosition == postion) {
                    helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_select).setVisibility(View.GONE);
                }
            }
        }
    }

    private void initLocal() {
        // Location starts only after all five permissions are granted; on denial nothing happens,
        // so the location stays null and typing runs no searches.
        requestRuntimePermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        LocalUtils.getLocal(new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation aMapLocation) {
                                // Each fix replaces the previous one and reruns an empty-keyword
                                // search. This replaces any typed results and clears postion when
                                // the list is rebuilt.
                                aaMapLocation = aMapLocation;
                                initSearch("");
                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {

                    }
                });
    }

    /**
     * The back button sends the same remove message as a system back press.
     */
    @OnClick(R.id.btn_back)
    void clickBack() {
        RxMoments rxMoments = new RxMoments();
        rxMoments.setTransfer("nearLocalRemove");
        RxFlowableBus.getInstance().post("RoadLogMain", rxMoments);
    }

    @Override
    public boolean onBackPressed() {
        RxMoments rxMoments = new RxMoments();
        rxMoments.setTransfer("nearLocalRemove");
        RxFlowableBus.getInstance().post("RoadLogMain", rxMoments);
        return true;
    }
}

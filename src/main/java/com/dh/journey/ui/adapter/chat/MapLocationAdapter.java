/*
 * Lists nearby points of interest, each with its title, a pick mark, and a line giving its
 * distance from the user's position plus area name and snippet. The distance comes from
 * calculateLineDistance, which works from the straight chord between two points on a sphere.
 */
package com.dh.journey.ui.adapter.chat;

import android.support.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.model.chat.MapLocationBean;

import java.util.List;

public class MapLocationAdapter extends BaseQuickAdapter<MapLocationBean,BaseViewHolder> {

    private LatLng meLan;
    public MapLocationAdapter(@Nullable List<MapLocationBean> data, LatLng meLan) {
        super(R.layout.item_maplocation, data);
        this.meLan = meLan;
    }

    @Override
    protected void convert(BaseViewHolder helper, MapLocationBean item) {
        helper.setText(R.id.title,item.getPoiItem().getTitle());
        // A positive isPitch hides map_check; zero or less shows it.
        if(item.getIsPitch() > 0){
            helper.setVisible(R.id.map_check,false);
        }else{
            helper.setVisible(R.id.map_check,true);
        }
        LatLng merLan = new LatLng(item.getPoiItem().getLatLonPoint().getLatitude(),item.getPoiItem().getLatLonPoint().getLongitude());
        // Distance is cut to whole metres. Under 100 reads as within 100 m, 100 to 999 as metres,
        // and 2500 becomes 2 km by integer division.
        Long distance = Double.valueOf(calculateLineDistance(meLan,merLan)).longValue();
        String content = "";
        if(distance < 100){
            content = "100米以内";
        }else if(distance < 1000){
            content = distance+"米";
        }else{
            content = distance/1000+"千米";
        }
        helper.setText(R.id.content,content+"｜"+item.getPoiItem().getAdName()+item.getPoiItem().getSnippet());
    }


    /**
     * Returns 0 for a null point, which the row then shows as within 100 m. Both points become
     * unit vectors and d is the chord between them. asin(d / 2) is half the central angle, and
     * half the angle times the diameter gives the arc length in metres.
     */
    public static double calculateLineDistance(LatLng point1, LatLng point2) {
        if(point1 == null || point2 == null) {
            return 0;
        }

        double lon1 = 0.01745329251994329 * point1.longitude;
        double lat1 = 0.01745329251994329 * point1.latitude;
        double lon2 = 0.01745329251994329 * point2.longitude;
        double lat2 = 0.01745329251994329 * point2.latitude;

        double x1 = Math.cos(lon1) * Math.cos(lat1);
        double y1 = Math.cos(lat1) * Math.sin(lon1);
        double z1 = Math.sin(lat1);

        double x2 = Math.cos(lon2) * Math.cos(lat2);
        double y2 = Math.cos(lat2) * Math.sin(lon2);
        double z2 = Math.sin(lat2);

        double d = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) + (z1 - z2) * (z1 - z2));

        double theta = Math.asin(d / 2.0);

        //地球直径（米）
        return theta * 1.27420015798544E07;
    }
}

/*
 * Pairs an AMap search-SDK PoiItem with an int isPitch, set either through the constructor or the
 * setters. toString prints both and relies on PoiItem's own toString for the item.
 */
package com.dh.journey.model.chat;

import com.amap.api.services.core.PoiItem;

public class MapLocationBean {
    /**
     * With the no-arg constructor, isPitch starts at 0 and poiItem at null.
     */
    private int isPitch;
    private PoiItem poiItem;
    public MapLocationBean() {
        // An explicit call to Object's constructor, the same as the implicit one.
        super();
    }
    public MapLocationBean(int isPitch, PoiItem poiItem) {
        super();
        this.isPitch = isPitch;
        this.poiItem = poiItem;
    }
    public int getIsPitch() {
        return isPitch;
    }
    public void setIsPitch(int isPitch) {
        this.isPitch = isPitch;
    }
    public PoiItem getPoiItem() {
        return poiItem;
    }
    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }
    @Override
    public String toString() {
        return "MapLocationBean{isPitch=" + isPitch + ", poiItem=" + poiItem + "}";
    }
}

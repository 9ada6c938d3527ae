/*
 * Carries a picked place as two text names, a distance string and a latitude/longitude pair, with
 * no logic beyond getters and setters.
 */
package com.dh.journey.model.chat;

/**
 * A location message's place, stored as JSON in extMsg.
 */
public class MessageMapExtObj {
    private String name;
    private String detailName;
    /**
     * Kept as text, so no unit or number check happens here.
     */
    private String distance;
    /**
     * Both coordinates default to 0.0 when unset, so an unfilled place reads as 0,0.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}

/*
 * Builds server base addresses. All three base readers use the same journey.server system
 * property, so setting it points API, IM and shop calls at one host.
 */
package com.dh.journey.net;

/**
 * 地址
 */
public class Api implements ApiStores {

    public static String getBaseHost() {
        return System.getProperty("journey.server", "http://api.journey.example:8080") + "/road-web-api/";
    }
    public static String getBaseIm() {
       return System.getProperty("journey.server", "http://web.journey.example:30024") + "/";
    }

    /**
     * Appends im/authToken to the API base path.
     */
    public static String getIMAuthToken() {
        return getBaseHost() + "im/authToken";
    }

    public static String getBaseShop() {
        return System.getProperty("journey.server", "http://mall.journey.example:8083");
    }
}

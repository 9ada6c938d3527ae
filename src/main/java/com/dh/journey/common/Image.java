/*
 * Caches the image address prefix in memory, reading it from ConfigSPHelper on first use; the
 * setter writes to the preferences first and then to the cache.
 */
package com.dh.journey.common;

import com.dh.journey.db.ConfigSPHelper;

public class Image {
    private static String imgPre;

    public static String getImgPre() {
        if (imgPre == null) {
            imgPre = ConfigSPHelper.getInstance().getImageAddress();
        }
        return imgPre;
    }

    public static void setImgPre(String imgPre) {
        ConfigSPHelper.getInstance().setImageAddress(imgPre);
        Image.imgPre = imgPre;
    }
}

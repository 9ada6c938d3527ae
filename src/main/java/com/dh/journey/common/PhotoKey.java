/*
 * Holds a single shared string constant, the key named for a preview photo index.
 */
package com.dh.journey.common;

public class PhotoKey {
    public static final String PREVIEW_PHOTO_INDEX = "preview_photo_key";
}

/* Stand-in for EasyPhotos (photo picker): the picker's current selection (the real library is not served here). */
package com.huantansheng.easyphotos.result;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class Result {
    /**
     * Filled while picking; after the picker closes it holds what was returned.
     */
    public static final ArrayList<Photo> photos = new ArrayList<>();

    public static void removeAll() {
        photos.clear();
    }
}

/*
 * Mutable page model for the image viewer, filled through setters. The type value decides which
 * URL fields a page uses, and toString prints every field including the id.
 */
package com.belrovio.bean;

/**
 * 图片浏览器中的一页。type 2 为图片（photoUrl），3 为视频（url 为视频地址，photoThumbUrl 为封面），
 * 其它为普通图片。
 */
public class PhotoAlbum {
    /**
     * Written by setId and read only by toString in this class.
     */
    private long id;
    private int type;
    private String url;
    private String photoUrl;
    private String photoThumbUrl;

    public PhotoAlbum() {
    }

    /**
     * Only url is set here; type keeps its default 0, which falls under the ordinary-image case.
     */
    public PhotoAlbum(String url) {
        this.url = url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoThumbUrl() {
        return photoThumbUrl;
    }

    public void setPhotoThumbUrl(String photoThumbUrl) {
        this.photoThumbUrl = photoThumbUrl;
    }

    @Override
    public String toString() {
        return "PhotoAlbum{id=" + id + ", type=" + type + ", url='" + url + "', photoUrl='" + photoUrl
                + "', photoThumbUrl='" + photoThumbUrl + "'}";
    }
}

package com.evratix.baseproject.impl.photoselector;

import com.bumptech.glide.load.model.GlideUrl;

import java.io.Serializable;

/**
 * A picture to preview: its address, its file id and where its thumbnail sat on the screen.
 */
public class ImageBean implements Serializable {
    public int imageViewX;
    public int imageViewY;
    public String imgUrl;
    public long storage_id;
    /** the address as the image loader caches it (not carried to another screen) */
    public transient GlideUrl listCacheUrl;

    /**
     * The field is transient, so after the bean is serialized to another screen listCacheUrl is
     * null there.
     */
    public void setListCacheUrl(GlideUrl listCacheUrl) {
        this.listCacheUrl = listCacheUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

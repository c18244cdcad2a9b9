package com.evratix.baseproject.impl.photoselector;

import java.io.Serializable;

/**
 * A picture to preview: its address, its file id and where its thumbnail sat on the screen.
 */
public class ImageBean implements Serializable {
    public int imageViewX;
    public int imageViewY;
    public String imgUrl;
    public long storage_id;
}

/*
 * Loads banner images into ImageViews with Glide as bitmaps, showing adv_img_default while loading
 * and shape_default_image on error. One overload passes the path straight to Glide; the other
 * reads the file into bytes first.
 */
package com.evratix.thinksnsplus.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.us.bt200.R;
import com.youth.banner.loader.ImageLoader;
import com.evratix.common.utils.ConvertUtils;

public class BannerImageLoaderUtil extends ImageLoader {
    private static final long serialVersionUID = 4346287432534848693L;

    @Override
    public void displayImage(final Context context, final Object path, ImageView imageView) {
        // The path object is cast to String, so any other type throws ClassCastException.
        String file = (String) path;
        Glide.with(context).asBitmap().load(file).placeholder(R.mipmap.adv_img_default).error(R.drawable.shape_default_image).into(imageView);
    }

    @Override
    public void displayImage(Context context, String filePath, ImageView imageView) {
        byte[] bytes = ConvertUtils.file2Bytes(filePath);
        // When ConvertUtils cannot read the file, the ImageView is left untouched.
        if (bytes == null) {
            return;
        }
        Glide.with(context).asBitmap().load(bytes).placeholder(R.mipmap.adv_img_default).error(R.drawable.shape_default_image).into(imageView);

    }

}

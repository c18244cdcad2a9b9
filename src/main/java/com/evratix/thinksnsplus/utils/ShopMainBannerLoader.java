/*
 * Binds each banner page by loading its advert's first picture with Glide, a placeholder shape
 * showing until it arrives.
 */
package com.evratix.thinksnsplus.utils;

import com.bumptech.glide.Glide;
import com.renvenix.data.beans.AdBean;
import com.us.bt200.R;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * The shop's banner pages: the first picture of each advert.
 */
public class ShopMainBannerLoader extends BannerImageAdapter<AdBean.Advertising> {
    public ShopMainBannerLoader(List<AdBean.Advertising> adverts) {
        super(adverts);
    }

    @Override
    public void onBindView(BannerImageHolder holder, AdBean.Advertising advert, int position, int size) {
        // An advert whose picture list is null or empty loads null, so the page keeps showing the
        // placeholder.
        String img = advert.getImg() == null || advert.getImg().isEmpty() ? null : advert.getImg().get(0);
        Glide.with(holder.imageView).load(img).placeholder(R.drawable.shape_default_image).into(holder.imageView);
    }
}

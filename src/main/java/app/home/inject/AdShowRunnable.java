/*
 * Decides whether to show a home-screen advert dialog, and shows it. run reads the first advert in
 * the list, checks that it has an image and that enough time has passed since the stored show
 * time, then loads the first image as a Drawable through AdAndProductHelper. The load callback
 * hands the Drawable to showAdvert, which builds the dialog on the thread pool. Clicking the
 * dialog opens the advert URL in CustomWEBActivity and records a click statistic.
 */
package app.home.inject;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.renvenix.data.beans.AdBean;
import com.evratix.baseproject.statistics.MessageBean;
import com.evratix.baseproject.statistics.StatisticsUtils;
import com.evratix.baseproject.widget.dialog.AdvertDialog;
import com.evratix.common.utils.SharePreferenceUtils;
import com.evratix.thinksnsplus.modules.home.HomeFragment;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;
import com.evratix.thinksnsplus.utils.AdAndProductHelper;

import common.thread.ThreadPoolHelper;
import app.core.storage.prefs.PreferenceHelper;

import java.util.List;

public class AdShowRunnable implements Runnable {
    public final HomeFragment.AdvertCallback owner;

    /**
     * Raw list; run casts its first element to AdBean.Advertising, so an element of any other type
     * throws ClassCastException.
     */
    public final List advertisings;

    /**
     * Last show time; 0 means never shown, which skips the interval check.
     */
    public final long oldTime;

    public final long now;

    public AdShowRunnable(final HomeFragment.AdvertCallback owner, final List advertisings, final long oldTime, final long now) {
        super();
        this.owner = owner;
        this.advertisings = advertisings;
        this.oldTime = oldTime;
        this.now = now;
    }

    /**
     * The time saved after showing is the now value that run compared against, not the clock at
     * show time.
     */
    private void showAdvert(AdBean.Advertising advertising, long now, Drawable drawable) {
        ThreadPoolHelper.Companion.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdvertDialog advertDialog = new AdvertDialog(drawable, new AdvertDialog.OnAdvertClickListener() {
                    @Override
                    public void onClick() {
                        // The serial number is read from preferences at click time and passed to
                        // the web activity together with the advert URL and route type.
                        String serialNoCache = PreferenceHelper.getInstance(owner.homeFragment.getContext()).getString("serialNo");
                        CustomWEBActivity.start(HomeFragment.accessActivity(owner.homeFragment), advertising.getUrl(), serialNoCache, advertising.getRoute_type());
                        MessageBean messageBean = new MessageBean();
                        messageBean.setName(serialNoCache);
                        StatisticsUtils.click("key_shop_dialog_ad");
                    }
                });

                // The dialog is shown, and the show time saved, only while the fragment is still
                // added and its state not saved (the app left); otherwise the next check uses the old time.
                if (owner.homeFragment.isAdded() && !owner.homeFragment.getParentFragmentManager().isStateSaved()) {
                    advertDialog.show(owner.homeFragment.getParentFragmentManager(), "advert");
                    SharePreferenceUtils.saveLong(HomeFragment.accessContext(owner.homeFragment), "banner_time_span", now);
                }
            }
        });
    }

    /**
     * Run advert
     * <p>
     * 处理广告显示
     */
    public void run() {
        // An empty list throws IndexOutOfBoundsException here; only the first advert is ever
        // considered.
        AdBean.Advertising tempAdvert = (AdBean.Advertising) advertisings.get(0);
        if (tempAdvert != null && tempAdvert.getImg() != null && tempAdvert.getImg().size() > 0) {
            // timing is scaled by 1000 before comparing. With timing 30 and oldTime 100000, a now
            // of 130001 shows the advert but 130000 does not, because the test is strictly
            // greater.
            if (oldTime == 0 || (now - oldTime) > tempAdvert.getTiming() * 1000L) {
                String imageUrl = tempAdvert.getImg().get(0);
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the check passes.
                Context context = owner.homeFragment.requireContext();
                AdAndProductHelper.INSTANCE.getDrawable(context, imageUrl, (Drawable result) -> {
                    showAdvert(tempAdvert, now, result);
                    return null;
                });
            }
        }
    }
}

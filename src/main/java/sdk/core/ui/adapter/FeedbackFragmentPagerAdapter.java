package sdk.core.ui.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pager adapter of a screen's fixed pages, all kept in the fragment manager.
 */
public abstract class FeedbackFragmentPagerAdapter extends FragmentPagerAdapter {
    public FeedbackFragmentPagerAdapter(FragmentManager fm) {
        // The one-argument form keeps the set-user-visible-hint behaviour for off-screen pages.
        super(fm);
    }
}

/*
 * A horizontal bar with an image slot on the left and a row of text tabs filling the remaining
 * width, tied to a ViewPager in both directions. initTabView builds one TextView per title.
 * Tapping a tab moves the pager to that tab's index and then tells the optional click listener. A
 * page-change listener on the pager marks the matching tab selected, and the tab_text colour state
 * list turns each tab's selected state into its colour. The tab count is simply the number of
 * children in the inner row.
 */
package com.evratix.baseproject.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.us.bt200.R;

import java.util.List;

/**
 * A row of tabs over a ViewPager, with an optional image on its left: a tab shows its page, and
 * the shown page's tab is selected.
 */
public class TabSelectView extends LinearLayout {
    private final ImageView left;
    private final LinearLayout tabs;
    private TabClickListener tabClickListener;

    public TabSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new ImageView(context);
        addView(left);
        tabs = new LinearLayout(context);
        tabs.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives the tab row all the width the image leaves, and its CENTER
        // gravity centres the tabs within it.
        addView(tabs, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** One tab per title, each showing its page of the pager. */
    public void initTabView(ViewPager pager, List<String> titles, int spacing) {
        // Clearing first means a second call replaces the old tabs instead of appending to them.
        tabs.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            // A copy of the loop index, because the click lambda needs an effectively final value.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
            // Half the spacing on each side puts the full spacing between neighbouring tabs; 20
            // gives 10 + 10.
            tab.setPadding(spacing / 2, 0, spacing / 2, 0);
            tab.setOnClickListener(v -> {
                pager.setCurrentItem(position);
                if (tabClickListener != null) {
                    tabClickListener.tabClickListener(position);
                }
            });
            tabs.addView(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the pager's current page right away, since onPageSelected fires only on later page
        // changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Exactly the tab at position is selected; a position outside 0 to count - 1 leaves
            // every tab unselected.
            tabs.getChildAt(i).setSelected(i == position);
        }
    }

    public int getTabCount() {
        return tabs.getChildCount();
    }

    /** The image on the left; 0 shows none. */
    public void setLeftImg(int resId) {
        left.setImageResource(resId);
        // GONE for 0 also hands the image's width to the tab row.
        left.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public void setTabClickListener(TabClickListener listener) {
        tabClickListener = listener;
    }

    public interface TabClickListener {
        void tabClickListener(int position);
    }
}

package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for zhy's TagFlowLayout (com.zhy:flowlayout-lib, not served): a flow of the adapter's
 * tags; a tap on one goes to the tag click listener.
 */
public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnChanged(this::makeTags);
        makeTags();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void makeTags() {
        removeAllViews();
        TagAdapter tags = adapter;
        for (int i = 0; i < tags.getCount(); i++) {
            // Views are added bare, with no selection; the library wraps each in a checkable
            // TagView and passes that wrapper to the listener.
            View tag = tags.getView(this, i, tags.getItem(i));
            int position = i;
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
    }
}

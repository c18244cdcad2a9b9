// Stand-in for the link-builder library's Link (a fork with link metadata), which no registry
// serves: a link's text or pattern and its look and actions, written from its callers.
package com.klinker.android.link_builder;

import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class Link {
    public final String text;
    public final Pattern pattern;
    public int textColor, textColorOfHighlightedLink;
    public float highlightAlpha;
    public boolean underlined = true;
    public LinkMetadata linkMetadata;
    public Function1<String, Unit> onClickListener, onLongClickListener;

    public Link(String text) {
        this.text = text;
        this.pattern = null;
    }

    public Link(Pattern pattern) {
        this.text = null;
        this.pattern = pattern;
    }

    public Link setTextColor(int color) {
        textColor = color;
        return this;
    }

    public Link setTextColorOfHighlightedLink(int color) {
        textColorOfHighlightedLink = color;
        return this;
    }

    public Link setHighlightAlpha(float alpha) {
        highlightAlpha = alpha;
        return this;
    }

    public Link setUnderlined(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public Link setLinkMetadata(LinkMetadata metadata) {
        linkMetadata = metadata;
        return this;
    }

    public Link setOnClickListener(Function1<String, Unit> listener) {
        onClickListener = listener;
        return this;
    }

    public Link setOnLongClickListener(Function1<String, Unit> listener) {
        onLongClickListener = listener;
        return this;
    }
}

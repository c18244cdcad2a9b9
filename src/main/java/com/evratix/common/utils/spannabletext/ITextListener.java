package com.evratix.common.utils.spannabletext;

/**
 * Told which linked phrase was tapped, by the value paired with it.
 */
public interface ITextListener {
    /**
     * content is the value paired with the tapped phrase, not the phrase itself.
     */
    void onClickText(String content);
}

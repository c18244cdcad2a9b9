package com.evratix.baseproject.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares through the system's share sheet.
 */
public class SystemShareUtil {
    /** Offers the text to the apps that take plain text, under the sheet's title. */
    public static void shareText(Activity activity, String text, String title) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser shows every time, even when the user has a default app for plain text.
        activity.startActivity(Intent.createChooser(send, title));
    }
}

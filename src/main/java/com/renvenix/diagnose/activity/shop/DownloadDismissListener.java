/*
 * Runs the download held by a SoftDownloadListener once the message from its onWifi callback is
 * dismissed, then finishes the host activity with RESULT_OK through the fragment.
 */
package com.renvenix.diagnose.activity.shop;

import android.content.DialogInterface;

public class DownloadDismissListener implements DialogInterface.OnDismissListener {
    public final SoftDownloadListener downloadListener;

    public DownloadDismissListener(final SoftDownloadListener downloadListener){
        this.downloadListener = downloadListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SoftDownloadListener.runDownload(downloadListener);
        downloadListener.fragment.finishWithResult();
    }
}

/*
 * Handles the network-check callbacks from startSoftDownload for one package and serial. If
 * allowed, it downloads the package (or starts a general upgrade for that serial when allDownload
 * is false). On Wi-Fi it shows a warning whose dismissal downloads through
 * DownloadDismissListener. Every path ends with finishWithResult closing the activity with
 * RESULT_OK.
 */
package com.renvenix.diagnose.activity.shop;

import com.renvenix.diagnose.module.icon.CarIcon;
import com.us.bt200.R;
import com.evratix.common.mysnackbar.Prompt;
import com.evratix.thinksnsplus.utils.AutoDownloadManager;
import com.evratix.thinksnsplus.widget.popwindow.NetWorkWarnPopupWindow;

public class SoftDownloadListener implements NetWorkWarnPopupWindow.OnAllowToGoListener {
    public final SoftDetailFragment fragment;
    public final String sn;
    public final CarIcon carIcon;

    public SoftDownloadListener(final SoftDetailFragment fragment, final String sn,
                                  final CarIcon carIcon) {
        this.fragment = fragment;
        this.sn = sn;
        this.carIcon = carIcon;
    }



    /**
     * Static entry so DownloadDismissListener can run the private download step.
     */
    public static void runDownload(SoftDownloadListener listener){
        listener.downloadSoft();
    }

    private void downloadSoft() {
        // A null carIcon skips the download, but callers still finish the activity.
        if (carIcon != null) {
            AutoDownloadManager.getInstance(fragment.getHostActivity()).downSoft(carIcon, sn);
        }
    }

    @Override
    public void onAllowToGo(boolean allDownload) {
        if (allDownload) {
            downloadSoft();
        } else {
            // When not limited to this package, AutoDownloadManager starts an upgrade for the
            // serial, with an empty second argument.
            AutoDownloadManager.getInstance(fragment.getHostActivity()).startUpgrade(sn, "");
        }
        fragment.finishWithResult();
    }

    @Override
    public void onClose() {
        fragment.finishWithResult();
    }

    @Override
    public void onWifi() {
        fragment.showSnackMessage(fragment.getString(R.string.warn_for_download_by_wifi), Prompt.DONE,
                new DownloadDismissListener(this));
    }
}

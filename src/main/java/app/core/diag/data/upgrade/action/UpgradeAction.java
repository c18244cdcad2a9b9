package app.core.diag.data.upgrade.action;

import android.content.Context;

/**
 * The server calls of a software upgrade (AutoDownloadManager only keeps one).
 */
public class UpgradeAction {
    /**
     * The context is not kept; the action holds no state.
     */
    public UpgradeAction(Context context) {
    }
}

package com.renvenix.diagnose.Activity.downloadsoft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.diagnose.utils.download.SoftDownloadManager;
import com.us.bt200.R;

import app.core.storage.prefs.PreferenceHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Downloads the vehicle software "softPackageID" of the phone's serial number; on success it
 * gives RESULT_OK with the package as "s_p_id", else it tells the failure and gives
 * RESULT_CANCELED when closed.
 */
public class DiagSoftDownloadActvitiy extends Activity {
    private Disposable download;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.downloading);
        setContentView(text);
        String softPackageId = getIntent().getStringExtra("softPackageID");
        String serialNo = PreferenceHelper.getInstance(this).getString("serialNo");
        // Callbacks run on the main thread because they touch the view and finish the activity. A
        // failure only changes the text and sets no result, so leaving gives RESULT_CANCELED.
        download = SoftDownloadManager.getInstance(this).download(serialNo, softPackageId, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // The id is handed back so the caller knows which package arrived.
                    setResult(RESULT_OK, new Intent().putExtra("s_p_id", softPackageId));
                    finish();
                }, e -> text.setText(R.string.download_failed));
    }

    @Override
    protected void onDestroy() {
        // Stops the callbacks from reaching a destroyed activity.
        download.dispose();
        super.onDestroy();
    }
}

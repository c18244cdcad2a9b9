/*
 * Wires the fragment's "next" button to its onClick method, and detaches it again in unbind. The
 * click listener is debounced, which adds to the fragment's own FastClickUtil check. Calling
 * unbind a second time is an error because the target reference has already been cleared.
 */
package com.renvenix.diagnose.activity.installdevice;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.us.bt200.R;

public class InstallDeviceFragment_ViewBinding implements Unbinder {
    private InstallDeviceFragment target;

    private View installDeviceNextView;

    @UiThread
    public InstallDeviceFragment_ViewBinding(final InstallDeviceFragment target, View source) {
        this.target = target;

        View view;
        // Throws when the layout has no view with this id, so the layout must contain
        // install_device_next.
        view = Utils.findRequiredView(source, R.id.install_device_next, "method 'onClick'");
        installDeviceNextView = view;
        // Further clicks are ignored until the listener re-enables itself on the main thread, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        InstallDeviceFragment target = this.target;
        // The null check makes a repeated unbind fail loudly instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener stops clicks from reaching a fragment whose bindings were cleared.
        installDeviceNextView.setOnClickListener(null);
        installDeviceNextView = null;
    }
}

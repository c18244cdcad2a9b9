package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.core.Observable;

/**
 * Stand-in for the RxPermissions library (not served by the registry): whether a runtime
 * permission is granted, and a request that asks the system and reports the grant state.
 */
public class RxPermissions {
    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permission, then reports whether it is granted. */
    public Observable<Boolean> request(String permission) {
        if (!isGranted(permission)) {
            fragment.requireActivity().requestPermissions(new String[]{permission}, 0);
        }
        // Emits the grant state at once, not after the user answers as RxPermissions does.
        return Observable.fromCallable(() -> isGranted(permission));
    }
}

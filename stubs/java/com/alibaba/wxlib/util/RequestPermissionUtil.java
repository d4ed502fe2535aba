// Stand-in for the IM SDK's permission helper: asks for storage read permission from a fragment;
// the fragment hands the answer back through onRequestPermissionsResult (this stand-in's chat
// screen does).
package com.alibaba.wxlib.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public final class RequestPermissionUtil {

    private static final int REQUEST_READ_SD_CARD = 0x5d01;
    private static final int ERROR_DENIED = 1;

    private static IWxCallback sPendingCallback;

    private RequestPermissionUtil() {
    }

    public static void requestReadSdCardPermission(Fragment fragment, IWxCallback callback) {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onSuccess();
            return;
        }
        sPendingCallback = callback;
        fragment.requestPermissions(new String[]{permission}, REQUEST_READ_SD_CARD);
    }

    /** True when requestCode was this helper's, and its callback has been answered. */
    public static boolean onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_READ_SD_CARD || sPendingCallback == null) {
            return false;
        }
        IWxCallback callback = sPendingCallback;
        sPendingCallback = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onSuccess();
        } else {
            callback.onError(ERROR_DENIED, "permission denied");
        }
        return true;
    }
}

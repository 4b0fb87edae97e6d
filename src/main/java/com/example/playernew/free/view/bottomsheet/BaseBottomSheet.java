/*
 * Bottom-sheet dialog that can be shown above other apps. showAsOverlay asks PermissionHelper for
 * overlay permission and shows the sheet only from the granted callback, after the window type is
 * switched; when permission is not granted, the sheet stays hidden.
 */
package com.example.playernew.free.view.bottomsheet;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.example.playernew.free.model.helper.PermissionHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BaseBottomSheet extends BottomSheetDialog {
    public BaseBottomSheet(@NonNull Context context) {
        super(context);
    }
    public void showAsOverlay() {
        PermissionHelper.requestOverlayPermission(getContext(), new PermissionHelper.SimpleRequestListener() {
            @Override
            public void onGranted() {
                super.onGranted();
                // The type is set before show() so the window is added as an overlay. Android O
                // and later require TYPE_APPLICATION_OVERLAY, while older releases use
                // TYPE_SYSTEM_ALERT.
                getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                show();
            }
        });
    }
}

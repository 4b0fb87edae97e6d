/*
 * Supplies the single rationale object for AndPermission's overlay request. When the library asks
 * for an explanation, it shows the overlay permission dialog and passes along the executor that
 * resumes or cancels the request.
 */
package com.example.playernew.free.model.helper;

import android.content.Context;

import com.example.playernew.free.view.CustomDialog;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

/**
 * @description : 悬浮窗权限请求接口的辅助类
 */

public class OverlayPermissionRationale implements Rationale {
	public static final OverlayPermissionRationale INSTANCE = new OverlayPermissionRationale();

	private OverlayPermissionRationale() {

	}

	@Override
	public final void showRationale(Context context, Object data, RequestExecutor executor) {
		CustomDialog.showRequestOverlayPermissionDialog(context, executor);
	}

}

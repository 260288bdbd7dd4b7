/*
 * Wraps a ProgressDialog that shows a loading message and ignores taps outside it; showWithMessage
 * replaces the message for later show calls too, and dismiss is harmless when hidden.
 */
package com.lorrera.master20.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressUtil {

	private ProgressDialog dialog;

	public ProgressUtil(Context context) {
		dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.setCanceledOnTouchOutside(false);
	}

	public void show() {
		dialog.show();
	}

	public void showWithMessage(String message) {
		dialog.setMessage(message);
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public boolean isShowing(){
		return dialog!=null&&dialog.isShowing();
	}

}

/*
 * Confirm/cancel dialog built from the showdialog_ok_cancel layout in the CustomDialog style.
 * Until told otherwise, both buttons just dismiss it. Callers chain setAlertTitle and setMsg, then
 * may replace the OK action with setOKOnClickListener before showing it.
 */
package com.renrira.stock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrira.stock.R;

/**
 * 确定 / 取消 提示框
 */
public class CSOKCancelDialog extends Dialog {

	private TextView titleText, msgText;
	private Button okBtn;

	public CSOKCancelDialog(Context context) {
		super(context, R.style.CustomDialog);
		View dialogView = LayoutInflater.from(context).inflate(R.layout.showdialog_ok_cancel, null);
		titleText = (TextView) dialogView.findViewById(R.id.title_text);
		msgText = (TextView) dialogView.findViewById(R.id.msg_text);
		okBtn = (Button) dialogView.findViewById(R.id.ok_btn);
		// One shared listener closes the dialog from either button until the OK listener is
		// replaced.
		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CSOKCancelDialog.this.dismiss();
			}
		};
		okBtn.setOnClickListener(dismiss);
		dialogView.findViewById(R.id.cancel_btn).setOnClickListener(dismiss);
		setContentView(dialogView);
	}

	public static CSOKCancelDialog createBuilder(Context context) {
		return new CSOKCancelDialog(context);
	}

	/**
	 * Replaces the default dismiss, so the given listener must call dismiss itself if the dialog
	 * should close. It returns nothing, so it ends a setter chain.
	 */
	public void setOKOnClickListener(View.OnClickListener listener) {
		okBtn.setOnClickListener(listener);
	}

	public CSOKCancelDialog setAlertTitle(String t) {
		titleText.setText(t);
		return this;
	}

	public CSOKCancelDialog setMsg(String msg) {
		msgText.setText(msg);
		return this;
	}
}

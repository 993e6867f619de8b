/*
 * The same dialog with the cancel button hidden once the parent constructor has set the content
 * view, leaving OK, which still dismisses by default.
 */
package com.renrira.stock.dialog;

import android.content.Context;
import android.view.View;

import com.renrira.stock.R;

/**
 * 只有“确定”的提示框
 */
public class CSOKDialog extends CSOKCancelDialog {

	public CSOKDialog(Context context) {
		super(context);
		findViewById(R.id.cancel_btn).setVisibility(View.GONE);
	}

	public static CSOKDialog createBuilder(Context context) {
		return new CSOKDialog(context);
	}
}

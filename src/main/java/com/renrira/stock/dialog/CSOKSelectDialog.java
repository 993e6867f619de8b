/*
 * A two-button confirm dialog in the CustomDialog style, with a title and no input field. The
 * theme constructor, also reached through the one-argument constructor and createBuilder, inflates
 * the layout. In that layout both buttons only dismiss the dialog. setOKOnClickListener and
 * setCancelOnClickListener replace those default handlers, so a replacement must call dismiss
 * itself if the dialog should close.
 */
package com.renrira.stock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrira.stock.R;

public class CSOKSelectDialog extends Dialog {
	
	private Context context = null;
	private TextView titleText;
    private Button okBtn,cancelBtn;

    public CSOKSelectDialog(Context context ,int theme) {
        super(context, theme);
        this.context = context;
        setDialogContentView();
    }

    /**
     * Skips setDialogContentView, so titleText, okBtn and cancelBtn stay null for dialogs built
     * this way.
     */
    public CSOKSelectDialog(Context context,boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context,cancelable,cancelListener);
        this.context = context;
    }
    public static CSOKSelectDialog createBuilder(Context context){
        return new CSOKSelectDialog(context);
    }
    public CSOKSelectDialog(Context context){
        this(context,R.style.CustomDialog);
        this.context = context;
    }

    private void setDialogContentView() {
    	View dialogView =  LayoutInflater.from(context).inflate(R.layout.showdialog_ok_select, null);
    	titleText = (TextView) dialogView.findViewById(R.id.title_text);
        okBtn = (Button) dialogView.findViewById(R.id.ok_btn);
        cancelBtn = (Button) dialogView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				CSOKSelectDialog.this.dismiss();
			}
		});
        okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				CSOKSelectDialog.this.dismiss();
				
			}
		});
        setContentView(dialogView);
	}
    /**
     * Replaces the dismiss-only OK handler and needs okBtn, which only the theme constructor sets.
     */
    public void setOKOnClickListener(View.OnClickListener listener){
    	okBtn.setOnClickListener(listener);
    }
    /**
     * Same rule for the Cancel button: the dialog no longer closes on Cancel unless the new
     * listener dismisses it.
     */
    public void setCancelOnClickListener(View.OnClickListener listener){
    	cancelBtn.setOnClickListener(listener);
    }
    public CSOKSelectDialog setAlertTitle(String t){
        if(titleText!=null){
        	titleText.setText(t);
        }

        return this;
    }
    /**
     * Resolves a string resource through the stored context. Nothing changes if the layout was
     * never inflated.
     */
    public CSOKSelectDialog setAlertTitle(int resId){
        if(titleText!=null){
        	titleText.setText(this.context.getString(resId));
        }
        return this;
    }

}

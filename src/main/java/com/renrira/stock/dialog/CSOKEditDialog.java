/*
 * A dialog in the CustomDialog style with a title, a text field and OK/Cancel buttons. The theme
 * constructor inflates the layout and wires the buttons, and the one-argument constructor and
 * createBuilder both reach it. The cancelable constructor skips that step, so its views stay null.
 * On such a dialog setAlertTitle does nothing and setOKOnClickListener throws
 * NullPointerException. The typed text is read through getMsg.
 */
package com.renrira.stock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renrira.stock.R;

public class CSOKEditDialog extends Dialog {

		private Context context = null;
		private TextView titleText;
        private Button okBtn,cancelBtn;
        private EditText editMsg;
        /**
         * Static, so the most recently captured text is shared by every instance of this dialog.
         */
        private static String sMsg;

        public CSOKEditDialog(Context context ,int theme) {
            super(context, theme);
            this.context = context;
            setDialogContentView();
        }

        public CSOKEditDialog(Context context,boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context,cancelable,cancelListener);
            this.context = context;
        }
        public static CSOKEditDialog createBuilder(Context context){
            return new CSOKEditDialog(context);
        }
        public CSOKEditDialog(Context context){
            this(context,R.style.CustomDialog);
            this.context = context;
        }

        private void setDialogContentView() {
        	View dialogView =  LayoutInflater.from(context).inflate(R.layout.showdialog_ok_edit, null);
        	titleText = (TextView) dialogView.findViewById(R.id.title_text);
        	editMsg=(EditText) dialogView.findViewById(R.id.msg_edit);
            okBtn = (Button) dialogView.findViewById(R.id.ok_btn);
            cancelBtn = (Button) dialogView.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					CSOKEditDialog.this.dismiss();
				}
			});
            // The default OK handler stores the typed text in sMsg and dismisses the dialog.
            okBtn.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View view) {
					sMsg=editMsg.getText().toString();
					Log.v("ssss", "smsg1"+sMsg);
					CSOKEditDialog.this.dismiss();
				}
			});
            setContentView(dialogView);
		}
        /**
         * Replaces the default OK handler entirely, so the new listener must dismiss the dialog
         * itself and read the text through getMsg.
         */
        public void setOKOnClickListener(View.OnClickListener listener){
        	okBtn.setOnClickListener(listener);
        }
        /**
         * Reads the field's current text on every call rather than depending on a value captured
         * by the OK button.
         */
        public String getMsg(){
        	sMsg=editMsg.getText().toString();
        	return sMsg;
        }
        /**
         * Returns this so the title can be chained, e.g.
         * createBuilder(ctx).setAlertTitle("Name").show().
         */
        public CSOKEditDialog setAlertTitle(String t){
            if(titleText!=null){
            	titleText.setText(t);
            }

            return this;
        }
        public CSOKEditDialog setAlertTitle(int resId){
            if(titleText!=null){
            	titleText.setText(this.context.getString(resId));
            }
            return this;
        }

}

/*
 * Profile screen that shows the cached Apps.user and changes one field per request. Each edit
 * calls doUserEdit with the changed value and empty strings for the other two, and posts them with
 * Apps.userDefaultId to S.URLUserEdit. On a non-zero reply code it copies only the non-empty
 * values into Apps.user, redraws, and posts a RefreshUserEvent so other screens showing the user
 * can update. Apps.user must be set before this screen opens.
 */
package com.renrira.stock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.volley.Response;
import com.renrira.stock.R;
import com.renrira.stock.apps.Apps;
import com.renrira.stock.apps.S;
import com.renrira.stock.dialog.CSOKEditDialog;
import com.renrira.stock.dialog.CSOKSelectDialog;
import com.renrira.stock.event.RefreshUserEvent;
import com.renrira.stock.imp.HttpDo;
import com.renrira.stock.imp.VolleyPost;
import com.renrira.stock.utils.T;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料：用户名、真实姓名、性别每次修改一项
 */
public class MyselfMsgActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_msg);
		showUser();
	}

	/**
	 * Reads Apps.user rather than the server, so it reflects the last successful edit.
	 */
	private void showUser() {
		((TextView) findViewById(R.id.myself_tel)).setText("手机号：" + Apps.user.getU_tel());
		((TextView) findViewById(R.id.myself_name)).setText("用户名：" + Apps.user.getU_name());
		((TextView) findViewById(R.id.myself_realname)).setText("真实姓名：" + Apps.user.getU_realname());
		((TextView) findViewById(R.id.myself_sex)).setText("性别：" + Apps.user.getU_sex());
	}

	public void OnEditName(View v) {
		showEditDialog("修改用户名", false);
	}

	public void OnEditRealname(View v) {
		showEditDialog("修改真实姓名", true);
	}

	/**
	 * realname picks which slot gets the typed text. For true and "李四", the call is doUserEdit("",
	 * "李四", "").
	 */
	private void showEditDialog(String title, final boolean realname) {
		final CSOKEditDialog dialog = CSOKEditDialog.createBuilder(this).setAlertTitle(title);
		dialog.setOKOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String msg = dialog.getMsg();
				// Empty typed text sends all three fields blank, and a success then changes
				// nothing locally.
				doUserEdit(realname ? "" : msg, realname ? msg : "", "");
				// Closes the dialog as soon as the request is queued, without waiting for the
				// reply.
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void OnEditSex(View v) {
		final CSOKSelectDialog dialog = CSOKSelectDialog.createBuilder(this).setAlertTitle("选择性别");
		// One listener serves both buttons: OK picks 男 and the other button picks 女, so tapping
		// cancel sends ("", "", "女").
		OnClickListener select = new OnClickListener() {
			@Override
			public void onClick(View view) {
				doUserEdit("", "", view.getId() == R.id.ok_btn ? "男" : "女");
				dialog.dismiss();
			}
		};
		dialog.setOKOnClickListener(select);
		dialog.setCancelOnClickListener(select);
		dialog.show();
	}

	private void doUserEdit(final String u_name, final String u_realname, final String u_sex) {
		VolleyPost.post(this, S.URLUserEdit, new HttpDo().getHttpUserEdit(Apps.userDefaultId, u_name, u_realname, u_sex),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							if (object.getInt("code") == 0) {
								T.showShort(MyselfMsgActivity.this, object.getString("msg"));
								return;
							}
							// Empty strings mark fields left unchanged, so only the edited value
							// overwrites the cached user.
							if (!"".equals(u_name)) {
								Apps.user.setU_name(u_name);
							}
							if (!"".equals(u_realname)) {
								Apps.user.setU_realname(u_realname);
							}
							if (!"".equals(u_sex)) {
								Apps.user.setU_sex(u_sex);
							}
							showUser();
							EventBus.getDefault().post(new RefreshUserEvent("user"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}

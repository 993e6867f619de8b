/*
 * Login screen that sends the typed phone and password with Apps.userJpushId to S.URLLogin. A
 * reply whose code is 0 is shown as a toast, and any other code is taken as success. On success
 * the user id from info.u_id is stored in Apps.userDefaultId and in private preferences, and the
 * screen closes. Register and forgot-password both open RegisterActivity, the latter with "forget"
 * set.
 */
package com.renrira.stock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.renrira.stock.R;
import com.renrira.stock.apps.Apps;
import com.renrira.stock.apps.S;
import com.renrira.stock.imp.HttpDo;
import com.renrira.stock.imp.VolleyPost;
import com.renrira.stock.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends Activity {
	private EditText editPhone, editPsw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		editPhone = (EditText) findViewById(R.id.login_phone);
		editPsw = (EditText) findViewById(R.id.login_psw);
	}

	public void OnLogin(View v) {
		VolleyPost.post(this, S.URLLogin, new HttpDo().getHttpLogin(editPhone.getText().toString(), editPsw.getText().toString(),
				Apps.userJpushId), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				packLogin(response);
			}
		});
	}

	protected void packLogin(String response) {
		try {
			JSONObject object = new JSONObject(response);
			// Returning here leaves Apps.userDefaultId and the saved preferences unchanged, and
			// the screen stays open.
			if (object.getInt("code") == 0) {
				T.showShort(this, object.getString("msg"));
				return;
			}
			// The server sends u_id as a string, so it is parsed to an int here.
			Apps.userDefaultId = Integer.parseInt(object.getJSONObject("info").getString("u_id"));
			// commit writes synchronously, so the id is saved before finish hands control back to
			// the previous screen.
			getSharedPreferences(Apps.CLIENT_NAME, MODE_PRIVATE).edit().putInt("u_id", Apps.userDefaultId).commit();
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 注册
	public void OnRegister(View v) {
		startActivity(new Intent(this, RegisterActivity.class));
	}

	// 找回密码
	public void OnForget(View v) {
		startActivity(new Intent(this, RegisterActivity.class).putExtra("forget", true));
	}
}

/*
 * Sign-up and password reset share one form, and the "forget" extra chooses the title, the
 * endpoint and which HttpDo builder makes the parameters. OnSendCode asks for an SMS code and
 * keeps the returned session id. OnSubmit sends the phone, code, both passwords and that session
 * id, and closes the screen when the reply code is 1. The server's msg is toasted for every reply
 * that parses.
 */
package com.renrira.stock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.renrira.stock.R;
import com.renrira.stock.apps.Apps;
import com.renrira.stock.apps.S;
import com.renrira.stock.imp.HttpDo;
import com.renrira.stock.imp.VolleyPost;
import com.renrira.stock.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 注册与找回密码（字段相同，extra "forget" 为 true 时找回密码）
 */
public class RegisterActivity extends Activity {
	private EditText editPhone, editCode, editPsw, editPsw2;
	private boolean forget;
	/**
	 * Stays empty until a code request succeeds, so submitting before that sends an empty session
	 * id.
	 */
	private String sessionid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		forget = getIntent().getBooleanExtra("forget", false);
		((TextView) findViewById(R.id.register_title)).setText(forget ? "找回密码" : "注册");
		editPhone = (EditText) findViewById(R.id.register_phone);
		editCode = (EditText) findViewById(R.id.register_code);
		editPsw = (EditText) findViewById(R.id.register_psw);
		editPsw2 = (EditText) findViewById(R.id.register_psw2);
	}

	// 发送短信验证码，返回的 info 为会话 id
	public void OnSendCode(View v) {
		VolleyPost.post(this, S.URLVcodes, new HttpDo().getHttpVerify(editPhone.getText().toString()),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							// Only code 1 stores the session id, and a later successful send
							// replaces it.
							if (object.getInt("code") == 1) {
								sessionid = object.getString("info");
							}
							T.showShort(RegisterActivity.this, object.getString("msg"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	public void OnSubmit(View v) {
		HttpDo hpd = new HttpDo();
		String phone = editPhone.getText().toString(), code = editCode.getText().toString();
		String psw = editPsw.getText().toString(), psw2 = editPsw2.getText().toString();
		// The two builders take different arguments: register also sends Apps.userJpushId, ahead
		// of the session id.
		Map<String, String> map = forget ? hpd.getHttpFoundPsw(phone, psw, psw2, code, sessionid)
				: hpd.getHttpRegister(phone, psw, psw2, code, Apps.userJpushId, sessionid);
		VolleyPost.post(this, forget ? S.URLForget : S.URLRegister, map, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject object = new JSONObject(response);
					T.showShort(RegisterActivity.this, object.getString("msg"));
					// Any code other than 1 keeps the form open for another try.
					if (object.getInt("code") == 1) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}

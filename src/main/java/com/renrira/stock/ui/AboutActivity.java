/*
 * Shows the about text. On create it posts the HttpDo about parameters to S.URLAbout and puts the
 * response's "info" string into about_text.
 */
package com.renrira.stock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Response;
import com.renrira.stock.R;
import com.renrira.stock.apps.S;
import com.renrira.stock.imp.HttpDo;
import com.renrira.stock.imp.VolleyPost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		VolleyPost.post(this, S.URLAbout, new HttpDo().getHttpAbout(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// If the body is not JSON or lacks "info", the stack trace is printed and the text
				// keeps its value from the layout.
				try {
					((TextView) findViewById(R.id.about_text)).setText(new JSONObject(response).getString("info"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}

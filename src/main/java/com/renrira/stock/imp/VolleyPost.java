/*
 * Sends a form-encoded POST to S.URLHeader plus the given path through one Volley queue, which is
 * created on first use and then kept in a static field. Successful responses go to the caller's
 * listener. Failures are only logged, so the listener is not called on error.
 */
package com.renrira.stock.imp;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renrira.stock.apps.S;

import java.util.Map;

/**
 * 以 POST 表单请求接口 S.URLHeader + url，参数由 HttpDo 签名
 */
public class VolleyPost {
	private static final String TAG = "VolleyPost";
	private static RequestQueue queue;  // 整个应用共用一个请求队列

	public static void post(Context context, String url, final Map<String, String> params,
			Response.Listener<String> listener) {
		System.out.println("url=" + S.URLHeader + url);
		if (queue == null) {
			// The application context keeps the long-lived queue from holding on to whichever
			// Activity made the first call.
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		queue.add(new StringRequest(Request.Method.POST, S.URLHeader + url, listener,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// String.valueOf turns a null error message into the text "null" for the
						// log.
						Log.e(TAG, String.valueOf(error.getMessage()), error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		});
	}
}

/*
 * News detail screen that requests the article whose id came in the "news_id" extra. It builds a
 * News from the response's info object and fills in the title, time, read count and HTML content.
 * A reply with code 0 is shown as a toast and leaves the views empty, and malformed JSON is
 * printed and ignored.
 */
package com.renrira.stock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.renrira.stock.R;
import com.renrira.stock.apps.S;
import com.renrira.stock.entity.News;
import com.renrira.stock.imp.HttpDo;
import com.renrira.stock.imp.VolleyPost;
import com.renrira.stock.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情
 */
public class NewsViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_view);
		// A missing extra gives id 0, which is still sent to the server.
		int newsId = getIntent().getIntExtra("news_id", 0);
		VolleyPost.post(this, S.URLNewsView, new HttpDo().getHttpNewsView(newsId), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				packNews(response);
			}
		});
	}

	protected void packNews(String response) {
		try {
			JSONObject object = new JSONObject(response);
			if (object.getInt("code") == 0) {
				T.showShort(this, object.getString("msg"));
				return;
			}
			JSONObject o = object.getJSONObject("info");
			// The server sends numeric fields as strings, so n_id, n_status and nc_id are parsed
			// here while n_count and n_sort stay as text.
			News news = new News(Integer.parseInt(o.getString("n_id")), o.getString("n_title"), o.getString("n_key"),
					o.getString("n_desc"), o.getString("n_time"), o.getString("n_content"),
					Integer.parseInt(o.getString("n_status")), Integer.parseInt(o.getString("nc_id")),
					o.getString("n_count"), o.getString("n_img"), o.getString("n_sort"));
			System.out.println(news.toString());
			((TextView) findViewById(R.id.news_title)).setText(news.getN_title());
			((TextView) findViewById(R.id.news_time)).setText(news.getN_time());
			((TextView) findViewById(R.id.news_count)).setText("阅读 " + news.getN_count());
			((TextView) findViewById(R.id.news_content)).setText(Html.fromHtml(news.getN_content()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 返回上一界面
	public void OnBack(View v) {
		finish();
		// Android applies this transition only when it is called right after finish, so the order
		// matters.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}

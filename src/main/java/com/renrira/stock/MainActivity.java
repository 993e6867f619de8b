/*
 * Loads the list of news columns from the server when the screen starts, then shows one swipeable
 * page per column. onCreate posts the column request through VolleyPost, using the parameters from
 * HttpDo. The response listener passes the raw text to packColumn, which parses it, refills the
 * shared Apps.columnList and only then installs the pager adapter. The adapter reads that shared
 * list on every call, so page count, titles and fragment ids follow whatever the list holds at
 * that moment.
 */
package com.renrira.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.volley.Response;
import com.renrira.stock.apps.Apps;
import com.renrira.stock.apps.S;
import com.renrira.stock.entity.Column;
import com.renrira.stock.fragment.ItemFragment;
import com.renrira.stock.imp.HttpDo;
import com.renrira.stock.imp.VolleyPost;
import com.renrira.stock.ui.MySetActivity;
import com.renrira.stock.utils.T;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：每个栏目一页新闻列表
 */
public class MainActivity extends FragmentActivity {
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		pager = (ViewPager) findViewById(R.id.main_pager);
		VolleyPost.post(this, S.URLColumn, new HttpDo().getHttpColumn(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				packColumn(response);
			}
		});
	}

	protected void packColumn(String response) {
		try {
			JSONObject object = new JSONObject(response);
			// A "code" of 0 counts as failure: the server's "msg" is shown as a short toast and
			// the list and pager are left as they were.
			if (object.getInt("code") == 0) {
				T.showShort(this, object.getString("msg"));
				return;
			}
			JSONArray jsonArray = object.getJSONArray("info");
			// Cleared before refilling so that a repeated response replaces the columns instead of
			// appending duplicates.
			Apps.columnList.clear();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				// nc_id arrives as a string and is converted, e.g. "3" becomes 3.
				Apps.columnList.add(new Column(Integer.parseInt(jsonObject2.getString("nc_id")), jsonObject2.getString("nc_name")));
			}
			pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
				@Override
				public Fragment getItem(int position) {
					Bundle args = new Bundle();
					// Each page's fragment gets its column id under the key "arg", e.g. the column
					// at position 0 with nc_id 3 yields arg = 3.
					args.putInt("arg", Apps.columnList.get(position).getNc_id());
					ItemFragment fragment = new ItemFragment();
					fragment.setArguments(args);
					return fragment;
				}

				@Override
				public int getCount() {
					return Apps.columnList.size();
				}

				@Override
				public CharSequence getPageTitle(int position) {
					return Apps.columnList.get(position).getNc_name();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 打开“我的”
	public void OnMy(View v) {
		startActivity(new Intent(this, MySetActivity.class));
		// Replaces the default activity transition with a cross-fade.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}

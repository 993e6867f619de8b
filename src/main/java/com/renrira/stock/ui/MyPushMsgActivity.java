/*
 * Shows the signed-in user's push messages as a paged list with pull-to-refresh and load-more.
 * Each request posts the user id and the shared page number Apps.Page to the server. The JSON
 * reply is parsed into PushMsg objects held in the shared Apps.pushMsgList, which loadMsgData
 * turns into list items. Page 1 replaces the list and builds a new adapter, while later pages
 * append and refresh the existing one. A failed or empty later page steps Apps.Page back, so the
 * next load-more asks for the same page again.
 */
package com.renrira.stock.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renrira.stock.R;
import com.renrira.stock.adapter.VolleyListAdapter;
import com.renrira.stock.apps.Apps;
import com.renrira.stock.apps.S;
import com.renrira.stock.entity.PushMsg;
import com.renrira.stock.entity.VolleyItem;
import com.renrira.stock.imp.HttpDo;
import com.renrira.stock.listener.MyListener;
import com.renrira.stock.utils.T;
import com.renrira.stock.views.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMsgActivity extends Activity {
	/**
	 * 我的推送消息界面
	 * */
	private ListView allPushMsgList;
	private VolleyListAdapter mAdapter;
	/**
	 * Created in initData and stopped in onDestroy; every message request and the adapter use it.
	 */
	private RequestQueue mQueue;
	private TextView txtMsgNum;
	protected static final String TAG = null;

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_push_msg);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			 getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			 getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}  
		initView();
		initData();
	}
	private void initView() {
		
		txtMsgNum = (TextView) findViewById(R.id.push_msg_rl1_num);
		allPushMsgList= (ListView)findViewById(R.id.content_view);
		PullToRefreshLayout mPullToRefreshLayout= (PullToRefreshLayout) findViewById(R.id.refresh_view);
		mPullToRefreshLayout.setOnRefreshListener(new MyListener(){
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				super.onLoadMore(pullToRefreshLayout);
				//加载操作
				Apps.Page=Apps.Page+1;
				// Apps.Page has just been advanced, and getParams reads it only when the request
				// is sent.
				doMyPushMsg();
			}

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 刷新操作
				super.onRefresh(pullToRefreshLayout);
				// A refresh always restarts at page 1, which makes packPushMsg clear the stored
				// list and loadMsgData build a new adapter.
				Apps.Page=1;
				doMyPushMsg();
			}
		});	
		
		allPushMsgList.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning false leaves the long press unconsumed, so it has no effect of its own
				// here.
				return false;
			}
		});
	}

	private void initData() {
		// Reset before the first request so a page number left in the shared Apps state from an
		// earlier visit is not reused.
		Apps.Page=1;
		mQueue = Volley.newRequestQueue(this);
		doMyPushMsg();
	}
	private void doMyPushMsg(){
		System.out.println("url="+(S.URLHeader + S.URLInformation));
		StringRequest stringRequest = new StringRequest(Request.Method.POST,  S.URLHeader + S.URLInformation,
				
			new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Log.d(TAG, "response -> " + response);
					packPushMsg(response);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e(TAG, error.getMessage(), error);
					// Undoes the load-more increment: if page 3 fails, Apps.Page goes back to 2,
					// so the next load-more asks for page 3 again. Page 1 is never decremented.
					if(Apps.Page!=1){
						Apps.Page--;
					}
				}
				}) {
		  @Override
		  protected Map<String, String> getParams(){ 
			  return new HttpDo().getHttpInformation(Apps.userDefaultId,Apps.Page);
		  } 
		};
		mQueue.add(stringRequest);
	}
	protected void packPushMsg(String response) {
		try {
			JSONObject jsonObject1 = new JSONObject(response);
			String info=jsonObject1.getString("info");
			String  msg=jsonObject1.getString("msg");
			int  code=jsonObject1.getInt("code");
			String  count=jsonObject1.getString("count");
			txtMsgNum.setText("总共"+count+"个消息");
			// The total count is shown before the code is checked. A code of 0 means no messages,
			// and on a later page the increment is undone in the same way as on a network error.
			if(code==0&&Apps.Page!=1){
				Apps.Page--;
				T.showShort(this, msg);
			}else if(code==0&&Apps.Page==1){
				T.showShort(this, msg);
			}else{
				T.showShort(this, msg);
				// info holds a JSON array string of message objects; p_id and p_type arrive as
				// strings and are parsed to int.
				JSONArray jsonArray = new JSONArray(info);
				if(Apps.Page==1){
					// Only a first-page reply replaces the stored messages; later pages append to
					// them.
					Apps.pushMsgList.clear();
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					int p_id=Integer.parseInt(jsonObject2.getString("p_id"));
					String p_content=jsonObject2.getString("p_content");
					String p_url=jsonObject2.getString("p_url");
					String p_title=jsonObject2.getString("p_title");
					String p_time=jsonObject2.getString("p_time");
					int p_type=Integer.parseInt(jsonObject2.getString("p_type"));
					PushMsg p=new PushMsg(p_id, p_title, p_content, p_url, p_time, p_type);		
					Apps.pushMsgList.add(p);
					System.out.println(Apps.pushMsgList.get(i).toString());
				}
			}
			// Runs for every parsed reply, including code 0, so the list is always redrawn from
			// whatever Apps.pushMsgList holds.
			loadMsgData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
	private void loadMsgData(){
		Apps.volleyListType=1;
		// Items are rebuilt from the whole stored list each time, not just from the newly loaded
		// page.
		ArrayList<VolleyItem> items = new ArrayList<VolleyItem>(Apps.pushMsgList.size());
		for (int i = 0; i < Apps.pushMsgList.size(); i++) {
			VolleyItem mItem = new VolleyItem();
			try{
				// An empty time or content is replaced with fixed placeholder text so no row is
				// blank. A null field throws, the exception is caught, and that message is left
				// out of the items.
				if(!Apps.pushMsgList.get(i).getP_time().equals("")){
					mItem.setTitle(Apps.pushMsgList.get(i).getP_time());
				}else{
					mItem.setTitle("火星时间火星时间火星时间");
				}
				if(!Apps.pushMsgList.get(i).getP_content().equals("")){
					mItem.setDesc(Apps.pushMsgList.get(i).getP_content());
				}else{
					mItem.setDesc("火星消息火星消息火星消息火星消息");
				}
				items.add(mItem);
				
				
			}catch(NullPointerException e){
				e.printStackTrace();
			}
		}
		
	
	// Volley 加载数据
			if(Apps.Page==1){
				// On page 1 a fresh adapter is attached; on later pages the existing one gets the
				// full item list. This relies on an earlier page-1 load having created mAdapter.
				mAdapter = new VolleyListAdapter(this, mQueue, items);
				allPushMsgList.setAdapter(mAdapter);
			}else{
				mAdapter.notifyDataSetChanged(items);
			}
	
		
}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in initData so its dispatch threads do not outlive the activity.
		mQueue.stop();
	}
	// 返回上一界面
	public void OnBack(View v) {
		// Finishes first, then sets the fade so it applies to the closing transition.
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);			
		}
}

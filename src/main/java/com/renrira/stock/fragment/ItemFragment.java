/*
 * Shows one column's news as a paged list that can be pulled to refresh or to load more. After a
 * 500 ms delay it asks the server for page 1 of the column given in the fragment arguments. Each
 * request is a Volley POST whose signed form fields come from HttpDo. packNewsList parses the JSON
 * reply into newsList, and loadImgData rebuilds the adapter items from that list. The shared page
 * counter mPage is raised before loading more and lowered again when a page fails or comes back
 * empty, so that page is asked for again next time. Tapping a row opens NewsViewActivity for that
 * news id.
 */
package com.renrira.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.renrira.stock.entity.NewsList;
import com.renrira.stock.entity.VolleyItem;
import com.renrira.stock.imp.HttpDo;
import com.renrira.stock.listener.MyListener;
import com.renrira.stock.ui.NewsViewActivity;
import com.renrira.stock.utils.T;
import com.renrira.stock.views.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemFragment extends Fragment {
	protected static final String TAG=null;
	/**
	 * Column id read from the "arg" argument in initData and sent with every list request.
	 */
	private int c_id;
    /**
     * Parsed news entries in display order; cleared when page 1 arrives and appended to for later
     * pages.
     */
    public List<NewsList> newsList = new ArrayList<NewsList>();
	private ListView allNewsList;
	private VolleyListAdapter mAdapter;
	/**
	 * Per-fragment request queue, created in initView and stopped in onDestroyView.
	 */
	private RequestQueue	mQueue;
	/**
	 * Page most recently requested, starting at 1; packNewsList and loadImgData read it to decide
	 * between replacing and appending.
	 */
	private int mPage = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_item, container, false);
		// initView must run first, because the request started by initData uses mQueue and its
		// reply fills allNewsList.
		initView(contentView);
		initData();
		return contentView;
	}
	
	private void initView(View view){
		// 创建volley请求队列
		mQueue = Volley.newRequestQueue(getActivity());
		allNewsList = (ListView) view.findViewById(R.id.content_view);
		PullToRefreshLayout ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		ptrl.setOnRefreshListener(new MyListener() {
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				super.onLoadMore(pullToRefreshLayout);
				// The page is advanced before the request, so a failed or empty reply must step it
				// back (see the error listener and packNewsList).
				mPage++;
				doNewsList(c_id, mPage);
			}

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				super.onRefresh(pullToRefreshLayout);
				// Refresh always restarts at page 1, which makes the reply clear newsList and
				// create a new adapter.
				mPage = 1;
				doNewsList(c_id, mPage);
			}
		});
		allNewsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				// Returning false leaves the long press unconsumed, so it has no effect here.
				return false;
			}
		});
		//点击事件
		allNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent it = new Intent(getActivity(), NewsViewActivity.class);
				// The row position is used directly as an index into newsList to find the id
				// passed to NewsViewActivity.
				int newsId = newsList.get(position).getN_id();
				it.putExtra("news_id", newsId);
				startActivity(it);
				getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
	}

	private void initData() {

		// getArguments() is null when the fragment was created without a Bundle, and this line
		// then throws; the column id must be stored under "arg".
		c_id = getArguments().getInt("arg");
		Log.v(TAG, "c_id=" + c_id);
		Handler handler = new Handler();
		// The first load is posted to the main thread 500 ms after the view is built, instead of
		// running inside onCreateView.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPage = 1;
				doNewsList(c_id, mPage);
			}
		}, 500);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Requests were tagged with this fragment in doNewsList, so this drops any that are still
		// pending before the queue is stopped.
		mQueue.cancelAll(this);
		mQueue.stop();
	}
	
    private void doNewsList(final int columnid, final int page) {
        //新闻列表地址
        System.out.println("url="+S.URLHeader+S.URLNewsList);
        // Volley delivers both listeners on the main thread, so the reply can update views and
        // mPage directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, S.URLHeader+S.URLNewsList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "response -> " + response);
                        packNewsList(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.getMessage(), error);
                // Stepping back only when above 1 keeps mPage from reaching 0; for example, a
                // failed page 3 leaves mPage at 2, so the next load-more asks for 3 again.
                if (mPage != 1) {
                    mPage--;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Uses the columnid and page captured at call time, not the current mPage, so a
                // request always asks for the page it was started with.
                return new HttpDo().getHttpNewsList(columnid, page);
            }

        };

        stringRequest.setTag(this);
        mQueue.add(stringRequest);
    }
    
    /**
     * Expects a JSON object with string fields "info" and "msg" and integer fields "count" and
     * "code"; if any is missing, JSONException is thrown and the reply is dropped after the stack
     * trace is printed.
     */
    protected void packNewsList(String response) {
		try {
			JSONObject object = new JSONObject(response);

			String info = object.getString("info");
			String msg = object.getString("msg");
			// The value is discarded; the call only makes a reply without "count" fail.
			object.getInt("count");
			int code = object.getInt("code");
			// A code of 0 means no entries: on a later page the page number is rolled back and the
			// list is kept, while on page 1 the list is emptied and redrawn.
			if (code == 0 && mPage != 1) {
				mPage--;
				T.showShort(getActivity(), msg);
			} else if (code == 0 && mPage == 1) {
				//空数据
				newsList.clear();
				loadImgData();
				T.showShort(getActivity(), msg);
			} else {
				// "info" holds the entry array as a string, so it is parsed a second time.
				JSONArray jsonArray = new JSONArray(info);
				if (mPage == 1) {
					newsList.clear();
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					// The server sends n_id and nc_id as strings, so they are converted to int
					// here.
					int n_id = Integer.parseInt(jsonObject2.getString("n_id"));
					String n_title = jsonObject2.getString("n_title");
					String n_time = jsonObject2.getString("n_time");
					String n_content = jsonObject2.getString("n_content");
					int nc_id = Integer.parseInt(jsonObject2.getString("nc_id"));
					String n_count = jsonObject2.getString("n_count");
					String n_img = jsonObject2.getString("n_img");
					String n_desc = jsonObject2.getString("n_desc");
					NewsList newsL = new NewsList(n_id, n_title, n_time, n_content, nc_id, n_count, n_img, n_desc);
					newsList.add(newsL);
					System.out.println("第" + i + "条："+newsList.get(i).toString());
					loadImgData();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
	/**
	 * Converts every NewsList entry into a VolleyItem, and either installs a new adapter on page 1
	 * or hands the rebuilt full list to the existing adapter.
	 */
	private void loadImgData() {
		Apps.volleyListType = 0;
		ArrayList<VolleyItem> items = new ArrayList<VolleyItem>(newsList.size());
		for (int i = 0; i < newsList.size(); i++){
			VolleyItem item = new VolleyItem();
			try {
				// An empty title or description is replaced by fixed placeholder text, and an
				// empty image string leaves the item's image unset.
				if (!newsList.get(i).getN_title().equals("") ) {
					item.setTitle(newsList.get(i).getN_title());
				} else {
					item.setTitle("火星文章火星文章火星文章");
				}
				if (!newsList.get(i).getN_desc().equals("")) {
					item.setDesc(newsList.get(i).getN_desc());
				} else {
					item.setDesc("火星内容火星内容火星内容火星内容火星内容火星内容");
				}
				if(!newsList.get(i).getN_img().equals("")){
					item.setImg(newsList.get(i).getN_img());
				}
				items.add(item);
			}catch (NullPointerException e){
				e.printStackTrace();
			}
		}
		// Later pages call mAdapter, so the adapter must first have been created by a page 1 load.
		if(mPage==1){
			mAdapter = new VolleyListAdapter(getActivity(), mQueue, items);
			allNewsList.setAdapter(mAdapter);
		}else{
			mAdapter.notifyDataSetChanged(items);
		}

	}

}

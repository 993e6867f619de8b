/*
 * Binds a list of VolleyItem rows to the list_item layout, reusing recycled row views and loading
 * each row's picture through Volley's ImageLoader. The row mode is read once from
 * Apps.volleyListType when the adapter is built. In mode 0 the NetworkImageView is shown and loads
 * the row's URL; any other mode hides it. New data arrives through notifyDataSetChanged(list),
 * which swaps the list reference and redraws.
 */
package com.renrira.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.renrira.stock.R;
import com.renrira.stock.apps.Apps;
import com.renrira.stock.entity.VolleyItem;
import com.renrira.stock.utils.BitmapCache;

import java.util.ArrayList;

/**
 * 列表适配器：Apps.volleyListType 0 新闻（标题、描述、图片），1 推送消息（时间、内容）
 */
public class VolleyListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<VolleyItem> items;
	private ImageLoader imageLoader;
	private int type;

	public VolleyListAdapter(Context context, RequestQueue queue, ArrayList<VolleyItem> items) {
		this.context = context;
		this.items = items;
		// Each adapter builds its own BitmapCache, so images cached here are not shared with other
		// adapters.
		this.imageLoader = new ImageLoader(queue, new BitmapCache());
		this.type = Apps.volleyListType;
	}

	/**
	 * Stores the passed list itself rather than copying its items, so later changes to that list
	 * show up on the next redraw.
	 */
	public void notifyDataSetChanged(ArrayList<VolleyItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
		}
		VolleyItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.item_desc)).setText(item.getDesc());
		NetworkImageView img = (NetworkImageView) convertView.findViewById(R.id.item_img);
		img.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
		img.setDefaultImageResId(R.drawable.loading_error1);
		img.setErrorImageResId(R.drawable.loading_error2);
		// A null URL makes NetworkImageView drop any image or request left over from a recycled
		// row and fall back to its default image.
		img.setImageUrl(type == 0 ? item.getImg() : null, imageLoader);
		return convertView;
	}
}

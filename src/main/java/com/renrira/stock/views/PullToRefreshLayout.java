/*
 * Frame layout that watches touches passing to its first child. When a gesture ends with a long
 * enough pull and that child cannot scroll further in that direction, it shows a hint bar and
 * calls the listener. While the hint shows, further pulls are ignored until refreshFinish hides
 * it. The hint view is added last, so it sits on top of the inflated children.
 */
package com.renrira.stock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载：列表在顶部时下拉调用 onRefresh，在底部时上拉调用 onLoadMore，
 * 直到 refreshFinish 之前显示提示且不再触发
 */
public class PullToRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnRefreshListener mListener;
	private TextView mHint;
	private float downY;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHint = new TextView(context);
		mHint.setBackgroundColor(0xFFFFF3C0);
		mHint.setGravity(Gravity.CENTER);
		mHint.setPadding(0, 16, 0, 16);
		mHint.setVisibility(View.GONE);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Adding the hint after inflation keeps the XML child at index 0, which dispatchTouchEvent
		// treats as the list. The hint is only added for layouts built from XML.
		addView(mHint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mListener != null
				&& mHint.getVisibility() != View.VISIBLE) {
			float pull = ev.getY() - downY;
			// This is 60 dp in pixels; at density 2 the finger must move more than 120 px between
			// down and up.
			float min = 60 * getResources().getDisplayMetrics().density;
			View list = getChildAt(0);
			// canScrollVertically(-1) being false means the list is at its top; 1 checks the
			// bottom instead.
			if (pull > min && !list.canScrollVertically(-1)) {
				showHint("正在刷新…", Gravity.TOP);
				mListener.onRefresh(this);
			} else if (pull < -min && !list.canScrollVertically(1)) {
				showHint("正在加载…", Gravity.BOTTOM);
				mListener.onLoadMore(this);
			}
		}
		// The event is passed on to the children in every case, so the list still scrolls
		// normally.
		return super.dispatchTouchEvent(ev);
	}

	private void showHint(String text, int gravity) {
		mHint.setText(text);
		((LayoutParams) mHint.getLayoutParams()).gravity = gravity;
		mHint.setVisibility(View.VISIBLE);
		mHint.requestLayout();
	}

	/**
	 * 结束刷新或加载
	 */
	public void refreshFinish() {
		mHint.setVisibility(View.GONE);
	}
}

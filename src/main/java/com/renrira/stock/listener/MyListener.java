/*
 * Default refresh listener that, for both pull-down refresh and pull-up load, hides the layout's
 * hint one second later through a delayed post on the layout's own message queue. It fetches
 * nothing itself.
 */
package com.renrira.stock.listener;

import com.renrira.stock.views.PullToRefreshLayout;

/**
 * 刷新监听：子类先调用 super，提示在一秒后结束
 */
public class MyListener implements PullToRefreshLayout.OnRefreshListener {

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		finishLater(pullToRefreshLayout);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		finishLater(pullToRefreshLayout);
	}

	private void finishLater(final PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullToRefreshLayout.refreshFinish();
			}
		}, 1000);
	}
}

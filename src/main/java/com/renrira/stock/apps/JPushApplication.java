/*
 * Starts the JPush push SDK once when the application process is created, with the SDK's debug
 * logging turned on.
 */
package com.renrira.stock.apps;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送 Application
 */
public class JPushApplication extends Application {
	private static final String TAG = "JPush";

	@Override
	public void onCreate() {
	    Log.d(TAG, "[JPushApplication] onCreate");
		super.onCreate();
	    JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
	    JPushInterface.init(this);     		// 初始化 JPush
	}
	
	
}

/*
 * Holds static state for the whole process, shared between screens: user objects, login and push
 * flags, paging, and the column and push-message lists. These fields are read and written
 * directly, with no synchronization.
 */
package com.renrira.stock.apps;

import com.renrira.stock.entity.Column;
import com.renrira.stock.entity.PushMsg;
import com.renrira.stock.entity.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Apps {

	public  static User user;
	public  static User userLogin;
	public  static final String CLIENT_NAME = "stockInfo";
	public  static String userName;
	public  static String userJpushId = "";
	public  static int Page = 1;
	
	/**
	 * Filled by MainActivity.packColumn and read by position from its pager adapter.
	 */
	public  static List<Column> columnList = new ArrayList<Column>();
	
	public  static int userDefaultId = 0;	//默认一个用户
	public  static int LoginFlag = 0;
	
	public  static List<PushMsg> pushMsgList = new ArrayList<PushMsg>();
	public  static int volleyListType = 0;
	
	/**
	 * Null until some other code assigns a map.
	 */
	public  static Map<String,Long> timeBtnMap;
	
	public  static int jPushType = 0;
	public  static int jPushId = 0;
	public static int isOutLogin = 0;
}

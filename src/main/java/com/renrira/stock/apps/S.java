/*
 * Central table of server endpoints. Each endpoint is a page-name string appended to URLHeader. A
 * static initializer turns each pair into a java.net.URL once, when the class is first loaded.
 * Callers use either the string form (MainActivity posts to URLColumn) or the prebuilt URL
 * objects. Because the URL fields are built only at class load, changing URLHeader or a page
 * string later does not change them.
 */
package com.renrira.stock.apps;

import java.net.MalformedURLException;
import java.net.URL;

public class S {

	public static String keyEcode = "YOUR_KEY_ECODE";  // io秘钥
	public static String URLHeader = "https://api.example/index.php/Home/index/";

	//所用URL集合
	public static URL urlVcodes;			//发短信
	public static URL urlRegister;  		//注册
	public static URL urlLogin;  			//登陆
	public static URL urlUserView;  		//查看个人信息
	public static URL urlUserEdit;  		//修改个人信息
	public static URL urlInformation;
	public static URL urlAbout;  			//关于我们
	public static URL urlColumn;			//所有栏目
	public static URL urlNewsList;			//新闻列表
	public static URL urlNewsView; 			//新闻详情
	public static URL urlForget; 			//修改密码
	public static URL urlUploadImg;  		//上传头像
	public static URL urlLogouts;			//登出
	
	public static String URLVcodes="vcode.html";
	public static String URLRegister="register.html";
	public static String URLLogin="login.html";
	public static String URLUserView="userView.html";
	public static String URLUserEdit="userEdit.html";
	public static String URLAbout="about.html";
	public static String URLForget="forget.html";
	public static String URLColumn="column.html";
	public static String URLNewsList="newsList.html";
	public static String URLNewsView="newsView.html";
	public static String URLUploadImg="uploadimg.html";
	public static String URLInformation="information.html";
	public static String URLLogouts="logout.html";

	
	static{
		// The URLs are built in sequence inside one try block.
		try {
			urlVcodes = new URL(URLHeader + URLVcodes);
			urlRegister = new URL(URLHeader + URLRegister);
			urlLogin = new URL(URLHeader + URLLogin);
			urlUserView = new URL(URLHeader + URLUserView);
			urlUserEdit = new URL(URLHeader + URLUserEdit);
			urlAbout = new URL(URLHeader + URLAbout);
			urlColumn = new URL(URLHeader + URLColumn);
			urlNewsList = new URL(URLHeader + URLNewsList);
			urlNewsView = new URL(URLHeader + URLNewsView);
			urlForget = new URL(URLHeader + URLForget);
			urlUploadImg = new URL(URLHeader + URLUploadImg);
			urlInformation = new URL(URLHeader + URLInformation);
			urlLogouts = new URL(URLHeader+URLLogouts);
		} catch (MalformedURLException e) {
			// A malformed URL only prints the stack trace. The URL that failed and every URL after
			// it in the block stay null.
			e.printStackTrace();
		}
	}

}

/*
 * Shows the account screen: whether a user is signed in, their avatar and name with membership
 * level, and buttons for login, push messages, profile, about and logout. On each resume it reads
 * the saved u_id from shared preferences. A nonzero value reveals the signed-in buttons and
 * fetches the profile, which packUser parses into Apps.user and writeUserView displays. Logout
 * asks for confirmation and posts to the server; on success it clears the saved id and closes the
 * screen. A RefreshUserEvent from EventBus triggers the same profile fetch.
 */
package com.renrira.stock.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renrira.stock.R;
import com.renrira.stock.apps.Apps;
import com.renrira.stock.apps.S;
import com.renrira.stock.dialog.CSOKCancelDialog;
import com.renrira.stock.dialog.CSOKDialog;
import com.renrira.stock.entity.User;
import com.renrira.stock.event.RefreshUserEvent;
import com.renrira.stock.imp.HttpDo;
import com.renrira.stock.utils.BitmapCache;
import com.renrira.stock.utils.NetUtils;
import com.renrira.stock.utils.T;
import com.renrira.stock.views.CircleImageView;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MySetActivity extends Activity {
	private Button btnMyMsg,btnAbout,btnPushMsg,btnOutLogin;
	private CircleImageView imgPhoto;
	/**
	 * Reused by every navigation case in MyButtonClickListener to hold the last intent started.
	 */
	public Intent it;
	private TextView txtGoToLogin;
	protected String TAG;
	/**
	 * Created in onCreate after initView. onResume runs after onCreate, so the queue already
	 * exists when doUserView uses it there.
	 */
	private RequestQueue mQueue;

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			 getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			 getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}  
		initView();
		mQueue = Volley.newRequestQueue(this);
		// The second argument names the handler method, so RefreshUserActivity below receives
		// posted RefreshUserEvent objects until onDestroy unregisters.
		EventBus.getDefault().register(this, "RefreshUserActivity");
	}
	@Override
	protected void onResume() {
		super.onResume();
		//判断是否有网络连接，否则执行代码
		if (!NetUtils.isConnected(getApplicationContext())) {
			 // 网络错误
			NetUtils.setNetworkMethod(MySetActivity.this);
		}
		//判断是否已经登陆过，是否保存过userId
		  try{
				// Runs even when there is no connection; the network check above only prompts the
				// user.
				SharedPreferences sp = getSharedPreferences(Apps.CLIENT_NAME, MODE_PRIVATE);
				// 0 is both the default and the value doOutLogin writes, so a nonzero id means a
				// stored login. That id overwrites the shared Apps.userDefaultId before the
				// profile request uses it.
				if(sp.getInt("u_id", 0)!=0){
					System.out.println("u_id="+sp.getInt("u_id", 0)+"u_id2="+Apps.userDefaultId);
					Apps.userDefaultId=sp.getInt("u_id", 0);
					txtGoToLogin.setEnabled(false);
					txtGoToLogin.setClickable(false);
					btnOutLogin.setVisibility(View.VISIBLE);
					btnPushMsg.setVisibility(View.VISIBLE);
					btnMyMsg.setVisibility(View.VISIBLE);
					doUserView(Apps.userDefaultId);
					System.out.println(Apps.userDefaultId);
				}
		  }catch(NullPointerException e){
			  e.printStackTrace();
			  }
		 //显示被挤下线的dialog
		  if (Apps.isOutLogin==1) {
				CSOKDialog.createBuilder(MySetActivity.this).setAlertTitle("强制退出")
				.setMsg("您已在其他手机登录，该手机用户将退出").show();
				// Reset right after showing, so the forced-logout dialog appears once for each
				// time the flag is set.
				Apps.isOutLogin=0;
			}
}
	private void initView() {
		imgPhoto=(CircleImageView) findViewById(R.id.my_photo_img);
		txtGoToLogin=(TextView) findViewById(R.id.my_goto_login);
		// Each view gets its own listener instance, and all of them share the switch on view id in
		// MyButtonClickListener.
		txtGoToLogin.setOnClickListener(new MyButtonClickListener());
		btnMyMsg=(Button) findViewById(R.id.my_btn_myself);
		btnMyMsg.setOnClickListener(new MyButtonClickListener());
		btnAbout=(Button) findViewById(R.id.my_btn_about);
		btnAbout.setOnClickListener(new MyButtonClickListener());
		btnPushMsg=(Button) findViewById(R.id.my_btn_mymsg);
		btnPushMsg.setOnClickListener(new MyButtonClickListener());
		btnOutLogin=(Button) findViewById(R.id.my_btn_outlogin);
		btnOutLogin.setOnClickListener(new MyButtonClickListener());
		
	}
	//退出登录
	public void setOutLogin(){
		
		// The dialog only starts the request. The screen closes later, in doOutLogin, and only if
		// the server answers with code 1.
		final CSOKCancelDialog okCancelDialog = CSOKCancelDialog.createBuilder(this).setAlertTitle("安全退出")
	    			   .setMsg("您确定要安全退出吗？");
	    	    okCancelDialog.setOKOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
				    		doOutLogin(Apps.userDefaultId);
				    		okCancelDialog.dismiss();
						}
	    	    });
	    	    okCancelDialog.show();
	}
	 private class MyButtonClickListener implements OnClickListener{
			@Override
			public void onClick(View v) {
				// Each navigation case starts its activity with the same fade transition; logout
				// goes through the confirmation dialog instead.
				switch (v.getId()) {
				case R.id.my_goto_login:
					it=new Intent(MySetActivity.this,LoginActivity.class);
					startActivity(it);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					break;
				case R.id.my_btn_mymsg:
					it=new Intent(MySetActivity.this,MyPushMsgActivity.class);
					startActivity(it);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					break;
				case R.id.my_btn_myself:
					it=new Intent(MySetActivity.this,MyselfMsgActivity.class);
					startActivity(it);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					break;
				case R.id.my_btn_about:
					it=new Intent(MySetActivity.this,AboutActivity.class);
					startActivity(it);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					break;
				case R.id.my_btn_outlogin:
					setOutLogin();
					break;
				default:
					break;
				}
			}
		}
		private void doOutLogin(int userid){
			System.out.println("url="+(S.URLHeader + S.URLLogouts));
			StringRequest stringRequest = new StringRequest(Request.Method.POST, S.URLHeader + S.URLLogouts,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						try {
							JSONObject jsonObject1 = new JSONObject(response);
							int code=jsonObject1.getInt("code");
							String msg=jsonObject1.getString("msg");
							// Code 1 is success. u_id is set back to 0 and isFirstLogin to true,
							// so the next onResume finds no saved login. commit writes
							// synchronously before the activity finishes.
							if(code==1){
								SharedPreferences preferences = getSharedPreferences(Apps.CLIENT_NAME, MODE_PRIVATE);
								Editor editor = preferences.edit();
								editor.putBoolean("isFirstLogin", true);
								editor.putInt("u_id", 0);
								editor.commit();
								overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
								finish();
							}else{
								// Any other code leaves the saved login in place and only shows
								// the server's msg.
								T.showShort(MySetActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
				
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, error.getMessage(), error);
					}
					}) {
			  @Override
			  protected Map<String, String> getParams(){ 
				  // userid is captured from the enclosing call, so getParams sends the id that was
				  // current when logout was confirmed.
				  return new HttpDo().getHttpLogouts(userid);
			  } 
			};
			mQueue.add(stringRequest);
		}
		
		private void doUserView(int userID){
			System.out.println("url="+(S.URLHeader + S.URLUserView));
			StringRequest stringRequest = new StringRequest(Request.Method.POST, S.URLHeader + S.URLUserView,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "response -> " + response);
						packUser(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, error.getMessage(), error);
					}
					}) {
			  @Override
			  protected Map<String, String> getParams(){ 
				  // As in doOutLogin, this sends the id passed in, not a later value of
				  // Apps.userDefaultId.
				  return new HttpDo().getHttpUserView(userID);
			  } 
			};
			mQueue.add(stringRequest);
		}
		protected void packUser(String response) {
			try {
				JSONObject jsonObject1 = new JSONObject(response);
				String info=jsonObject1.getString("info");
				String  msg=jsonObject1.getString("msg");
				int  code=jsonObject1.getInt("code");

				// Code 0 means the lookup failed and only msg is shown. Otherwise info is a JSON
				// object string whose numeric fields arrive as strings and are parsed to int.
				if(code==0){
					T.showShort(this, msg);
				}else{
					JSONObject jsonObject2 = new JSONObject(info);
					int u_id=Integer.parseInt(jsonObject2.getString("u_id"));
					String u_tel=jsonObject2.getString("u_tel");
					String u_time=jsonObject2.getString("u_time");
					String u_password=jsonObject2.getString("u_password");
					String u_name=jsonObject2.getString("u_name");
					String u_img=jsonObject2.getString("u_img");
					String u_realname=jsonObject2.getString("u_realname");
					String u_sex=jsonObject2.getString("u_sex");
					int u_status=Integer.parseInt(jsonObject2.getString("u_status"));
					int u_islogin=Integer.parseInt(jsonObject2.getString("u_islogin"));
					int u_type=Integer.parseInt(jsonObject2.getString("u_type"));
					// Replaces the shared Apps.user, which writeUserView reads immediately
					// afterwards.
					Apps.user=new User(u_id, u_tel, u_time, u_name, u_password, u_realname, u_img, u_sex, u_islogin, u_type, u_status);
					System.out.println(Apps.user.toString());
					writeUserView();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
		
		protected void writeUserView() {
			try{
				if(!Apps.user.getU_img().equals("")){
					// A new ImageLoader with its own BitmapCache is built on every call. The
					// listener shows loading_error1 while loading and loading_error2 if the
					// download fails.
					ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCache());
					if(Apps.user.getU_img()!=null && Apps.user.getU_img().length()>0){
						System.out.println(Apps.user.getU_img());
						ImageLoader.ImageListener lis1 = ImageLoader.getImageListener( imgPhoto, R.drawable.loading_error1, R.drawable.loading_error2);
						imageLoader.get(Apps.user.getU_img(), lis1);
						}
					}
				if(Apps.user.getU_realname()!=null && Apps.user.getU_realname().length()>0){
					
					// The label suffix follows u_type. For a real name "X" with type 2, the text
					// becomes "X(VIP会员)". Types outside 1 to 4 show the name alone.
					switch (Apps.user.getU_type()) {
					case 1:
						txtGoToLogin.setText(Apps.user.getU_realname()+"(普通会员)");
						break;
					case 2:
						txtGoToLogin.setText(Apps.user.getU_realname()+"(VIP会员)");
						break;
					case 3:
						txtGoToLogin.setText(Apps.user.getU_realname()+"(白金版)");
						break;
					case 4:
						txtGoToLogin.setText(Apps.user.getU_realname()+"(机构版)");
						break;
					default:
						txtGoToLogin.setText(Apps.user.getU_realname());
						break;
					}
					
					}
				 }catch(NullPointerException e){
				// Reached when Apps.user or one of the fields read above is null; the rest of the
				// update is skipped and the label keeps its previous text.
				e.printStackTrace();
				}
			}
		@Override
		public void onDestroy() {
			super.onDestroy();
			// Unregistering stops EventBus from holding this activity or delivering events that
			// would call doUserView on the stopped queue.
			EventBus.getDefault().unregister(this); 
			mQueue.stop();
		}
	    /**
	     * EventBus calls this for each RefreshUserEvent; it fetches the profile again for the
	     * current Apps.userDefaultId.
	     */
	    public void RefreshUserActivity(RefreshUserEvent event) {
	    	doUserView(Apps.userDefaultId);
	    }
		// 返回上一界面
		public void OnBack(View v) {
			// Finishes first, then sets the fade so it applies to the closing transition.
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);			
				
			}
}

/*
 * Robolectric tests of the account screens against the backend that AppTest starts. They cover
 * login, a refused password, sign-up then reset, profile edits, the about text, logout, the
 * no-network prompt and the forced-logout notice. Screens are opened the way the app opens them:
 * by a click, then by building the activity from the Intent Robolectric recorded. waitFor runs the
 * main looper until the asynchronous Volley replies have been handled. Saved login state is
 * checked in the "stockInfo" preferences and on the server.
 */
package com.renrira.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrira.stock.apps.Apps;
import com.renrira.stock.dialog.CSOKDialog;
import com.renrira.stock.ui.AboutActivity;
import com.renrira.stock.ui.LoginActivity;
import com.renrira.stock.ui.MySetActivity;
import com.renrira.stock.ui.MyselfMsgActivity;
import com.renrira.stock.ui.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MyAreaTest extends AppTest {

	@Before
	public void loggedOut() {
		// Clears the static login flags so each test starts logged out, with no forced-logout
		// notice pending.
		Apps.isOutLogin = 0;
		Apps.userDefaultId = 0;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Starts the screen that the click on id in `from` opens. */
	private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		// Robolectric records started activities instead of launching them, so the Intent is read
		// from the shadow.
		Intent it = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), it.getComponent().getClassName());
		// Building from the recorded Intent carries its extras, such as "forget", into the new
		// activity.
		return Robolectric.buildActivity(type, it).setup().get();
	}

	private static Activity login(Activity login, String phone, String psw) {
		type(login, R.id.login_phone, phone);
		type(login, R.id.login_psw, psw);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	private static int savedUserId() {
		// -1 means nothing was ever saved, which tells "never logged in" apart from the 0 written
		// by logout.
		return RuntimeEnvironment.getApplication().getSharedPreferences("stockInfo", Context.MODE_PRIVATE).getInt("u_id", -1);
	}

	private MySetActivity loggedInMySet() throws Exception {
		// Saving u_id 1 first makes MySetActivity start as if user 1 had already logged in.
		RuntimeEnvironment.getApplication().getSharedPreferences("stockInfo", Context.MODE_PRIVATE).edit().putInt("u_id", 1).commit();
		MySetActivity my = Robolectric.buildActivity(MySetActivity.class).setup().get();
		waitFor(() -> text(my, R.id.my_goto_login).equals("张三(VIP会员)"));
		return my;
	}

	@Test
	public void loginShowsTheUserOnMyScreen() throws Exception {
		ActivityController<MySetActivity> controller = Robolectric.buildActivity(MySetActivity.class).setup();
		MySetActivity my = controller.get();
		// While logged out, the logout button is hidden.
		assertEquals(View.GONE, my.findViewById(R.id.my_btn_outlogin).getVisibility());
		Activity login = login(open(my, R.id.my_goto_login, LoginActivity.class), "13800000001", "123456");
		waitFor(login::isFinishing);
		assertEquals(1, savedUserId());

		// After a pause and resume, the screen must show the user who just logged in.
		controller.pause().resume();
		waitFor(() -> text(my, R.id.my_goto_login).equals("张三(VIP会员)"));
		for (int id : new int[]{R.id.my_btn_mymsg, R.id.my_btn_myself, R.id.my_btn_outlogin}) {
			assertEquals(View.VISIBLE, my.findViewById(id).getVisibility());
		}
		ImageView photo = (ImageView) my.findViewById(R.id.my_photo_img);
		// The avatar counts as loaded once it is a bitmap 64 pixels wide.
		waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 64);

		// Counts the Volley queues by their cache-dispatcher threads before the reload.
		long queues = queues();
		((TextView) my.findViewById(R.id.my_goto_login)).setText("");
		controller.pause().resume();
		waitFor(() -> text(my, R.id.my_goto_login).equals("张三(VIP会员)"));
		// A second resume must reuse the existing queue rather than start another, and destroying
		// the screen must stop exactly one queue.
		assertEquals(queues, queues());
		controller.pause().stop().destroy();
		waitFor(() -> queues() == queues - 1);
	}

	@Test
	public void wrongPasswordToastsTheServersMsg() throws Exception {
		Activity login = login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000001", "bad");
		// The server refuses with code 0 and this message, which LoginActivity toasts while it
		// stays open.
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertEquals(-1, savedUserId());
	}

	@Test
	public void registerThenResetThenLogin() throws Exception {
		String phone = "13900000002";
		// The first pass signs up with the password "first"; the second goes through
		// forgot-password and changes it to "second".
		for (String[] step : new String[][]{{"register", "first"}, {"forget", "second"}}) {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			Activity form = open(login, step[0].equals("register") ? R.id.login_register : R.id.login_forget, RegisterActivity.class);
			type(form, R.id.register_phone, phone);
			form.findViewById(R.id.register_send_code).performClick();
			waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
			// The verification code is read back from the server for this phone.
			type(form, R.id.register_code, server.codeFor(phone));
			type(form, R.id.register_psw, step[1]);
			type(form, R.id.register_psw2, step[1]);
			form.findViewById(R.id.register_ok).performClick();
			waitFor(form::isFinishing);
		}
		assertEquals("second", server.user("u_tel", phone).getString("u_password"));
		Activity login = login(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, "second");
		waitFor(login::isFinishing);
		// The new account is the server's second user, so id 2 is saved.
		assertEquals(2, savedUserId());
	}

	@Test
	public void profileEditsReachTheServerAndMyScreen() throws Exception {
		MySetActivity my = loggedInMySet();
		Activity self = open(my, R.id.my_btn_myself, MyselfMsgActivity.class);
		assertEquals("真实姓名：张三", text(self, R.id.myself_realname));

		self.findViewById(R.id.myself_realname).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.msg_edit)).setText("李四");
		edit.findViewById(R.id.ok_btn).performClick();
		// The MySet screen must show the new real name without being resumed, after
		// MyselfMsgActivity posts its RefreshUserEvent.
		waitFor(() -> text(my, R.id.my_goto_login).equals("李四(VIP会员)"));
		assertEquals("真实姓名：李四", text(self, R.id.myself_realname));
		assertEquals("李四", server.user("u_id", "1").getString("u_realname"));

		self.findViewById(R.id.myself_sex).performClick();
		// In the sex dialog, the cancel button means 女.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
		waitFor(() -> text(self, R.id.myself_sex).equals("性别：女"));
		assertEquals("女", server.user("u_id", "1").getString("u_sex"));
	}

	@Test
	public void aboutShowsTheServersText() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		waitFor(() -> text(about, R.id.about_text).startsWith("股票资讯：每日要闻"));
	}

	@Test
	public void logoutAfterConfirmClearsTheUser() throws Exception {
		MySetActivity my = loggedInMySet();
		my.findViewById(R.id.my_btn_outlogin).performClick();
		// Confirming the dialog must close the screen, save id 0 and mark the user as logged out
		// on the server.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		waitFor(my::isFinishing);
		assertEquals(0, savedUserId());
		assertEquals(0, server.user("u_id", "1").getInt("u_islogin"));
	}

	@Test
	public void noNetworkOffersTheSettings() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes NetUtils.isConnected false, so MySetActivity shows the
		// settings prompt when it is created.
		shadowOf(cm).setActiveNetworkInfo(null);
		MySetActivity my = Robolectric.buildActivity(MySetActivity.class).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers button clicks through a message on the main looper, so the looper
		// must run before the started Intent exists.
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(my).getNextStartedActivity().getAction());
	}

	@Test
	public void forcedLogoutShowsItsDialogOnce() {
		Apps.isOutLogin = 1;
		Robolectric.buildActivity(MySetActivity.class).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CSOKDialog && dialog.isShowing());
		assertEquals("您已在其他手机登录，该手机用户将退出", ((TextView) dialog.findViewById(R.id.msg_text)).getText().toString());
		// The flag is cleared once the notice shows, so the notice appears only once.
		assertEquals(0, Apps.isOutLogin);
	}
}

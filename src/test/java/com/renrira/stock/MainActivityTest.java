/*
 * Robolectric checks of app start-up and request signing against the backend set up by AppTest.
 * They check that the manifest's JPushApplication runs before MainActivity, that the server's two
 * columns become named pager pages, and that the "my" button opens MySetActivity. The signing test
 * rebuilds the expected hash with its own MD5 helper instead of StrMd5.
 */
package com.renrira.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.renrira.stock.apps.Apps;
import com.renrira.stock.apps.JPushApplication;
import com.renrira.stock.imp.HttpDo;
import com.renrira.stock.ui.MySetActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTest {

	@Test
	public void startRunsTheApplicationThenTheLauncher() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof JPushApplication);
		// The first log under the "JPush" tag must be the application's onCreate, showing that it
		// ran before the activity.
		assertEquals("[JPushApplication] onCreate", ShadowLog.getLogsForTag("JPush").get(0).msg);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void columnsBecomePagesAndMyOpensMySet() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(2, Apps.columnList.size());
		assertEquals("要闻", pager.getAdapter().getPageTitle(0));
		assertEquals("行业", pager.getAdapter().getPageTitle(1));
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// this finds the second page.
		Fragment second = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":1");
		assertEquals(2, second.getArguments().getInt("arg"));

		activity.findViewById(R.id.main_my).performClick();
		assertEquals(MySetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachRequestIsSignedOverItsSortedValues() {
		Map<String, String> map = new HttpDo().getHttpRegister("13800000009", "pw", "pw", "123456", "rid", "s1");
		// keys in English collation: password, password2, phone, registrationID, service, sessionid, verifyCode
		assertEquals(md5("pwpw13800000009ridregisters1123456YOUR_KEY_ECODE"), map.get("hash"));
		// The empty name and real name add nothing to the signed string, leaving the user id, the
		// service value and the sex before the fixed suffix.
		map = new HttpDo().getHttpUserEdit(7, "", "", "女");
		assertEquals(md5("7userEdit女YOUR_KEY_ECODE"), map.get("hash"));
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				// OR with 0x100 forces three hex digits and substring(1) drops the first, so byte
				// 0x0a becomes "0a". The & 0xff removes the sign of negative bytes.
				hex.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}

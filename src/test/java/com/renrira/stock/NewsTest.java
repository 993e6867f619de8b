/*
 * Drives the main screen's news list, the news page and the push-message screen under Robolectric
 * against a local HTTP backend, polling with waitFor until each asynchronous load shows up. pull
 * sends a down-move-up drag over a PullToRefreshLayout: a negative dy with the list at its last
 * row loads the next page, and a positive dy with the list at its top reloads page one. Some tests
 * stop the server or restart it with altered data to exercise failed and empty replies, and
 * compare queues() before and after to check how a load or leaving a screen changes it.
 */
package com.renrira.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrira.stock.apps.Apps;
import com.renrira.stock.entity.VolleyItem;
import com.renrira.stock.fragment.ItemFragment;
import com.renrira.stock.ui.MyPushMsgActivity;
import com.renrira.stock.ui.NewsViewActivity;
import com.renrira.stock.views.PullToRefreshLayout;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends AppTest {

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** A finger drawn over the layout by dy pixels, once its last pull has ended. */
	private static void pull(PullToRefreshLayout layout, float dy) throws Exception {
		waitFor(() -> layout.getChildAt(1).getVisibility() == View.GONE);
		long t = SystemClock.uptimeMillis();
		// All three events share downTime t and start at (100, 300); the move stops halfway, so
		// the layout sees a drag in progress before the release.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300 + dy / 2, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
	}

	@Test
	public void listShowsPageOneAndPullsPages() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = firstColumn(main);
		assertEquals(5, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("沪指收涨1.2%", text(row, R.id.item_title));
		assertEquals("两市成交额放大", text(row, R.id.item_desc));
		ImageView img = (ImageView) row.findViewById(R.id.item_img);
		// The image arrives asynchronously, so this polls until the drawable is a bitmap exactly
		// 40 pixels wide rather than whatever was set before the load finished.
		waitFor(() -> img.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 40);

		PullToRefreshLayout layout = (PullToRefreshLayout) list.getParent();
		// Selecting the last row puts the list at its bottom, which an upward pull needs before it
		// asks for the next page.
		list.setSelection(4);
		pull(layout, -400);
		// Page one held 5 rows and the column has 7 items, so the page size is 5 and page two adds
		// the remaining 2.
		waitFor(() -> list.getAdapter().getCount() == 7);
		assertEquals("期指全线收红", ((VolleyItem) list.getAdapter().getItem(6)).getTitle());

		// a neighbouring tab's page is made meanwhile; this list keeps its own page
		ItemFragment next = new ItemFragment();
		Bundle arg = new Bundle();
		arg.putInt("arg", 2);
		next.setArguments(arg);
		main.getSupportFragmentManager().beginTransaction().add(next, "next").commit();
		waitFor(() -> next.newsList.size() == 1);
		// Taken after the neighbour's load has finished, so the pulls below can be checked to
		// leave queues() unchanged.
		long queues = queues();
		list.setSelection(6);
		pull(layout, -400);
		// This list asks for its own page three: (3 - 1) * 5 = 10 is past its 7 items, so
		// BackendServer.page replies with code 0 and this message, which is shown as a toast.
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(7, list.getAdapter().getCount());

		list.setSelection(0);
		pull(layout, 400);
		waitFor(() -> list.getAdapter().getCount() == 5);
		assertEquals(queues, queues());
	}

	@Test
	public void pullsThatBringNothing() throws Exception {
		ListView list = firstColumn(Robolectric.buildActivity(MainActivity.class).setup().get());
		PullToRefreshLayout layout = (PullToRefreshLayout) list.getParent();
		server.stop();
		list.setSelection(4);
		pull(layout, -400);
		// The failed pull must not advance the page, or the next pull would ask for page three and
		// get nothing instead of rows 6 and 7.
		startServer();
		pull(layout, -400);
		waitFor(() -> list.getAdapter().getCount() == 7);

		server.stop();
		// Same data with an empty news array, so a refresh gets an empty page one and the list
		// must be cleared to 0 rows.
		startWith(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), "UTF-8")).put("news", new JSONArray()));
		list.setSelection(0);
		pull(layout, 400);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.getAdapter().getCount());
	}

	/** A new stand-in, serving this data, in the place of the one that stopped. */
	private void startWith(JSONObject data) throws Exception {
		// BackendServer serves GET files from the data file's folder, so images named in this data
		// are not found beside the temp file.
		Path file = Files.createTempFile("data", ".json");
		Files.write(file, data.toString().getBytes("UTF-8"));
		// BackendServer's constructor reads stub.data once, so the property is needed only while
		// startServer runs; clearing it keeps later servers on the default file.
		System.setProperty("stub.data", file.toString());
		startServer();
		System.clearProperty("stub.data");
	}

	@Test
	public void leavingBeforeTheListAsksIsSafe() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The tag is the one FragmentPagerAdapter gives its first page, so this waits until the
		// first column exists before tearing the activity down.
		waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":0") != null);
		controller.pause().stop().destroy();
		// Runs the callbacks queued for the next second after destroy; the test has no assertion
		// and fails only if one of them throws.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void tappedRowOpensItsNews() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = firstColumn(main);
		// Clicks position 1 with id 1; the row there carries news id 2.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent it = shadowOf(main).getNextStartedActivity();
		assertEquals(2, it.getIntExtra("news_id", 0));

		NewsViewActivity activity = Robolectric.buildActivity(NewsViewActivity.class, it).setup().get();
		View root = activity.getWindow().getDecorView();
		waitFor(() -> text(root, R.id.news_title).equals("央行开展逆回购操作"));
		assertEquals("2026-12-17 09:30", text(root, R.id.news_time));
		// BackendServer.newsView raises n_count by one on every request before replying, so this
		// value depends on how often the article was opened on the running server.
		assertEquals("阅读 4", text(root, R.id.news_count));
		assertEquals("央行今日开展逆回购操作，实现净投放。", text(root, R.id.news_content));
	}

	@Test
	public void pushMessagesShowCountAndMessages() throws Exception {
		Apps.userDefaultId = 1;
		ActivityController<MyPushMsgActivity> controller = Robolectric.buildActivity(MyPushMsgActivity.class).setup();
		MyPushMsgActivity activity = controller.get();
		ListView list = (ListView) activity.findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter() != null);
		// The total comes from the count field that page adds to every reply, whatever page was
		// asked for.
		assertEquals("总共3个消息", ((TextView) activity.findViewById(R.id.push_msg_rl1_num)).getText().toString());
		assertEquals(3, list.getAdapter().getCount());
		VolleyItem first = (VolleyItem) list.getAdapter().getItem(0);
		assertEquals("2026-12-17 09:00", first.getTitle());
		assertEquals("今日9:30开盘", first.getDesc());

		long queues = queues();
		PullToRefreshLayout layout = (PullToRefreshLayout) activity.findViewById(R.id.refresh_view);
		pull(layout, 400);
		list.setSelection(2);
		// Page two of 3 messages with a page size of at least 3 is empty, so the toast appears and
		// no new rows are added.
		pull(layout, -400);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(queues, queues());
		controller.pause().stop().destroy();
		// Destroying the activity must lower queues() by exactly one.
		waitFor(() -> queues() == queues - 1);
	}
}

package com.renrira.stock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.android.volley.CacheDispatcher;
import com.renrira.stock.apps.S;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.BackendServer;

/** Starts the backend stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = new BackendServer();
		S.URLHeader = server.urlHeader();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The news list of the first column, once it shows rows. */
	protected static ListView firstColumn(MainActivity activity) throws Exception {
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":0") != null);
		View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":0").getView();
		ListView list = (ListView) page.findViewById(R.id.content_view);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		return list;
	}

	/** Volley request queues whose threads run: each has one cache dispatcher. */
	protected static long queues() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof CacheDispatcher).count();
	}

	/** Runs the main looper, whose clock Robolectric holds, until the answers have come. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}
}

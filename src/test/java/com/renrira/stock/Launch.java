package com.renrira.stock;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (see README): the backend stand-in on a loopback port with S.URLHeader pointed at it, then the
 * manifest's Application and its launcher MainActivity under Robolectric; prints what the first screen shows.
 */
public class Launch extends AppTest {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = firstColumn(activity);
		PagerAdapter columns = ((ViewPager) activity.findViewById(R.id.main_pager)).getAdapter();
		StringBuilder screen = new StringBuilder("\n== " + RuntimeEnvironment.getApplication().getClass().getName()
				+ " started, " + activity.getClass().getName() + " shows\ncolumns:");
		for (int i = 0; i < columns.getCount(); i++) {
			screen.append(" [").append(columns.getPageTitle(i)).append("]");
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			screen.append("\n  ").append(((TextView) list.getChildAt(i).findViewById(R.id.item_title)).getText())
					.append(" | ").append(((TextView) list.getChildAt(i).findViewById(R.id.item_desc)).getText());
		}
		System.out.println(screen);
	}
}

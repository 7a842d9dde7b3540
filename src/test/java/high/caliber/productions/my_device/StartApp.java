/*
 * Besides the start run, supplies showTab and shownTexts to InfoTabsTest. start loads every device
 * answer before building the activity, since the fragments read them when they are created. Tab 5
 * only has its GL strings once its surface has been created and the main looper idled.
 */
package high.caliber.productions.my_device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start example: launches the start activity under Robolectric, the host, on the device
 * stand-in, turns the pager to each tab and prints what it shows. Run it with
 * mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		DeviceStandIn.setUp(RuntimeEnvironment.getApplication());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		for (int tab = 0; tab < 7; tab++) {
			View view = showTab(activity, tab).getView();
			if (tab == 5) {
				DeviceStandIn.createGlSurface(view, DeviceStandIn.gl10("Stand-in GPU",
						"Stand-in Graphics", "OpenGL ES 3.2", "GL_OES_depth24 GL_OES_texture_npot"));
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("Tab " + tab);
			for (String text : shownTexts(view)) {
				System.out.println("  " + text);
			}
		}
	}

	/** Turns the pager to tab, as a swipe does, and returns the tab's fragment. */
	static Fragment showTab(MainActivity activity, int tab) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		pager.setCurrentItem(tab);
		// Idling the main looper lets the pager finish adding the new page's fragment before it is
		// looked up by tag.
		shadowOf(Looper.getMainLooper()).idle();
		// FragmentPagerAdapter tags each fragment with the pager's id and its position
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
	}

	/** The text of every TextView shown under view, in layout order. */
	static List<String> shownTexts(View view) {
		List<String> texts = new ArrayList<String>();
		// A GONE or INVISIBLE view hides its whole subtree, so nothing below it is collected.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		// Children are walked depth first in index order, which gives the texts in layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}

/*
 * Inflates the main layout and gives its pager an InfoPagerAdapter built on the support fragment
 * manager, so the pager creates and holds each tab's fragment.
 */
package high.caliber.productions.my_device;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import high.caliber.productions.my_device.util.InfoPagerAdapter;

/**
 * The start activity: a pager of the seven info tabs, swiped from one to the next.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new InfoPagerAdapter(getSupportFragmentManager()));
	}

}

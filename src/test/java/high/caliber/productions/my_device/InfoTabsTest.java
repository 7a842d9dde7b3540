/*
 * Drives the real MainActivity under Robolectric. setUp loads storage and battery answers into the
 * shadows, open builds a fresh activity and turns its pager through StartApp.showTab, and text
 * reads one TextView of the returned fragment. Each test sets its other shadow values before
 * calling open, because the fragments read device state as their views are created. The assertions
 * compare the exact strings the tabs render, including summaries whose fields are joined by
 * newlines.
 */
package high.caliber.productions.my_device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import high.caliber.productions.my_device.info.CpuMemFragment;
import high.caliber.productions.my_device.info.DisplayInfoFragment;
import high.caliber.productions.my_device.info.GpuInfoFragment;
import high.caliber.productions.my_device.info.NetworkInfoFragment;
import high.caliber.productions.my_device.info.SensorInfoFragment;
import high.caliber.productions.my_device.info.TabFragmentFour;
import high.caliber.productions.my_device.info.TabFragmentOne;
import high.caliber.productions.my_device.util.InfoPagerAdapter;
import high.caliber.productions.my_device.util.SensorItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/** Each tab as the app shows it: start activity, pager turned to the tab, device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InfoTabsTest {

	private Application app;
	private MainActivity activity;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// the neighbours of a shown tab are made too: storage (tab 4) and battery (tab 3)
		DeviceStandIn.mountStorage(app, 1000, 250);
		// Level 45 of scale 50, temperature 312 and voltage 4100 give the battery tab's expected
		// "90 %", "31.2 °C" and "4100 mV".
		DeviceStandIn.sendBattery(app, 45, 50, BatteryManager.BATTERY_STATUS_CHARGING, 312, 4100);
	}

	private Fragment open(int tab) {
		// setup() takes the activity through create, start and resume, so the pager and its first
		// pages exist before showTab turns it.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		return StartApp.showTab(activity, tab);
	}

	private static String text(Fragment tab, int id) {
		// A missing id gives a null view and a NullPointerException, so an absent row fails the
		// test rather than passing silently.
		return ((TextView) tab.getView().findViewById(id)).getText().toString();
	}

	@Test
	public void startOpensSevenTabsAtTabZero() {
		open(0);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		PagerAdapter adapter = pager.getAdapter();

		assertEquals(0, pager.getCurrentItem());
		assertEquals(7, adapter.getCount());
		Class<?>[] tabs = { TabFragmentOne.class, NetworkInfoFragment.class,
				DisplayInfoFragment.class, TabFragmentFour.class, CpuMemFragment.class,
				GpuInfoFragment.class, SensorInfoFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			// The cast gives access to getItem, so each position's fragment class can be checked
			// in tab order.
			assertEquals(tabs[i], ((InfoPagerAdapter) adapter).getItem(i).getClass());
		}
	}

	@Test
	public void deviceTabShowsBuildValues() {
		// The Build shadows are set before open, since TabFragmentOne copies these fields in
		// onActivityCreated.
		ShadowBuild.setManufacturer("Acme");
		ShadowBuild.setModel("Phone 1");
		ShadowBuild.setVersionRelease("15");

		Fragment tab = open(0);

		assertEquals("Acme", text(tab, R.id.tvManufacturer2));
		assertEquals("Phone 1", text(tab, R.id.tvModel2));
		assertEquals("15", text(tab, R.id.tvAndroidVersion2));
		// SDK_INT is not set here, so this holds only while Robolectric runs the test at SDK 35.
		assertEquals("35", text(tab, R.id.tvApiLevel2));
	}

	@Test
	public void networkTabMapsCodesAndSummarises() {
		TelephonyManager telephony = (TelephonyManager) app
				.getSystemService(Context.TELEPHONY_SERVICE);
		// These shadow values are the raw codes the network tab maps to labels, such as
		// NETWORK_TYPE_LTE to "LTE" and DATA_CONNECTED to "Data Connected".
		shadowOf(telephony).setNetworkOperatorName("Acme Mobile");
		shadowOf(telephony).setLine1Number("+15550100");
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		shadowOf(telephony).setDataState(TelephonyManager.DATA_CONNECTED);
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(telephony).setIsNetworkRoaming(true);
		// A ServiceState with manual selection is expected to show as "Manual" in the service mode
		// row.
		ServiceState serviceState = new ServiceState();
		serviceState.setIsManualSelection(true);
		shadowOf(telephony).setServiceState(serviceState);

		NetworkInfoFragment tab = (NetworkInfoFragment) open(1);

		assertEquals("Acme Mobile", text(tab, R.id.tvCarrier2));
		assertEquals("+15550100", text(tab, R.id.tvPhoneNumber2));
		assertEquals("LTE", text(tab, R.id.tvNetworkType2));
		assertEquals("Data Connected", text(tab, R.id.tvNetworkState2));
		assertEquals("SIM Ready", text(tab, R.id.tvSimState2));
		assertEquals("Enabled", text(tab, R.id.tvWifiState2));
		assertEquals("true", text(tab, R.id.tvRoaming2));
		assertEquals("Manual", text(tab, R.id.tvServiceMode2));
		String summary = tab.getSummary();
		// One summary line per field, thirteen in all. The startsWith and contains checks pin the
		// order of the carrier, number, type and data rows.
		assertEquals(13, summary.split("\n").length);
		assertTrue(summary.startsWith("Carrier: Acme Mobile\nPhone Number: +15550100\n"));
		assertTrue(summary.contains("\nNetwork Type: LTE\nData State: Data Connected\n"));
	}

	@Test
	public void networkTabFallsBackForBlankCarrierAndMissingNumber() {
		TelephonyManager telephony = (TelephonyManager) app
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A carrier made only of spaces must count as blank, not as a name, and a null number must
		// not reach the view as text.
		shadowOf(telephony).setNetworkOperatorName("  ");
		shadowOf(telephony).setLine1Number(null);

		Fragment tab = open(1);

		assertEquals("Unknown", text(tab, R.id.tvCarrier2));
		assertEquals("N/A", text(tab, R.id.tvPhoneNumber2));
	}

	/**
	 * The xhdpi qualifier gives a density of 320 dpi, which the tab must name "XHigh (320 dpi)".
	 */
	@Test
	@Config(qualifiers = "xhdpi")
	public void displayTabShowsMetricsTimeoutAndSummary() {
		// 90500 ms must show as "90 seconds", so the leftover 500 ms is dropped rather than
		// rounded up.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
				90500);

		DisplayInfoFragment tab = (DisplayInfoFragment) open(2);

		// Width and height are checked against the metrics the qualifier produced, not fixed
		// numbers, so the test follows whatever screen size the runner uses.
		DisplayMetrics metrics = app.getResources().getDisplayMetrics();
		assertEquals("XHigh (320 dpi)", text(tab, R.id.tvDensityCategory2));
		assertEquals("90 seconds", text(tab, R.id.tvDisplayTimeout2));
		assertEquals(metrics.widthPixels + " px", text(tab, R.id.tvDisplayWidthPx2));
		assertEquals(metrics.heightPixels + " px", text(tab, R.id.tvDisplayHeightPx2));
		// Only the unit is checked, since the rate comes from the runner's display.
		assertTrue(text(tab, R.id.tvDisplayRefreshRate2).endsWith(" Hz"));
		String summary = tab.getSummary();
		// Ten summary lines, the last being the timeout row with its trailing newline.
		assertEquals(10, summary.split("\n").length);
		assertTrue(summary.contains("\nWidth: " + metrics.widthPixels + "\n"));
		assertTrue(summary.endsWith("Screen Timeout: 90 seconds\n"));
	}

	/**
	 * 420 dpi is not among the densities the tab names, so it must fall back to "Unknown".
	 */
	@Test
	@Config(qualifiers = "420dpi")
	public void displayTabNamesNoUnlistedDensity() {
		assertEquals("Unknown", text(open(2), R.id.tvDensityCategory2));
	}

	@Test
	public void batteryTabComputesFromStickyBroadcast() {
		// Relies on the sticky broadcast from setUp: 45 * 100 / 50 = 90 and 312 / 10 = 31.2.
		Fragment tab = open(3);

		assertEquals("90 %", text(tab, R.id.tvBatteryLevel2));
		assertEquals("Charging", text(tab, R.id.tvBatteryStatus2));
		assertEquals("31.2 °C", text(tab, R.id.tvBatteryTemperature2));
		assertEquals("4100 mV", text(tab, R.id.tvBatteryVoltage2));
	}

	@Test
	public void cpuMemTabShowsProcFilesAndStorageA() throws Exception {
		CpuMemFragment tab = (CpuMemFragment) open(4);

		// The CPU and RAM rows are compared with the first line of the host machine's own proc
		// files, so this test needs /proc/cpuinfo and /proc/meminfo to exist where it runs.
		assertTrue(text(tab, R.id.tvCpuInfo).startsWith(firstLine("/proc/cpuinfo") + "\n"));
		assertTrue(text(tab, R.id.tvRamInfo).startsWith(firstLine("/proc/meminfo") + "\n"));
		// 750 of 1000 blocks of 4096 bytes used
		assertEquals("3.1 MB/4.1 MB", text(tab, R.id.tvStorageA));
		// 750 used of 1000 blocks is 75 percent on the bar.
		assertEquals(75, ((ProgressBar) tab.getView().findViewById(R.id.progBarStorageA))
				.getProgress());
		// The B row's name, size text and bar must all be GONE, leaving only the first storage on
		// screen.
		for (int id : new int[] { R.id.tvStorageBName, R.id.tvStorageB, R.id.progBarStorageB }) {
			assertEquals(View.GONE, tab.getView().findViewById(id).getVisibility());
		}
		String summary = tab.getSummary();
		assertTrue(summary.startsWith("CPU\n" + text(tab, R.id.tvCpuInfo) + "\n\nRAM\n"));
		// The summary still ends with an " N/A" line for storage B, even though B is hidden on
		// screen.
		assertTrue(summary.endsWith(text(tab, R.id.tvStorageAName) + " 3.1 MB/4.1 MB\n N/A\n"));
	}

	@Test
	public void cpuMemTabShowsNaForUnmountedStorage() {
		// Marking every cache dir unmounted overrides the mounted state from setUp, leaving the
		// tab no storage it can read.
		for (File dir : app.getExternalCacheDirs()) {
			ShadowEnvironment.setExternalStorageState(dir, Environment.MEDIA_UNMOUNTED);
		}

		assertEquals("N/A", text(open(4), R.id.tvStorageA));
	}

	@Test
	public void gpuTabShowsGlStringsAndRemovesSurface() throws Exception {
		GpuInfoFragment tab = (GpuInfoFragment) open(5);

		// No GL thread runs under Robolectric, so the surface is created by hand. Idling the main
		// looper afterwards lets what the renderer posted reach the views.
		DeviceStandIn.createGlSurface(tab.getView(),
				DeviceStandIn.gl10("Acme GPU", "Acme", "OpenGL ES 3.2", "GL_A GL_B"));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Acme GPU", text(tab, R.id.tvGpuRendererInfo));
		assertEquals("Acme", text(tab, R.id.tvGpuVendorInfo));
		assertEquals("OpenGL ES 3.2", text(tab, R.id.tvGpuVersionInfo));
		// Space-separated extensions come back with each one after the first on its own line,
		// keeping the trailing space: "GL_A GL_B" becomes "GL_A \nGL_B".
		assertEquals("GL_A \nGL_B", text(tab, R.id.tvGpuExtensionsInfo));
		// Once the surface has been handled, the container must be left with a single child.
		assertEquals(1, ((ViewGroup) tab.getView().findViewById(R.id.rlGpuFragContainer))
				.getChildCount());
		assertEquals("Renderer: Acme GPU\nVendor: Acme\nVersion: OpenGL ES 3.2\n"
				+ "Extensions: GL_A \nGL_B\n", tab.getInfoText());
	}

	@Test
	public void sensorsTabListsOneRowPerSensor() {
		// Sensors are added to the shadow SensorManager before open, so the tab finds them when it
		// builds its list.
		DeviceStandIn.addSensor(app, Sensor.TYPE_ACCELEROMETER, "Accel", "Acme");
		DeviceStandIn.addSensor(app, Sensor.TYPE_LIGHT, "Light", "Acme Optics");

		// shownTexts collects every visible TextView, so each sensor adds two entries, its name
		// row and its vendor row, in list order.
		assertEquals("[Name : Accel, Vendor : Acme, Name : Light, Vendor : Acme Optics]",
				StartApp.shownTexts(open(6).getView()).toString());

		SensorItem item = new SensorItem();
		item.name = "Light";
		item.vendor = "Acme Optics";
		// toDisplayText puts the name and the vendor on separate lines and ends with an empty
		// line.
		assertEquals("Light\nAcme Optics\n\n", item.toDisplayText());
	}

	@Test
	public void sensorsTabIsEmptyWithoutSensors() {
		// With no addSensor calls the shadow SensorManager reports no sensors, so the list has
		// zero rows.
		assertEquals(0, ((ListView) open(6).getView().findViewById(R.id.lv_sensor_list))
				.getCount());
	}

	private static String firstLine(String path) throws Exception {
		// try-with-resources closes the reader even if readLine throws; an empty file gives null.
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			return reader.readLine();
		}
	}
}

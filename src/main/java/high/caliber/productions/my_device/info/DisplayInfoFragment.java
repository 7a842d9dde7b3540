/*
 * Reads the screen's metrics, rotation, refresh rate and screen-off timeout once the activity
 * exists, turns each into a string and shows it in a value view beside its label view from
 * info_display. onActivityCreated fills displayMetrics first, then loadDisplayInfo derives the
 * density bucket text and rotation text, and only after that are the views looked up and filled.
 * Strings and views are static and shared by every instance, and getSummary pairs label text with
 * those strings, so it needs onActivityCreated to have run.
 */
package high.caliber.productions.my_device.info;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import high.caliber.productions.my_device.R;

public class DisplayInfoFragment extends Fragment {

	/**
	 * Raw display values as text; units such as " px" and " Hz" are added only when a value is
	 * written to its view, so getSummary lists these values without units.
	 */
	static String density, densityCategory, dpi, xdpi, ydpi, widthPx,
			heightPx, refreshRate, orientation, screenTimeout;
	/**
	 * Filled by getMetrics in onActivityCreated and read by loadDisplayInfo.
	 */
	DisplayMetrics displayMetrics;

	/**
	 * Caption views whose text getSummary reads; their text is never changed here.
	 */
	static TextView densityLabel1, densityCategoryLabel1,
			dpiLabel1, xdpiLabel1, ydpiLabel1, widthLabel1,
			heightLabel1, refreshRateLabel1, orientationLabel1,
			timeoutLabel1;

	/**
	 * Value views, each given its string as soon as onActivityCreated finds it.
	 */
	static TextView densityValue2, densityCategoryValue2,
			dpiValue2, xdpiValue2, ydpiValue2, widthValue2,
			heightValue2, refreshRateValue2, orientationValue2,
			timeoutValue2;

	private void loadDisplayInfo() {
		// Only exact bucket values have a case; any other densityDpi, such as 280 or 420, is shown
		// as "Unknown" while its number still appears in the dpi field.
		switch (displayMetrics.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			densityCategory = "Low (120 dpi)";
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			densityCategory = "Medium (160 dpi)";
			break;
		case DisplayMetrics.DENSITY_TV:
			densityCategory = "TV (213 dpi)";
			break;
		case DisplayMetrics.DENSITY_HIGH:
			densityCategory = "High (240 dpi)";
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			densityCategory = "XHigh (320 dpi)";
			break;
		case DisplayMetrics.DENSITY_400:
			densityCategory = "Intermediate (400 dpi)";
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			densityCategory = "XXHigh (480 dpi)";
			break;
		case DisplayMetrics.DENSITY_XXXHIGH:
			densityCategory = "XXXHigh (640 dpi)";
			break;
		default:
			densityCategory = "Unknown";
		}

		// Rotation of the display from its natural orientation as one of four constants; any other
		// value falls to "Unknown".
		switch (getActivity().getWindowManager().getDefaultDisplay()
				.getRotation()) {
		case Surface.ROTATION_0:
			orientation = "0°";
			break;
		case Surface.ROTATION_90:
			orientation = "90°";
			break;
		case Surface.ROTATION_180:
			orientation = "180°";
			break;
		case Surface.ROTATION_270:
			orientation = "270°";
			break;
		default:
			orientation = "Unknown";
		}
	}

	/**
	 * Builds one "label value" line per pair; the two arrays must stay aligned by index, so index
	 * 2 pairs dpiLabel1 with dpi. A display 1080 pixels wide gives a line ending in "1080" with no
	 * " px".
	 */
	public String getSummary() {
		String textSummary = "";
		TextView[] labelsList = { densityLabel1, densityCategoryLabel1,
				dpiLabel1, xdpiLabel1, ydpiLabel1, widthLabel1,
				heightLabel1, refreshRateLabel1, orientationLabel1,
				timeoutLabel1 };
		String[] valuesList = { density, densityCategory, dpi, xdpi, ydpi,
				widthPx, heightPx, refreshRate, orientation, screenTimeout };

		for (int i = 0; i < labelsList.length; i++) {
			textSummary = textSummary + labelsList[i].getText().toString()
					+ " " + valuesList[i] + "\n";
		}
		return textSummary;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.info_display, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A new object filled in place by getMetrics; loadDisplayInfo reads its densityDpi, so
		// this must come first.
		displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);

		density = String.valueOf(displayMetrics.density);
		dpi = String.valueOf(displayMetrics.densityDpi);
		xdpi = String.valueOf(displayMetrics.xdpi);
		ydpi = String.valueOf(displayMetrics.ydpi);
		widthPx = String.valueOf(displayMetrics.widthPixels);
		heightPx = String.valueOf(displayMetrics.heightPixels);
		// getRefreshRate returns a float, so a 60 Hz display shows as "60.0".
		refreshRate = String.valueOf(getActivity().getWindowManager()
				.getDefaultDisplay().getRefreshRate());

		// SCREEN_OFF_TIMEOUT is in milliseconds, and integer division drops the remainder. For
		// example, 15000 gives 15 and 90500 gives 90. The fallback of 30000 is used only when the
		// setting is missing, and it gives 30.
		screenTimeout = String.valueOf(Settings.System
				.getInt(getActivity().getContentResolver(),
						Settings.System.SCREEN_OFF_TIMEOUT, 30000) / 1000)
				+ " seconds";

		// Must follow the metric reads above and precede the view updates below, which show
		// densityCategory and orientation.
		loadDisplayInfo();

		// Label views are only looked up, for getSummary; their text comes from the layout.
		densityLabel1 = (TextView) getView().findViewById(
				R.id.tvDisplayDensity1);
		densityCategoryLabel1 = (TextView) getView().findViewById(
				R.id.tvDensityCategory1);
		dpiLabel1 = (TextView) getView().findViewById(
				R.id.tvDisplayDpi1);
		xdpiLabel1 = (TextView) getView()
				.findViewById(R.id.tvDisplayXDpi1);
		ydpiLabel1 = (TextView) getView()
				.findViewById(R.id.tvDisplayYDpi1);
		widthLabel1 = (TextView) getView().findViewById(
				R.id.tvDisplayWidthPx1);
		heightLabel1 = (TextView) getView().findViewById(
				R.id.tvDisplayHeightPx1);
		refreshRateLabel1 = (TextView) getView().findViewById(
				R.id.tvDisplayRefreshRate1);
		orientationLabel1 = (TextView) getView().findViewById(
				R.id.tvDisplayOrientation1);
		timeoutLabel1 = (TextView) getView().findViewById(
				R.id.tvDisplayTimeout1);

		densityValue2 = (TextView) getView().findViewById(
				R.id.tvDisplayDensity2);
		densityValue2.setText(density);
		densityCategoryValue2 = (TextView) getView().findViewById(
				R.id.tvDensityCategory2);
		densityCategoryValue2.setText(densityCategory);
		dpiValue2 = (TextView) getView().findViewById(
				R.id.tvDisplayDpi2);
		dpiValue2.setText(dpi);
		xdpiValue2 = (TextView) getView().findViewById(
				R.id.tvDisplayXDpi2);
		xdpiValue2.setText(xdpi);
		ydpiValue2 = (TextView) getView().findViewById(
				R.id.tvDisplayYDpi2);
		ydpiValue2.setText(ydpi);
		widthValue2 = (TextView) getView().findViewById(
				R.id.tvDisplayWidthPx2);
		// The unit is added only to the view text, not to widthPx itself.
		widthValue2.setText(widthPx + " px");
		heightValue2 = (TextView) getView().findViewById(
				R.id.tvDisplayHeightPx2);
		heightValue2.setText(heightPx + " px");
		refreshRateValue2 = (TextView) getView().findViewById(
				R.id.tvDisplayRefreshRate2);
		refreshRateValue2.setText(refreshRate + " Hz");
		orientationValue2 = (TextView) getView().findViewById(
				R.id.tvDisplayOrientation2);
		orientationValue2.setText(orientation);
		timeoutValue2 = (TextView) getView().findViewById(
				R.id.tvDisplayTimeout2);
		timeoutValue2.setText(screenTimeout);
	}

}

/*
 * Copies four android.os.Build values into strings when the activity is created and sets each one
 * into its row of the info_device layout. The rows are looked up in the fragment's view. The
 * values are read once and never refreshed.
 */
package high.caliber.productions.my_device.info;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import high.caliber.productions.my_device.R;

/**
 * Shows the device overview from android.os.Build as label/value rows.
 */
public class TabFragmentOne extends Fragment {

	static String manufacturer, model, androidVersion, apiLevel;

	static TextView manufacturerValue2, modelValue2, androidVersionValue2,
			apiLevelValue2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.info_device, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		manufacturer = Build.MANUFACTURER;
		model = Build.MODEL;
		androidVersion = Build.VERSION.RELEASE;
		// SDK_INT is an int, so it is turned into text first; passing the int to setText would be
		// taken as a string resource id.
		apiLevel = String.valueOf(Build.VERSION.SDK_INT);

		manufacturerValue2 = (TextView) getView().findViewById(
				R.id.tvManufacturer2);
		manufacturerValue2.setText(manufacturer);
		modelValue2 = (TextView) getView().findViewById(R.id.tvModel2);
		modelValue2.setText(model);
		androidVersionValue2 = (TextView) getView().findViewById(
				R.id.tvAndroidVersion2);
		androidVersionValue2.setText(androidVersion);
		apiLevelValue2 = (TextView) getView().findViewById(R.id.tvApiLevel2);
		apiLevelValue2.setText(apiLevel);
	}

}

/*
 * Reads the battery state once, when the hosting activity is created, and turns each extra into a
 * display string before writing it into the info_battery layout. The view must already exist by
 * then, since every row is found through getView(). Nothing re-reads the broadcast later, so the
 * rows keep the values from the moment the tab was created.
 */
package high.caliber.productions.my_device.info;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import high.caliber.productions.my_device.R;

/**
 * Shows the battery's level, status, temperature and voltage as label/value rows, read once from
 * the sticky ACTION_BATTERY_CHANGED broadcast in onActivityCreated.
 */
public class TabFragmentFour extends Fragment {

	/**
	 * Static, so the last values read are shared by every instance of this fragment, not held per
	 * view.
	 */
	static String level, status, temperature, voltage;

	static TextView levelValue2, statusValue2, temperatureValue2,
			voltageValue2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.info_battery, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The broadcast is sticky, so registering no receiver returns its last intent.
		Intent battery = getActivity().registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// Integer percentage of level over scale, truncated: level 45 on scale 50 gives 4500 / 50
		// = 90, shown as "90 %". Multiplying before dividing keeps levels below the scale from
		// falling to 0. A missing scale counts as 100.
		level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
				/ battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100) + " %";

		switch (battery.getIntExtra(BatteryManager.EXTRA_STATUS,
				BatteryManager.BATTERY_STATUS_UNKNOWN)) {
		case BatteryManager.BATTERY_STATUS_CHARGING:
			status = "Charging";
			break;
		case BatteryManager.BATTERY_STATUS_DISCHARGING:
			status = "Discharging";
			break;
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
			status = "Not charging";
			break;
		case BatteryManager.BATTERY_STATUS_FULL:
			status = "Full";
			break;
		// Any code not matched above shows as Unknown. That includes BATTERY_STATUS_UNKNOWN, which
		// is used when the extra is missing.
		default:
			status = "Unknown";
		}

		// The temperature extra is in tenths of a degree Celsius, e.g. 312 gives 31.2.
		temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
				/ 10f + " °C";
		// The voltage extra is shown as it is, in millivolts, with 0 when the extra is absent.
		voltage = battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV";

		levelValue2 = (TextView) getView().findViewById(R.id.tvBatteryLevel2);
		levelValue2.setText(level);
		statusValue2 = (TextView) getView().findViewById(R.id.tvBatteryStatus2);
		statusValue2.setText(status);
		temperatureValue2 = (TextView) getView().findViewById(
				R.id.tvBatteryTemperature2);
		temperatureValue2.setText(temperature);
		voltageValue2 = (TextView) getView().findViewById(
				R.id.tvBatteryVoltage2);
		voltageValue2.setText(voltage);
	}

}

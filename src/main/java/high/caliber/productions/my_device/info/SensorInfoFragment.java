/*
 * Lists every sensor the device reports. onActivityCreated asks SensorManager for all sensor
 * types, copies each sensor's name and vendor into a SensorItem, and binds that list to
 * lv_sensor_list through a SensorAdapter.
 */
package high.caliber.productions.my_device.info;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import high.caliber.productions.my_device.R;
import high.caliber.productions.my_device.util.SensorAdapter;
import high.caliber.productions.my_device.util.SensorItem;

import java.util.ArrayList;
import java.util.List;

public class SensorInfoFragment extends Fragment {

    /**
     * A raw list holding SensorItem objects; SensorAdapter casts each element back to SensorItem.
     */
    ArrayList sensors;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_sensors, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        SensorManager mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ALL returns sensors of every type; an empty result just gives an empty ListView.
        List<Sensor> deviceSensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);

        sensors = new ArrayList();

        for (int i = 0; i < deviceSensors.size(); ++i) {
            SensorItem sensorInfoSet = new SensorItem();

            sensorInfoSet.name = deviceSensors.get(i).getName();
            sensorInfoSet.vendor = deviceSensors.get(i).getVendor();
            sensors.add(sensorInfoSet);
        }

        // This relies on getView(), so it must run after onCreateView has inflated info_sensors.
        ListView lv_sensor_list = (ListView)getView().findViewById(R.id.lv_sensor_list);
        // sensor_item_row is passed as the row layout, though SensorAdapter inflates that layout
        // itself in getView.
        SensorAdapter adapter = new SensorAdapter(getActivity(), R.layout.sensor_item_row, sensors);
        lv_sensor_list.setAdapter(adapter);
    }

}

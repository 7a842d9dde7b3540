/*
 * Fills each row of the sensor list from a list of SensorItem objects and reuses recycled rows. A
 * SensorItem stored as the row's tag holds that row's two TextViews, so findViewById runs only
 * when a row is first inflated.
 */
package high.caliber.productions.my_device.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import high.caliber.productions.my_device.R;

import java.util.ArrayList;

public class SensorAdapter extends ArrayAdapter {

    private Activity activity;
    private ArrayList items;

    /*
     *  Constructor
     */
    public SensorAdapter(Context context, int textViewResourceId,
                        ArrayList objects) {
        super(context, textViewResourceId, objects);
        // The cast requires the context to be an Activity; getView uses it for getLayoutInflater.
        activity = (Activity) context;
        items = objects;
    }

    /*
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */

    public View getView(int position, View convertView, ViewGroup parent) {

        SensorItem item;
        View itemRow;

        // A null convertView means no recycled row is available, so one is inflated and its views
        // are cached in a new SensorItem.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();

            itemRow = inflater.inflate(R.layout.sensor_item_row, null);

            item = new SensorItem();
            item.nameView = (TextView) itemRow.findViewById(R.id.tv_sensor_item_name);
            item.vendorView = (TextView) itemRow.findViewById(R.id.tv_sensor_item_vendor);
            itemRow.setTag(item);
        } else {
            itemRow = convertView;
            // Recycled rows already carry their cached views in the tag.
            item = (SensorItem) itemRow.getTag();
        }

        // The tag's SensorItem holds only views; the text comes from the data item at this
        // position, shown as "Name : " followed by its name.
        item.nameView.setText("Name : " + ((SensorItem)items.get(position)).name);
        item.vendorView.setText("Vendor : " + ((SensorItem)items.get(position)).vendor);

        return itemRow;
    }

}

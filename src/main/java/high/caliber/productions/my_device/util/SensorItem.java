/*
 * Holds one sensor's name and vendor and, when used as a row tag, that row's two TextViews.
 */
package high.caliber.productions.my_device.util;

import android.widget.TextView;

public class SensorItem {
    public String name;
    public String vendor;

    TextView nameView;
    TextView vendorView;

    public String toDisplayText() {
        return name + "\n" + vendor + "\n\n";
    }
}

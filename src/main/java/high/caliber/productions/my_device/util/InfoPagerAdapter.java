/*
 * Supplies the seven tabs of the info pager. FragmentPagerAdapter calls getCount to learn how many
 * pages exist and getItem to build the fragment for a position when it needs one.
 */
package high.caliber.productions.my_device.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import high.caliber.productions.my_device.info.CpuMemFragment;
import high.caliber.productions.my_device.info.DisplayInfoFragment;
import high.caliber.productions.my_device.info.GpuInfoFragment;
import high.caliber.productions.my_device.info.NetworkInfoFragment;
import high.caliber.productions.my_device.info.SensorInfoFragment;
import high.caliber.productions.my_device.info.TabFragmentFour;
import high.caliber.productions.my_device.info.TabFragmentOne;

public class InfoPagerAdapter extends FragmentPagerAdapter {
    FragmentManager fragmentManager;

    /**
     * The manager is handed to FragmentPagerAdapter, which adds and reattaches the fragments that
     * getItem creates.
     */
    public InfoPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    /**
     * Positions 0 to 6 each map to one tab. Any other position returns null, so this switch must
     * stay in step with the 7 returned by getCount().
     */
    @Override
    public Fragment getItem(int num) {
        Fragment f = null;
        // The order of the cases sets the tab order, e.g. position 5 is the GPU tab and 6 is the
        // sensor list.
        switch (num) {
            case 0:
                f = new TabFragmentOne();
                break;
            case 1:
                f = new NetworkInfoFragment();
                break;
            case 2:
                f = new DisplayInfoFragment();
                break;
            case 3:
                f = new TabFragmentFour();
                break;
            case 4:
                f = new CpuMemFragment();
                break;
            case 5:
                f = new GpuInfoFragment();
                break;
            case 6:
                f = new SensorInfoFragment();
                break;
        }

        return f;
    }

    @Override
    public int getCount() {
        // The pager offers positions 0 to 6 from this count, one for each case in getItem.
        return 7;
    }
}

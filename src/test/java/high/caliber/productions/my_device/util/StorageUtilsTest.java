/*
 * Checks StorageUtils through Robolectric's StatFs and Environment shadows. It covers size
 * formatting in SI or binary units, byte counts taken from registered block stats, and the primary
 * entry of listExternalStorage.
 */
package high.caliber.productions.my_device.util;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {

	@Test
	public void formatSizeKeepsBytesBelowUnitAndScalesAbove() {
		assertEquals("999 B", StorageUtils.formatSize(999, true));
		assertEquals("1023 B", StorageUtils.formatSize(1023, false));
		// 1572864 bytes is 1.5 × 1024², so binary units give 1.5 MiB; in SI units it is 1.572864
		// MB, shown as 1.6 MB.
		assertEquals("1.5 MiB", StorageUtils.formatSize(1572864, false));
		assertEquals("1.6 MB", StorageUtils.formatSize(1572864, true));
	}

	@Test
	public void usedBytesIsTotalLessFree() {
		// 100 total, 40 free and 40 available blocks; used is 100 − 40 = 60 blocks of the shadow's
		// block size.
		ShadowStatFs.registerStats("/storage/card", 100, 40, 40);

		assertEquals(100L * ShadowStatFs.BLOCK_SIZE, StorageUtils.totalBytes("/storage/card"));
		assertEquals(40L * ShadowStatFs.BLOCK_SIZE, StorageUtils.availableBytes("/storage/card"));
		assertEquals(60L * ShadowStatFs.BLOCK_SIZE, StorageUtils.usedBytes("/storage/card"));
	}

	@Test
	public void listExternalStorageListsMountedPrimaryWithIndexMinusOne() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		ArrayList<StorageVolume> volumes = StorageUtils.listExternalStorage();

		// The primary volume is taken as the last element of the list.
		StorageVolume primary = volumes.get(volumes.size() - 1);
		assertEquals(Environment.getExternalStorageDirectory().getPath(), primary.path);
		assertEquals(-1, primary.index);
	}
}

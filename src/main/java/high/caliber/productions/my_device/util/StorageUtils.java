package high.caliber.productions.my_device.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

public class StorageUtils {

    // Returns the number of free bytes in the specified directory.
    @SuppressLint("NewApi")
    public static long availableBytes(String directory) {
        StatFs statFs = new StatFs(directory);

        // The long getters exist only from JELLY_BEAN_MR2. Before that the int counts are
        // multiplied as double so the product cannot overflow int, e.g. 2,000,000 blocks × 4096
        // bytes is above 2^31.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            return statFs.getFreeBlocksLong() * statFs.getBlockSizeLong(); // available space
        else
            return (long) ((double) statFs.getFreeBlocks() * statFs.getBlockSize()); // available space
    }

    // Returns a human readable file size string.
    public static String formatSize(long bytes, boolean si) {
        // Values below the unit return as plain bytes, which includes zero and negative input, so
        // exp is at least 1 when charAt(exp-1) runs. For example, 1,572,864 bytes with si false
        // gives exp 2 and "1.5 MiB".
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Returns StorageVolume entries in /proc/mounts order: the primary external storage with index
     * -1, and other vold volumes numbered upward from 1. If /proc/mounts cannot be read, the list
     * holds what was found before the error.
     */
    public static ArrayList listExternalStorage() {
        ArrayList paths = new ArrayList();

        String externalPath = Environment.getExternalStorageDirectory().getPath();
        boolean externalNotRemovable = !Environment.isExternalStorageRemovable();
        String state = Environment.getExternalStorageState();
        boolean mounted = state.equals(Environment.MEDIA_MOUNTED)
                || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
        boolean mountedRo = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED_READ_ONLY);

        // the last volume found on a vold block device; its index numbers the next one
        StorageVolume storageVolume = null;

        BufferedReader bufReader = null;
        try {
            // Mount points already listed. A later line for the same point is skipped.
            HashSet<String> listedPaths = new HashSet<String>();

            bufReader = new BufferedReader(new FileReader("/proc/mounts"));

            String line;
            Log.d("StorageUtils", "/proc/mounts");

            // Each line holds device, mount point, file system type and comma-separated options,
            // separated by spaces. Only lines mentioning vfat or /mnt are examined.
            while ((line = bufReader.readLine()) != null) {
                if (line.contains("vfat") || line.contains("/mnt")) {
                    // split on spaces
                    StringTokenizer tokens = new StringTokenizer(line, " ");

                    // the first token is the device, skip it
                    tokens.nextToken(); //device

                    String path = tokens.nextToken(); //mount point

                    if (listedPaths.contains(path)) {
                        continue;
                    }

                    tokens.nextToken(); //file system

                    // get the read only status!
                    String flags = tokens.nextToken(); //flags
                    List<String> flagList = Arrays.asList(flags.split(","));
                    // A volume counts as read only when "ro" is one of its options.
                    boolean readonly = flagList.contains("ro");

                    // the primary external storage
                    if (path.equals(externalPath)) {
                        listedPaths.add(externalPath);

                        StorageVolume v = new StorageVolume(externalPath, externalNotRemovable,
                                readonly, -1);

                        // now store this volume in the list
                        paths.add(v);
                    }

                    // other volumes mounted from vold block devices
                    else if (line.contains("/dev/block/vold")) {

                        // Skips secure, asec, obb, device-mapper and tmpfs mounts, even when they
                        // sit on vold devices.
                        if (!line.contains("/mnt/secure")
                                && !line.contains("/mnt/asec")
                                && !line.contains("/mnt/obb")
                                && !line.contains("/dev/mapper") && !line.contains("tmpfs")) {

                            listedPaths.add(path);

                            // these volumes are numbered from 1
                            int val = 1;
                            if (storageVolume != null) {
                                val = storageVolume.index + 1;
                            }
                            storageVolume = new StorageVolume(path, false, readonly, val);

                            // now store this volume in the list
                            paths.add(storageVolume);
                        }
                    }
                }
            }

            // add the primary external storage if it is mounted but was not found in /proc/mounts
            if (!listedPaths.contains(externalPath) && mounted) {
                paths.add(new StorageVolume(externalPath, externalNotRemovable, mountedRo, -1));
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {

            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException ex2) {
                }
            }
        }

        return paths;
    }

    @SuppressLint("NewApi")
    public static long totalBytes(String directory) {
        StatFs statFs = new StatFs(directory);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            return statFs.getBlockCountLong() * statFs.getBlockSizeLong(); // total space
        else
            return (long) ((double) statFs.getBlockCount() * statFs.getBlockSize()); // total space
    }

    /**
     * Total minus free space, taken from two separate StatFs reads of the same directory.
     */
    public static long usedBytes(String directory) {
        return totalBytes(directory) - availableBytes(directory);
    }
}

package high.caliber.productions.my_device.util;

/*
 * A storage volume found while listing the external storage.
 */
public class StorageVolume {

    // directory
    public final String path;

    // true if the storage is not removable
    public final boolean isEmulated;

    // true - if you cannot write to this directory
    public final boolean readOnly;

    // -1 for the primary external storage, otherwise numbered from 1
    public final int index;

    /**
     * @param path absolute path to the directory
     * @param isEmulated true if the storage is not removable
     * @param readOnly true if the directory is mounted read only
     * @param index -1 for the primary external storage, otherwise numbered from 1
     */
    StorageVolume(String path, boolean isEmulated, boolean readOnly, int index) {
        // Values are stored as given. listExternalStorage sets isEmulated from
        // Environment.isExternalStorageRemovable only for the primary storage, and false for every
        // vold volume.
        this.path = path;
        this.isEmulated = isEmulated;
        this.readOnly = readOnly;
        this.index = index;
    }
}

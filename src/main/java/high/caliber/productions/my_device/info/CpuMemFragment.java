/*
 * Shows CPU and memory details and the usage of up to two storage volumes, and builds a plain-text
 * summary of them. onActivityCreated looks up the storage views, then runs cat on /proc/cpuinfo
 * and /proc/meminfo as child processes and reads their output through readStream into text views.
 * On API 19 and later, storage comes from the app's external cache directories in
 * loadExternalStorage; before that it comes from the volume list of
 * StorageUtils.listExternalStorage. Values and text views sit in static fields shared by every
 * instance, and getSummary reads those views, so it needs onActivityCreated to have run first.
 */
package high.caliber.productions.my_device.info;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import high.caliber.productions.my_device.R;
import high.caliber.productions.my_device.util.StorageUtils;
import high.caliber.productions.my_device.util.StorageVolume;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CpuMemFragment extends Fragment {

	/**
	 * Shared by all instances; each size string holds either "used/total" text built from
	 * StorageUtils.formatSize or "N/A".
	 */
	static String cpuInfo, memInfo, storageASize, storageBSize;
	static TextView cpuInfoView, ramInfoView, storageAName, storageBName,
			storageAView, storageBView;
	/**
	 * Instance fields, unlike the text views; each bar is given a maximum of 100 and then a
	 * percentage.
	 */
	ProgressBar storageAProgress, storageBProgress;

	/**
	 * Uses getView(), so it works only after onCreateView has returned the layout; both storage
	 * paths in onActivityCreated write into these views and must run after it.
	 */
	private void findStorageViews() {
		storageAName = (TextView) getView().findViewById(
				R.id.tvStorageAName);
		storageBName = (TextView) getView().findViewById(
				R.id.tvStorageBName);
		storageAView = (TextView) getView().findViewById(R.id.tvStorageA);
		storageBView = (TextView) getView().findViewById(R.id.tvStorageB);
		storageAProgress = (ProgressBar) getView().findViewById(
				R.id.progBarStorageA);
		storageBProgress = (ProgressBar) getView().findViewById(
				R.id.progBarStorageB);
	}

	/**
	 * Reads the stream to its end and appends "\n" after every line, the last one included, so two
	 * lines "a" and "b" give "a\nb\n". A read error is logged and the text read before it is still
	 * returned; closing the BufferedReader also closes the wrapped stream.
	 */
	private static String readStream(InputStream is) {
		StringBuilder sb = new StringBuilder();
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String line;
		try {
			while ((line = br.readLine()) != null) {
				sb.append(line).append("\n");
			}
		} catch (IOException e) {
			Log.e("MemInfoFragment", "------ getStringFromInputStream "
					+ e.getMessage());
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					Log.e("MemInfoFragment", "------ getStringFromInputStream "
							+ e.getMessage());
				}
			}
		}
		return sb.toString();
	}

	public void loadCpuInfo() {
		try {
			// The command runs as a separate process whose standard output becomes the stream read
			// below.
			Process cpuInfoProcess = Runtime.getRuntime().exec(
					"cat /proc/cpuinfo");
			InputStream cpuInfoStream = cpuInfoProcess.getInputStream();
			cpuInfoView = (TextView) getView().findViewById(
					R.id.tvCpuInfo);
			cpuInfo = readStream(cpuInfoStream);
			// The process is ended only after readStream has read its output to the end, so no
			// text is cut off.
			cpuInfoProcess.destroy();
			cpuInfoView.setText(cpuInfo);
		} catch (IOException e) {
			Log.e("MemInfoFragment", "------ getCpuInfo " + e.getMessage());
		}
	}

	/**
	 * Same steps as loadCpuInfo, applied to /proc/meminfo and the RAM view.
	 */
	public void loadMemInfo() {
		try {
			Process memInfoProcess = Runtime.getRuntime().exec(
					"cat /proc/meminfo");
			InputStream memInfoStream = memInfoProcess.getInputStream();
			ramInfoView = (TextView) getView().findViewById(
					R.id.tvRamInfo);
			memInfo = readStream(memInfoStream);
			memInfoProcess.destroy();
			ramInfoView.setText(memInfo);
		} catch (IOException e) {
			Log.e("MemInfoFragment",
					"------ getMemoryInfo " + e.getMessage());
		}
	}

	/**
	 * getExternalCacheDirs and Environment.getStorageState(File) need API 19, so this must run
	 * only on KitKat or later.
	 */
	@SuppressLint("NewApi")
	public void loadExternalStorage() {
		// One entry per external storage location, the primary one first; an entry can be null
		// when its volume is unavailable, hence the null checks.
		File[] externalCacheDirs = getActivity().getApplicationContext()
				.getExternalCacheDirs();
		if (externalCacheDirs.length > 0 && externalCacheDirs[0] != null
				&& Environment.getStorageState(externalCacheDirs[0]).equals(
						Environment.MEDIA_MOUNTED)) {
			File storage = externalCacheDirs[0];
			// The label drops the app's own "Android/data/<package>/cache" part of the path, so
			// ".../0/Android/data/<package>/cache" becomes ".../0/ :", the volume root followed by
			// a colon.
			storageAName.setText(storage
					.getAbsolutePath()
					.replace(
							"Android/data/"
									+ getActivity().getPackageName()
											+ "/cache",
							"")
							+ " :");
			long used = StorageUtils.usedBytes(storage
					.getAbsolutePath());
			long total = StorageUtils.totalBytes(storage
					.getAbsolutePath());

			storageASize = StorageUtils.formatSize(used, true)
					+ "/" + StorageUtils.formatSize(total, true);

			// Both values are cast to float before dividing, because long division would give 0
			// whenever used is less than total; used 3 and total 8 give 0.375, times 100 is 37.5,
			// cut to 37.
			storageAProgress.setMax(100);
			storageAProgress
					.setProgress((int) (((float) used / (float) total) * 100f));
			Log.d("Storage", used + "/" + total);
		} else {
			// Volume A stays visible with "N/A" text, while a missing volume B is hidden below.
			storageASize = "N/A";
		}

		if (externalCacheDirs.length > 1 && externalCacheDirs[1] != null
				&& Environment.getStorageState(externalCacheDirs[1]).equals(
						Environment.MEDIA_MOUNTED)) {
			File storage = externalCacheDirs[1];
			storageBName.setText(storage
					.getAbsolutePath()
					.replace(
							"Android/data/"
									+ getActivity().getPackageName()
											+ "/cache",
							"")
							+ " :");
			long used = StorageUtils.usedBytes(storage
					.getAbsolutePath());
			long total = StorageUtils.totalBytes(storage
					.getAbsolutePath());

			storageBSize = StorageUtils.formatSize(used, true)
					+ "/" + StorageUtils.formatSize(total, true);

			storageBProgress.setMax(100);
			storageBProgress
					.setProgress((int) (((float) used / (float) total) * 100f));
			Log.d("Storage", used + "/" + total);
		} else {
			storageBName.setVisibility(View.GONE);
			storageBView.setVisibility(View.GONE);
			storageBProgress.setVisibility(View.GONE);
			storageBSize = "N/A";
		}
		// Set after both branches so each view receives either its size text or "N/A".
		storageAView.setText(storageASize);
		storageBView.setText(storageBSize);
	}

	/**
	 * Returns a "CPU" heading and the CPU text, a "RAM" heading and the RAM text, a "Storage"
	 * heading, then one "label value" line per volume; labelsList and valuesList must stay aligned
	 * by index. Volume B gets a line even when hidden, made of its label's current text and "N/A".
	 */
	public String getSummary() {
		String textSummary;
		TextView[] labelsList = { storageAName, storageBName };
		String[] valuesList = { storageASize, storageBSize };

		textSummary = "CPU\n" + cpuInfoView.getText().toString() + "\n\n"
				+ "RAM\n" + ramInfoView.getText().toString() + "\n\n"
				+ "Storage\n";

		for (int i = 0; i < labelsList.length; i++) {
			textSummary = textSummary + labelsList[i].getText().toString()
					+ " " + valuesList[i] + "\n";
		}
		return textSummary;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.info_cpu_mem, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs before any storage code since every branch below writes into these views.
		findStorageViews();

		loadCpuInfo();

		loadMemInfo();

		ArrayList<StorageVolume> storageVolumes = StorageUtils
				.listExternalStorage();

		// On KitKat and later, storage is read only through loadExternalStorage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			loadExternalStorage();

		} else if (storageVolumes.size() > 0
				&& Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
			// Before KitKat the first listed volume is shown as volume A, and only when primary
			// external storage reports mounted; its path is used as the label without trimming.
			storageAName.setText(storageVolumes.get(0).path + " :");
			long used = StorageUtils
					.usedBytes(storageVolumes.get(0).path);
			long total = StorageUtils.totalBytes(storageVolumes
					.get(0).path);

			storageASize = StorageUtils.formatSize(used, true)
					+ "/" + StorageUtils.formatSize(total, true);
			storageAProgress.setMax(100);
			storageAProgress
					.setProgress((int) (((float) used / (float) total) * 100f));
			Log.d("Storage", used + "/" + total);

			// A second listed volume is shown as volume B; with a single volume, B is hidden
			// instead.
			if (storageVolumes.size() > 1) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
						&& !storageVolumes.get(0).isEmulated) {
					loadExternalStorage();
				}

				storageBName.setText(storageVolumes.get(1).path + " :");
				// used space of the second volume also counts the system partition, and so does
				// its total
				used = StorageUtils
						.usedBytes(storageVolumes.get(1).path)
						+ StorageUtils.usedBytes("system/");

				total = StorageUtils
						.totalBytes(storageVolumes.get(1).path)
						+ StorageUtils.totalBytes("system/");

				storageBSize = StorageUtils.formatSize(used, true)
						+ "/" + StorageUtils.formatSize(total, true);

				storageBProgress.setMax(100);
				storageBProgress
						.setProgress((int) (((float) used / (float) total) * 100f));
				Log.d("Storage", used + "/" + total);

			} else {
				storageBName.setVisibility(View.GONE);
				storageBView.setVisibility(View.GONE);
				storageBProgress.setVisibility(View.GONE);
				storageBSize = "N/A";
			}

		} else {
			// No listed volume, or primary storage not mounted: volume A reads "N/A" and volume B
			// is hidden.
			storageASize = "N/A";
			storageBName.setVisibility(View.GONE);
			storageBView.setVisibility(View.GONE);
			storageBProgress.setVisibility(View.GONE);
			storageBSize = "N/A";
		}

		storageAView.setText(storageASize);
		storageBView.setText(storageBSize);
	}

}

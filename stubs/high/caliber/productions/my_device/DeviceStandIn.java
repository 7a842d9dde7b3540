/*
 * Loads fixed device answers into Robolectric's shadows and hands a proxy GL driver to a
 * GLSurfaceView's renderer.
 */
package high.caliber.productions.my_device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Device stand-in, not part of the app: it plays the phone's hardware where Robolectric has no
 * answer of its own (storage figures, sensors, telephony, screen timeout, battery, GL driver). The
 * answers are set through Robolectric's own shadow calls; the GL driver is a GL10 proxy whose
 * glGetString answers with the strings it was made with, handed to the app's renderer as the GL
 * thread would.
 */
public class DeviceStandIn {

	/** Mounts every external cache dir with blockCount blocks, freeBlocks of them free. */
	public static void mountStorage(Context context, int blockCount, int freeBlocks) {
		for (File dir : context.getExternalCacheDirs()) {
			ShadowEnvironment.setExternalStorageState(dir, Environment.MEDIA_MOUNTED);
			ShadowStatFs.registerStats(dir, blockCount, freeBlocks, freeBlocks);
		}
	}

	public static void addSensor(Context context, int type, String name, String vendor) {
		Sensor sensor = ShadowSensor.newInstance(type);
		shadowOf(sensor).setName(name);
		// the framework field; the shadow has no setter for it
		ReflectionHelpers.setField(sensor, "mVendor", vendor);
		shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(sensor);
	}

	public static void sendBattery(Context context, int level, int scale, int status,
			int temperature, int voltage) {
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, scale)
				.putExtra(BatteryManager.EXTRA_STATUS, status)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, voltage));
	}

	/** A GL driver whose glGetString answers GL_RENDERER, GL_VENDOR, GL_VERSION, GL_EXTENSIONS. */
	public static GL10 gl10(String renderer, String vendor, String version, String extensions) {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, (proxy, method, args) -> {
					// Unlike a real GL10 driver, this proxy answers only glGetString. Every other
					// call throws UnsupportedOperationException, and any other name gives null.
					if (!method.getName().equals("glGetString")) {
						throw new UnsupportedOperationException(method.getName());
					}
					switch ((Integer) args[0]) {
					case GL10.GL_RENDERER:
						return renderer;
					case GL10.GL_VENDOR:
						return vendor;
					case GL10.GL_VERSION:
						return version;
					case GL10.GL_EXTENSIONS:
						return extensions;
					default:
						return null;
					}
				});
	}

	/**
	 * Plays the GL thread: creates the surface of the first GLSurfaceView under root by handing gl
	 * to the renderer registered on it (the framework keeps it in mRenderer), on a thread of its
	 * own. The caller then idles the main looper for what the renderer posted there.
	 */
	public static void createGlSurface(View root, GL10 gl) throws InterruptedException {
		GLSurfaceView glView = findGlView(root);
		GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(glView, "mRenderer");
		// Only onSurfaceCreated is called, with a null EGLConfig; GLSurfaceView's own GL thread
		// would also call onSurfaceChanged and onDrawFrame.
		Thread glThread = new Thread(() -> renderer.onSurfaceCreated(gl, null));
		glThread.start();
		glThread.join();
	}

	private static GLSurfaceView findGlView(View view) {
		if (view instanceof GLSurfaceView) {
			return (GLSurfaceView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				GLSurfaceView found = findGlView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A phone's answers, all at once. */
	public static void setUp(Application app) {
		mountStorage(app, 2000000, 500000);
		addSensor(app, Sensor.TYPE_ACCELEROMETER, "Accelerometer", "Stand-in Sensors");
		addSensor(app, Sensor.TYPE_GYROSCOPE, "Gyroscope", "Stand-in Sensors");

		TelephonyManager telephony = (TelephonyManager) app
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setNetworkOperatorName("Stand-in Mobile");
		shadowOf(telephony).setLine1Number("+15550100");
		shadowOf(telephony).setVoiceMailNumber("+15550199");
		shadowOf(telephony).setDeviceId("490154203237518");
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		shadowOf(telephony).setDataState(TelephonyManager.DATA_CONNECTED);
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(telephony).setSimSerialNumber("8901260000000000001");
		ShadowBuild.setRadioVersion("Stand-in Baseband 1.0");
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);

		sendBattery(app, 45, 50, BatteryManager.BATTERY_STATUS_CHARGING, 312, 4100);
	}
}

/*
 * Static bridge between Java and the native game library that holds surface settings, declares the
 * native entry points and offers static methods for the view, resources, paths and accelerometer.
 * Every helper reaches the app through GL2JNIActivity.s_activity, so the activity must have run
 * startGame first. setupPaths works out an external resource directory and creates it along with
 * the internal and cache directories. It passes all three to setPaths, then copies the assets
 * named in assets/copylist.txt into the external directory. getResource and copyFile load whole
 * files into memory and copy streams for the copy step and for other callers.
 */
package com.telneza.SampleApp;

import android.content.Context;
import android.content.res.AssetManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class GL2JNILib {
	static String TAG = "GL2JNILib";
	static String s_resourcePath = null;

	static public int mPixelSize = 16;

	static public int mDepthSize = 16;

	static public int mStencilSize = 0;

	static public int mCSAA = 0;

	static public int mDepthNonLinear = 0;

    /**
     * Stores the surface configuration in the public static fields as given, with no range checks.
     */
    public static void setViewSettings(int pixelSize, int depthSize, int stencialSize, int CSAA, int depthNonLinear)
    {
        mPixelSize = pixelSize;
        mDepthSize = depthSize;
        mStencilSize = stencialSize;
        mCSAA = CSAA;
        mDepthNonLinear = depthNonLinear;
    }

    public static void createView()
	{
		// The view is built on the application context and becomes both the activity's content and
		// its m_view, which onPause, onResume and setCurrentContext then use.
		GL2JNIView view = new GL2JNIView( GL2JNIActivity.s_activity.getApplication(), false );
		GL2JNIActivity.s_activity.setContentView(view);

		GL2JNIActivity.s_activity.m_view = view;
	}

	public static boolean setCurrentContext(int threadId)
	{
		// Requires createView to have run first; until then m_view is null.
		return GL2JNIActivity.s_activity.m_view.setCurrentContext(threadId);
	}

	public static byte[] getResource(String str)
	{
		byte[] ret = null;

		try
		{
			// strip "." in front of resource path
			if (str.startsWith(".")) {
				// E.g. "./assets/a.png" becomes "/assets/a.png", which Class.getResourceAsStream
				// resolves from the classpath root.
				str = str.substring(1);
			}

			// open asset
			InputStream is = GL2JNILib.class.getResourceAsStream(str);
			// Gives null when the resource is missing or reading fails, so callers must check for
			// null.
			if (is == null) {
				Log.e(TAG, "FAILED to open file " + str);
				return ret;
			}
			System.out.print("getResource "+str+ ": " +is.available()+" bytes");
			// Read to the end: available() need not give the full length.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			copyFile(is, bytes);
			ret = bytes.toByteArray();
			is.close();

        }
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return ret;
	}


	public static native void init();
	public static native void initGL();
	public static native void getViewSettings();
	public static native void step();
	public static native void resize(int width, int height);
	public static native void stateChanged(boolean pause);
	public static native void touchEvent(int action, int uid, int x, int y);
	public static native void orientationChanged(int orientation);
	public static native void setNumExtraContext(int numExtraContext);
	public static native int getNumExtraContext();
	public static native void setRendererType(int type);
	public static native int getDriverType();
	public static native void destroy();


	public static native void setPaths(String externalPath, String internalPath, String cachePath);

	public static void setResourcePath(String resPath) {
		s_resourcePath = resPath;
	}

	public static String getResourcePath()
	{
		String resPath = null;
		// A path set through setResourcePath wins; otherwise <filesDir>/telneza/<local class name>
		// is used.
		if (s_resourcePath != null) {
			resPath = s_resourcePath;
		} else {
			Log.i(TAG, "fall back sdcard path to internal storage");
			// E.g. with files dir /data/data/pkg/files and local class name GL2JNIActivity the
			// fallback is /data/data/pkg/files/telneza/GL2JNIActivity.
			String absolutePath = GL2JNIActivity.s_activity.getFilesDir().getAbsolutePath();
			final String SD_FOLDER = "/telneza/";
			resPath = absolutePath + SD_FOLDER + GL2JNIActivity.s_activity.getLocalClassName();
		}
		return resPath;
	}

	private static void ensurePathExists(String path)
	{
		// Create directory if it does not exist.
		try {
			File directory = new File(path);
			// mkdirs also creates missing parents and just returns false when the directory
			// already exists; its result is ignored.
			directory.mkdirs();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setupPaths() {
		String externalPath = getResourcePath();

		// create external path if not exists
		ensurePathExists(externalPath);

		String internalPath = GL2JNIActivity.s_activity.getFilesDir().getAbsolutePath();
		String cachePath = GL2JNIActivity.s_activity.getCacheDir().getAbsolutePath();
		ensurePathExists(internalPath);
		ensurePathExists(cachePath);

        // create other_res if not
        ensurePathExists(externalPath + "/other_res");

		// Native code gets the paths before any asset is copied, so they are set even when
		// copylist.txt is missing.
		setPaths(externalPath, internalPath, cachePath);

		AssetManager assetManager = GL2JNIActivity.s_activity.getAssets();

		// assum there is a assets/copylist.txt
		byte[] ret = GL2JNILib.getResource("/assets/copylist.txt");
		if (ret == null) {
			Log.e(TAG, "failed to open copylist");
			return;
		}
		String content = null;
		try {
			content = new String(ret,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "failed to parse copylist");
		}

		// One asset path per line; trim removes a trailing \r left by CRLF line ends, and blank
		// lines are skipped below.
		String[] names = content.split("\n");

		InputStream in = null;
		OutputStream out = null;
		for (String fileName : names) {
			fileName = fileName.trim();
			String savedName = fileName;
			if (fileName.endsWith(".mp3")) {       // strip .mp3 suffix for sound file
				// E.g. "sound/hit.mp3" is read from assets under that name but saved as
				// "sound/hit".
				savedName = fileName.substring(0, fileName.length() - 4);
			}
			if (!fileName.isEmpty()) {
				try {
					in = assetManager.open(fileName);
					// savedName may contain subfolders; only other_res is created beforehand, so
					// any other parent folder must already exist for the write to succeed.
					File outFile = new File(externalPath, savedName);
					// A file whose size equals the asset's available byte count counts as already
					// copied and is left as it is.
					if (outFile.exists() && outFile.length() == in.available()) {
						Log.i(TAG, "skip copy " + savedName);
					} else {
						out = new FileOutputStream(outFile);
						copyFile(in, out);
					}
				} catch(IOException e) {
					// A failed entry is logged and the loop goes on with the next name.
					Log.e("tag", "Failed to copy asset file: " + fileName, e);
				}
				finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				}
			}
		}
	}

	private static void copyFile(InputStream in, OutputStream out) throws IOException {
		final int BUF_SIZE = 40 * 1024;
		byte[] buffer = new byte[BUF_SIZE];
		int read;
		// Copies in 40 KiB chunks until read returns -1; neither stream is closed here, which is
		// left to the caller.
		while((read = in.read(buffer)) != -1){
			out.write(buffer, 0, read);
		}
	}

	static SensorEventListener s_accelerometerListener = new SensorEventListener() {
		public void onSensorChanged(SensorEvent event) {
			// Passes the x, y and z acceleration values straight to native code.
			accelerometerEvent(event.values[0], event.values[1], event.values[2]);
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public static void enableAccelerometer(boolean enabled, float updateIntervalInSeconds)
	{
		SensorManager sensorManager = (SensorManager) GL2JNIActivity.s_activity.getSystemService(Context.SENSOR_SERVICE);
		// Unregistered first, so a second call leaves one listener.
		sensorManager.unregisterListener(s_accelerometerListener);
		if (enabled) {
			sensorManager.registerListener(s_accelerometerListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), (int) (updateIntervalInSeconds * 1000000));
		}
	}

	public static native void accelerometerEvent(float x, float y, float z);

}

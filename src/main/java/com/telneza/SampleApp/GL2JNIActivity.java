/*
 * Hosts a native game: on creation it launches an optional installer activity found by reflection,
 * then loads the crystax and game native libraries, calls GL2JNILib.init once, and can listen for
 * device orientation. The activity stores itself in the static s_activity, which GL2JNILib's
 * static helpers use to reach the context, the assets and the m_view field they fill in, so
 * startGame must run before those helpers are used. Pause and resume go to the view when one
 * exists, and destroying the activity ends the whole process.
 */
package com.telneza.SampleApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.OrientationEventListener;

public class GL2JNIActivity extends Activity {
    /**
     * Set in startGame and read by GL2JNILib, so it refers to the most recent activity that
     * started the game.
     */
    static GL2JNIActivity s_activity = null;
    private OrientationEventListener m_orientationListener;

	GL2JNIView m_view;
	
	/**
	 * Guards GL2JNILib.init so it runs at most once per activity instance, whether startGame or
	 * onConfigurationChanged reaches it first.
	 */
	boolean m_isInitialized = false;
	/**
	 * Name passed to System.loadLibrary; setLibName only has an effect if it is called before
	 * startGame.
	 */
	String m_libName = "gl2jni";


	
	
	@Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (!m_isInitialized) {
            GL2JNILib.init();
            m_isInitialized = true;
        }
    }
	

	class MyOrientationEventListener extends OrientationEventListener {
        MyOrientationEventListener(Context context) {
            super(context);
            enable();
        }

        @Override public void onOrientationChanged(int orientation) {
            if (m_view != null) {
				// In landscape the reported angle is shifted a quarter turn before it goes to
				// native code, e.g. 300 becomes (300 + 90) % 360 = 30.
				if(GL2JNIActivity.this.getRequestedOrientation() ==
							ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) 
					orientation = (orientation + 90) % 360;
                GL2JNILib.orientationChanged(orientation);
			}
        }
    };
	
	

    @Override protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // The return value is not checked, so the game starts even when the installer activity is
       // launched.
       startInstallerIfPresent();
       startGame();
    }

	
	
	@Override protected void onDestroy() {
		super.onDestroy();

		// Killing the process after destroy means the next launch loads the native libraries again
		// and starts native state afresh.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override protected void onPause() {
        super.onPause();
		if (m_view != null) {
			m_view.onPause();
		}
    }

    @Override protected void onResume() {
        super.onResume();
		if (m_view != null) {
			m_view.onResume();
		}
    }

    public void setLibName(String name) {
        m_libName = name;
    }

    public void setResourcePath(String resPath) {
        GL2JNILib.setResourcePath(resPath);
    }
    
	protected void startGame() {
        startGame(true);
    }
    
    protected void startGame(boolean enableAccelerometer) {

        Log.d("GL2JNIActivity", "startGame");
        s_activity = this;

	    // Load the crystax runtime before the game library
        System.loadLibrary("crystax");

        System.loadLibrary(m_libName);

        if (enableAccelerometer) {
            m_orientationListener = new MyOrientationEventListener(this);
        }

        if (!m_isInitialized) {
            GL2JNILib.init();
            m_isInitialized = true;
        }
    }
    
    boolean startInstallerIfPresent() {
        try {
            String className = getPackageName() + ".installer.GameInstaller";
            // Throws ClassNotFoundException when the app has no installer class, which is caught
            // below and gives false.
            Class<?> installerClass = Class.forName(className);


            boolean sbStarted = false;
            try {
                // Reads a public static flag on the installer class; the null receiver works only
                // because the field is static.
                sbStarted = installerClass.getField("sbStarted").getBoolean(null);
            }
            catch (Exception ex) {
                // field missing or inaccessible: treat as not started
            }
            if (! sbStarted) {
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), className);
                Log.d("GL2JNIActivity", "startActivity: " + className);
                // Returns true only in this case, after the installer activity is launched with
                // request code 0.
                startActivityForResult(intent, 0);
                return true;
            }
        }
        catch (ClassNotFoundException e) {
            // no installer
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

}

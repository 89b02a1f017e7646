package com.telneza.fm.installer;

import android.app.Activity;

/** The optional installer that GL2JNIActivity.startInstallerIfPresent looks for. */
public class GameInstaller extends Activity {
    public static boolean sbStarted;
}

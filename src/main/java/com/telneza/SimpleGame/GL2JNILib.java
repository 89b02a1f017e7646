/*
 * Declares native hooks that tell the native library about activity resume and pause.
 */
package com.telneza.SimpleGame;

public class GL2JNILib {
    public static native void onActivityResume();
    public static native void onActivityPause();

}

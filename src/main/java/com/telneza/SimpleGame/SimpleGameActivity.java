package com.telneza.SimpleGame;

import com.telneza.SampleApp.GL2JNIActivity;

/**
 * The game's launcher activity: GL2JNIActivity's start loads the library, then the native lifecycle
 * hooks follow the activity's resume and pause.
 */
public class SimpleGameActivity extends GL2JNIActivity {
    @Override protected void onResume() {
        super.onResume();
        GL2JNILib.onActivityResume();
    }

    @Override protected void onPause() {
        super.onPause();
        GL2JNILib.onActivityPause();
    }
}

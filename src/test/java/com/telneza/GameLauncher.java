/*
 * Runs the game for inspection only, with no assertions. The activity class is read from the
 * launch intent at run time, so a change of launcher in the manifest is followed with no edit
 * here.
 */
package com.telneza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.telneza.SampleApp.GL2JNILib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;

/**
 * Starts the game under Robolectric, its host here: mvn -q test -Dtest=GameLauncher. It launches the
 * manifest's launcher activity, prints what the start produced, then pauses, resumes and destroys it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    @Test
    public void launch() throws Exception {
        // Sends every Android log line to standard output, so the engine calls logged under
        // "gl2jni" appear between the printed lines.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws if the manifest's launcher is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(launcher, intent).create().start().resume();

        Activity activity = controller.get();
        System.out.println("launched: " + activity.getClass().getName());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame's first child is whatever the activity passed to setContentView.
        System.out.println("content view: " + content.getChildAt(0).getClass().getName());
        File resourcePath = new File(GL2JNILib.getResourcePath());
        System.out.println("resource path: " + resourcePath);
        File[] files = resourcePath.listFiles();
        // listFiles gives null when the path is not a directory; sorting by path keeps the listing
        // in a stable order.
        Arrays.sort(files);
        for (File file : files) {
            System.out.println("  " + file.getName() + (file.isDirectory() ? "/" : " (" + file.length() + " bytes)"));
        }

        // Walks the remaining lifecycle so that the pause, resume and destroy handling also print
        // their engine calls.
        controller.pause().resume().pause().stop().destroy();
    }
}

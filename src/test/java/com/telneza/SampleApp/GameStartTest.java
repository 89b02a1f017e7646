/*
 * Checks the start-up that GL2JNIActivity performs for SimpleGameActivity, reading engine calls
 * through EngineLog. Each start should run init once and setPaths once with the resource, files
 * and cache folders, copy the assets named in the class path's copylist.txt into the resource
 * path, and launch GameInstaller unless its static flag says it has started. The resource path is
 * static in GL2JNILib, so each test clears it afterwards, and a destroyed activity kills its own
 * process.
 */
package com.telneza.SampleApp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.view.ViewGroup;

import com.telneza.EngineLog;
import com.telneza.SimpleGame.SimpleGameActivity;
import com.telneza.fm.installer.GameInstaller;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetResourcePath() {
        // Clears any path a test set, so that the next test starts from the default.
        GL2JNILib.setResourcePath(null);
    }

    private static GL2JNIActivity start() {
        return Robolectric.buildActivity(SimpleGameActivity.class).setup().get();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), UTF_8);
    }

    @Test
    public void launcherActivityStartsTheEngineOnce() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A configuration change after setup must not run init or setPaths a second time.
        controller.configurationChange(landscape);

        GL2JNIActivity activity = (GL2JNIActivity) controller.get();
        assertEquals(1, Collections.frequency(EngineLog.calls(), "init"));
        assertEquals(1, EngineLog.calls("setPaths").size());
        assertSame(activity.m_view, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void initRunsOnceWhenTheConfigurationChangesBeforeTheStart() {
        start();
        ActivityController<SimpleGameActivity> controller = Robolectric.buildActivity(SimpleGameActivity.class);
        // The second activity gets a configuration change before its own setup; the count of 2
        // covers both activities, so it still ran init just once.
        controller.get().onConfigurationChanged(new Configuration());
        controller.setup();
        assertEquals(2, Collections.frequency(EngineLog.calls(), "init"));
    }

    @Test
    public void startCopiesTheListedAssetsIntoTheResourcePath() throws IOException {
        GL2JNIActivity activity = start();
        // The default resource path is the files folder, then "telneza/", then the activity's
        // class name.
        File resourcePath = new File(activity.getFilesDir(), "telneza/com.telneza.SimpleGame.SimpleGameActivity");
        // The setPaths arguments come in a fixed order: resource path, files folder, cache folder.
        assertEquals(List.of("setPaths " + resourcePath + " " + activity.getFilesDir() + " " + activity.getCacheDir()),
                EngineLog.calls("setPaths"));
        assertEquals("LEVEL 1\n", read(new File(resourcePath, "level.dat")));
        assertEquals("ID3 stand-in sound\n", read(new File(resourcePath, "theme")));
        assertEquals("Welcome to the game.\n", read(new File(resourcePath, "intro.txt")));
        assertTrue(new File(resourcePath, "other_res").isDirectory());
    }

    @Test
    public void setupPathsUsesTheSetPathAndKeepsATargetOfTheSameLength() throws IOException {
        File resourcePath = new File(app.getCacheDir(), "game");
        resourcePath.mkdirs();
        // This file has 19 bytes, the same length as the listed theme asset, so it must be kept;
        // the 14-byte level.dat differs from the 8-byte asset and must be replaced.
        Files.writeString(new File(resourcePath, "theme").toPath(), "0123456789abcdefgh\n");
        Files.writeString(new File(resourcePath, "level.dat").toPath(), "LEVEL 0 (old)\n");
        GL2JNILib.setResourcePath(resourcePath.getPath());

        start();
        assertEquals("0123456789abcdefgh\n", read(new File(resourcePath, "theme")));
        assertEquals("LEVEL 1\n", read(new File(resourcePath, "level.dat")));
    }

    @Test
    public void setupPathsCopiesNothingWithoutAList() throws Exception {
        // The list is renamed away from the class path, and the finally block puts it back even if
        // start throws, so later tests still find it.
        File list = new File(GL2JNILib.class.getResource("/assets/copylist.txt").toURI());
        File hidden = new File(list.getPath() + ".hidden");
        assertTrue(list.renameTo(hidden));
        try {
            start();
        } finally {
            hidden.renameTo(list);
        }
        assertEquals(1, EngineLog.calls("setPaths").size());
        // With no list, only other_res is present, and setPaths is still called once.
        assertArrayEquals(new String[] {"other_res"}, new File(GL2JNILib.getResourcePath()).list());
    }

    @Test
    public void getResourceReadsTheClassPathAndAnswersNullWhenAbsent() {
        // A path starting with "./" is read from the class path like an absolute one.
        assertArrayEquals("LEVEL 1\n".getBytes(UTF_8), GL2JNILib.getResource("./assets/level.dat"));
        assertNull(GL2JNILib.getResource("/assets/missing.dat"));
    }

    @Test
    public void startLaunchesTheInstallerOnlyWhenPresentAndNotYetStarted() {
        assertEquals(GameInstaller.class.getName(),
                shadowOf(start()).getNextStartedActivity().getComponent().getClassName());

        // The flag is static, so it is reset in finally to keep later starts launching the
        // installer.
        GameInstaller.sbStarted = true;
        GL2JNIActivity activity;
        try {
            activity = start();
        } finally {
            GameInstaller.sbStarted = false;
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Skipping the installer does not skip init; both starts ran it.
        assertEquals(2, Collections.frequency(EngineLog.calls(), "init"));

        // Under another package name, startInstallerIfPresent is expected to find no installer and
        // answer false.
        GL2JNIActivity withoutInstaller = new GL2JNIActivity() {
            @Override public String getPackageName() {
                return "com.telneza.elsewhere";
            }
        };
        assertFalse(withoutInstaller.startInstallerIfPresent());
    }

    @Test
    public void destroyEndsTheProcess() {
        Robolectric.buildActivity(SimpleGameActivity.class).setup().pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

/*
 * Checks that SimpleGameActivity's hooks reach the engine in lifecycle order (resume from setup,
 * pause, resume) and that init is the very first engine call, before any hook.
 */
package com.telneza.SimpleGame;

import static org.junit.Assert.assertEquals;

import com.telneza.EngineLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleGameActivityTest {
    @Test
    public void lifecycleHooksReachTheEngineAfterItLoaded() {
        Robolectric.buildActivity(SimpleGameActivity.class).setup().pause().resume();
        List<String> calls = EngineLog.calls();
        assertEquals(List.of("onActivityResume", "onActivityPause", "onActivityResume"), EngineLog.calls("onActivity"));
        assertEquals(0, calls.indexOf("init"));
    }
}

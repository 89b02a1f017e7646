/*
 * Checks GL2JNIView inside a SimpleGameActivity started by Robolectric, reading what reached the
 * engine through EngineLog. With no GL thread, no EGL context is ever made, so the renderer is
 * fetched by reflection and called directly.
 */
package com.telneza.SampleApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.ViewGroup;

import com.telneza.EngineLog;
import com.telneza.SimpleGame.SimpleGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GL2JNIViewTest {
    /**
     * setup() carries the activity through create, start and resume, so m_view already exists.
     */
    private static GL2JNIActivity start() {
        return Robolectric.buildActivity(SimpleGameActivity.class).setup().get();
    }

    @Test
    public void createViewMakesAViewConfiguredByTheEngineTheContent() {
        // These settings are overwritten: the view's constructor asks the engine again, and the
        // answer is the 32, 24, 8 checked below.
        GL2JNILib.setViewSettings(16, 16, 0, 0, 0);
        GL2JNIActivity activity = start();
        assertSame(activity.m_view, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(GL2JNIView.class, activity.m_view.getClass());
        assertEquals(List.of(32, 24, 8), List.of(GL2JNILib.mPixelSize, GL2JNILib.mDepthSize, GL2JNILib.mStencilSize));
    }

    @Test
    public void touchesReachTheEngineWithPointerAndPosition() {
        GL2JNIView view = start().m_view;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 34, 0));
        // The pointer index 1 goes in the index bits of the action; only pointer id 7 should be
        // reported, with the masked action 5.
        view.dispatchTouchEvent(twoPointers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
        view.dispatchTouchEvent(twoPointers(MotionEvent.ACTION_MOVE));
        // Each entry reads action, pointer id, x, y: the down sends pointer 0, and the move
        // (action 2) sends both pointers.
        assertEquals(List.of("touchEvent 0 0 12 34", "touchEvent 5 7 56 78", "touchEvent 2 0 12 34", "touchEvent 2 7 56 78"),
                EngineLog.calls("touchEvent"));
    }

    private static MotionEvent twoPointers(int action) {
        PointerProperties first = new PointerProperties();
        first.id = 0;
        PointerProperties second = new PointerProperties();
        second.id = 7;
        PointerCoords firstAt = new PointerCoords();
        firstAt.x = 12;
        firstAt.y = 34;
        PointerCoords secondAt = new PointerCoords();
        secondAt.x = 56;
        secondAt.y = 78;
        return MotionEvent.obtain(0, 0, action, 2, new PointerProperties[] {first, second},
                new PointerCoords[] {firstAt, secondAt}, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void rendererDrivesTheEngine() throws Exception {
        // No GL thread runs here, so the renderer is called by hand.
        Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
        field.setAccessible(true);
        GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) field.get(start().m_view);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 640, 480);
        renderer.onDrawFrame(null);
        List<String> calls = EngineLog.calls();
        // Only the last three calls are compared, since starting the activity logs calls of its
        // own before these.
        assertEquals(List.of("initGL", "resize 640 480", "step"), calls.subList(calls.size() - 3, calls.size()));
    }

    @Test
    public void pauseAndResumeReachTheEngineThroughTheView() {
        Robolectric.buildActivity(SimpleGameActivity.class).setup().pause().resume();
        // The first false comes from the resume inside setup, then true from pause and false from
        // resume.
        assertEquals(List.of("stateChanged false", "stateChanged true", "stateChanged false"),
                EngineLog.calls("stateChanged"));
    }

    @Test
    public void setCurrentContextIsFalseBeforeAnySurface() {
        start();
        // With no context made, the extra-context list is empty, so index 0 is out of range.
        assertFalse(GL2JNILib.setCurrentContext(0));
    }
}

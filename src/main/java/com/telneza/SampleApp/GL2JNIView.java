/*
 * Hosts the engine's OpenGL ES 2 drawing and passes it touch and lifecycle events through
 * GL2JNILib. The constructor asks the engine for its view settings, then installs a config
 * chooser, a context factory and a renderer. The chooser turns GL2JNILib's static size and
 * sampling fields into an EGL attribute list. The context factory builds the main context plus
 * getNumExtraContext() shared contexts, each on its own 1x1 pbuffer, and keeps them in two lists
 * under the view's lock so that setCurrentContext can use them from other threads. The renderer
 * forwards surface creation, resize and each frame to the engine.
 */
package com.telneza.SampleApp;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL ES 2 surface that the engine draws into. Its config follows the view settings that the
 * engine hands to GL2JNILib.setViewSettings; the main context comes with getNumExtraContext() extra
 * contexts that share with it, for setCurrentContext.
 */
public class GL2JNIView extends GLSurfaceView {
	/**
	 * Passed with the value 2 when each context is created, so every context, main or extra, is ES
	 * 2.
	 */
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
	private static final int EGL_OPENGL_ES2_BIT = 4;
	// NVIDIA coverage sampling (CSAA) and non-linear depth
	private static final int EGL_COVERAGE_BUFFERS_NV = 0x30E0;
	private static final int EGL_COVERAGE_SAMPLES_NV = 0x30E1;
	private static final int EGL_DEPTH_ENCODING_NV = 0x30E2;
	private static final int EGL_DEPTH_ENCODING_NONLINEAR_NV = 0x30E3;

	/**
	 * Set only inside createContext; setCurrentContext reaches them only when the lists are
	 * non-empty, so they are never read while still null.
	 */
	private EGL10 m_egl;
	private EGLDisplay m_display;
	/**
	 * Index i of this list pairs with index i of m_extraSurfaces; both are filled, read and
	 * cleared under the view's monitor.
	 */
	private final List<EGLContext> m_extraContexts = new ArrayList<EGLContext>();
	private final List<EGLSurface> m_extraSurfaces = new ArrayList<EGLSurface>();

	public GL2JNIView(Context context, boolean translucent) {
		super(context);
		if (translucent) {
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
		// The engine answers through GL2JNILib.setViewSettings before the config is chosen.
		GL2JNILib.getViewSettings();
		// GLSurfaceView accepts the chooser and factory only before setRenderer, which starts the
		// GL thread.
		setEGLConfigChooser(new ConfigChooser());
		setEGLContextFactory(new ContextFactory());
		setRenderer(new Renderer());
	}

	/**
	 * Makes extra context threadId current on the calling thread. False when there is none.
	 */
	public synchronized boolean setCurrentContext(int threadId) {
		// Out of range covers the time before the first context and after destroyContext, when the
		// lists are empty.
		if (threadId < 0 || threadId >= m_extraContexts.size()) {
			return false;
		}
		EGLSurface surface = m_extraSurfaces.get(threadId);
		// The pbuffer serves as both draw and read surface; the result is eglMakeCurrent's own
		// success flag.
		return m_egl.eglMakeCurrent(m_display, surface, surface, m_extraContexts.get(threadId));
	}

	@Override public void onPause() {
		super.onPause();
		// Runs after super.onPause has paused the GL thread; true means paused and false resumed.
		GL2JNILib.stateChanged(true);
	}

	@Override public void onResume() {
		super.onResume();
		GL2JNILib.stateChanged(false);
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// A move reports every pointer; any other action only the pointer it is about.
		int first = action == MotionEvent.ACTION_MOVE ? 0 : event.getActionIndex();
		int last = action == MotionEvent.ACTION_MOVE ? event.getPointerCount() - 1 : first;
		for (int i = first; i <= last; i++) {
			// Coordinates are truncated toward zero, so x 12.9 is sent as 12.
			GL2JNILib.touchEvent(action, event.getPointerId(i), (int) event.getX(i), (int) event.getY(i));
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	private static class ConfigChooser implements EGLConfigChooser {
		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
			// Pixel size 16 or less gives 5/6/5 colour; 24 gives 8/8/8 with no alpha; 32 or more
			// adds 8 alpha bits.
			boolean rgb565 = GL2JNILib.mPixelSize <= 16;
			List<Integer> attribs = new ArrayList<Integer>(List.of(
					EGL10.EGL_RED_SIZE, rgb565 ? 5 : 8,
					EGL10.EGL_GREEN_SIZE, rgb565 ? 6 : 8,
					EGL10.EGL_BLUE_SIZE, rgb565 ? 5 : 8,
					EGL10.EGL_ALPHA_SIZE, GL2JNILib.mPixelSize >= 32 ? 8 : 0,
					EGL10.EGL_DEPTH_SIZE, GL2JNILib.mDepthSize,
					EGL10.EGL_STENCIL_SIZE, GL2JNILib.mStencilSize,
					EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
					// the extra contexts are made current on 1x1 pbuffers
					EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT | EGL10.EGL_PBUFFER_BIT));
			if (GL2JNILib.mCSAA > 0) {
				attribs.addAll(List.of(EGL_COVERAGE_BUFFERS_NV, 1, EGL_COVERAGE_SAMPLES_NV, GL2JNILib.mCSAA));
			}
			if (GL2JNILib.mDepthNonLinear != 0) {
				attribs.addAll(List.of(EGL_DEPTH_ENCODING_NV, EGL_DEPTH_ENCODING_NONLINEAR_NV));
			}
			// EGL_NONE ends the list, so it must follow the optional pairs.
			attribs.add(EGL10.EGL_NONE);

			EGLConfig[] configs = new EGLConfig[1];
			int[] numConfigs = new int[1];
			int[] attribList = attribs.stream().mapToInt(Integer::intValue).toArray();
			// Only one config is requested; a failed call or zero matches throws instead of
			// returning null.
			if (!egl.eglChooseConfig(display, attribList, configs, 1, numConfigs) || numConfigs[0] == 0) {
				throw new IllegalArgumentException("no EGL config matches the view settings");
			}
			return configs[0];
		}
	}

	private class ContextFactory implements EGLContextFactory {
		public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
			int[] contextAttribs = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
			int[] surfaceAttribs = {EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE};
			// The main context shares with nothing; each extra below names it as its share
			// context.
			EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttribs);
			synchronized (GL2JNIView.this) {
				m_egl = egl;
				m_display = display;
				// Counts down from getNumExtraContext(); zero or a negative count makes no extras.
				for (int i = GL2JNILib.getNumExtraContext(); i > 0; i--) {
					m_extraContexts.add(egl.eglCreateContext(display, config, context, contextAttribs));
					m_extraSurfaces.add(egl.eglCreatePbufferSurface(display, config, surfaceAttribs));
				}
			}
			return context;
		}

		public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
			synchronized (GL2JNIView.this) {
				// Every extra's surface and context are destroyed before the main context, and the
				// cleared lists make setCurrentContext answer false until the next createContext.
				for (int i = 0; i < m_extraContexts.size(); i++) {
					egl.eglDestroySurface(display, m_extraSurfaces.get(i));
					egl.eglDestroyContext(display, m_extraContexts.get(i));
				}
				m_extraContexts.clear();
				m_extraSurfaces.clear();
			}
			egl.eglDestroyContext(display, context);
		}
	}

	private static class Renderer implements GLSurfaceView.Renderer {
		/**
		 * GLSurfaceView calls these on its GL thread: initGL on each new surface, resize with the
		 * size in pixels, step once per frame.
		 */
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			GL2JNILib.initGL();
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			GL2JNILib.resize(width, height);
		}

		public void onDrawFrame(GL10 gl) {
			GL2JNILib.step();
		}
	}
}

/*
 * Stand-in for the game's native engine (libgl2jni.so), which is not rebuilt here. Every native of
 * com.telneza.SampleApp.GL2JNILib and com.telneza.SimpleGame.GL2JNILib logs its name and arguments
 * through android.util.Log under the tag "gl2jni". init does the engine's part of the start: it
 * calls GL2JNILib.setupPaths() and then GL2JNILib.createView(). getViewSettings answers through
 * GL2JNILib.setViewSettings; getNumExtraContext returns what setNumExtraContext stored.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static int s_numExtraContext = 0;

static void logCall(JNIEnv *env, const char *format, ...)
{
    char text[1024];
    va_list args;
    va_start(args, format);
    vsnprintf(text, sizeof text, format, args);
    va_end(args);
    if ((*env)->ExceptionCheck(env))
        return;
    jclass log = (*env)->FindClass(env, "android/util/Log");
    if (log == NULL)
        return;
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "gl2jni");
    jstring message = (*env)->NewStringUTF(env, text);
    (*env)->CallStaticIntMethod(env, log, i, tag, message);
    (*env)->DeleteLocalRef(env, message);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
}

static void callStatic(JNIEnv *env, jclass clazz, const char *name, const char *signature, ...)
{
    if ((*env)->ExceptionCheck(env))
        return;
    jmethodID method = (*env)->GetStaticMethodID(env, clazz, name, signature);
    if (method == NULL)
        return;
    va_list args;
    va_start(args, signature);
    (*env)->CallStaticVoidMethodV(env, clazz, method, args);
    va_end(args);
}

#define LIB(name) Java_com_telneza_SampleApp_GL2JNILib_##name

JNIEXPORT void JNICALL LIB(init)(JNIEnv *env, jclass clazz)
{
    logCall(env, "init");
    callStatic(env, clazz, "setupPaths", "()V");
    callStatic(env, clazz, "createView", "()V");
}

JNIEXPORT void JNICALL LIB(initGL)(JNIEnv *env, jclass clazz)
{
    logCall(env, "initGL");
}

JNIEXPORT void JNICALL LIB(getViewSettings)(JNIEnv *env, jclass clazz)
{
    logCall(env, "getViewSettings");
    /* pixel size, depth size, stencil size, CSAA, non-linear depth */
    callStatic(env, clazz, "setViewSettings", "(IIIII)V", 32, 24, 8, 0, 0);
}

JNIEXPORT void JNICALL LIB(step)(JNIEnv *env, jclass clazz)
{
    logCall(env, "step");
}

JNIEXPORT void JNICALL LIB(resize)(JNIEnv *env, jclass clazz, jint width, jint height)
{
    logCall(env, "resize %d %d", width, height);
}

JNIEXPORT void JNICALL LIB(stateChanged)(JNIEnv *env, jclass clazz, jboolean pause)
{
    logCall(env, "stateChanged %s", pause ? "true" : "false");
}

JNIEXPORT void JNICALL LIB(touchEvent)(JNIEnv *env, jclass clazz, jint action, jint uid, jint x, jint y)
{
    logCall(env, "touchEvent %d %d %d %d", action, uid, x, y);
}

JNIEXPORT void JNICALL LIB(orientationChanged)(JNIEnv *env, jclass clazz, jint orientation)
{
    logCall(env, "orientationChanged %d", orientation);
}

JNIEXPORT void JNICALL LIB(setNumExtraContext)(JNIEnv *env, jclass clazz, jint numExtraContext)
{
    logCall(env, "setNumExtraContext %d", numExtraContext);
    s_numExtraContext = numExtraContext;
}

JNIEXPORT jint JNICALL LIB(getNumExtraContext)(JNIEnv *env, jclass clazz)
{
    logCall(env, "getNumExtraContext");
    return s_numExtraContext;
}

JNIEXPORT void JNICALL LIB(setRendererType)(JNIEnv *env, jclass clazz, jint type)
{
    logCall(env, "setRendererType %d", type);
}

JNIEXPORT jint JNICALL LIB(getDriverType)(JNIEnv *env, jclass clazz)
{
    logCall(env, "getDriverType");
    return 0;
}

JNIEXPORT void JNICALL LIB(destroy)(JNIEnv *env, jclass clazz)
{
    logCall(env, "destroy");
}

JNIEXPORT void JNICALL LIB(setPaths)(JNIEnv *env, jclass clazz, jstring externalPath, jstring internalPath,
                                     jstring cachePath)
{
    const char *external = (*env)->GetStringUTFChars(env, externalPath, NULL);
    const char *internal = (*env)->GetStringUTFChars(env, internalPath, NULL);
    const char *cache = (*env)->GetStringUTFChars(env, cachePath, NULL);
    logCall(env, "setPaths %s %s %s", external, internal, cache);
    (*env)->ReleaseStringUTFChars(env, cachePath, cache);
    (*env)->ReleaseStringUTFChars(env, internalPath, internal);
    (*env)->ReleaseStringUTFChars(env, externalPath, external);
}

JNIEXPORT void JNICALL LIB(accelerometerEvent)(JNIEnv *env, jclass clazz, jfloat x, jfloat y, jfloat z)
{
    logCall(env, "accelerometerEvent %g %g %g", x, y, z);
}

JNIEXPORT void JNICALL Java_com_telneza_SimpleGame_GL2JNILib_onActivityResume(JNIEnv *env, jclass clazz)
{
    logCall(env, "onActivityResume");
}

JNIEXPORT void JNICALL Java_com_telneza_SimpleGame_GL2JNILib_onActivityPause(JNIEnv *env, jclass clazz)
{
    logCall(env, "onActivityPause");
}

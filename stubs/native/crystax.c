/* Stand-in for the CrystaX NDK runtime that GL2JNIActivity loads before the game library: empty,
 * since the engine stand-in (gl2jni.c) needs nothing from it. */

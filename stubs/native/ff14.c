/*
 * Stand-in for the app's native library ff14. The real library turns the codes it is given into
 * the app's hidden AES key and IV; this one decodes nothing and answers an empty string.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_mirovik_ffxivassistant_FFMainApp_getApi(JNIEnv *env, jclass cls, jintArray codes)
{
	(void) cls;
	(void) codes;
	return (*env)->NewStringUTF(env, "");
}

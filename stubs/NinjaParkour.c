/* Stand-in for the game's native library libNinjaParkour (cocos2d-x, not rebuilt). It holds only
 * the native methods that the Java code calls, and reports each call with its arguments as an
 * android.util.Log line with tag "NinjaParkour". getChannelID returns $NINJA_CHANNEL, or "default". */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static void report(JNIEnv *env, const char *line)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "NinjaParkour"), (*env)->NewStringUTF(env, line));
}

static void reportInt(JNIEnv *env, const char *name, jint value)
{
	char line[64];
	snprintf(line, sizeof line, "%s %d", name, value);
	report(env, line);
}

static void reportIntString(JNIEnv *env, const char *name, jint value, jstring text)
{
	char line[512];
	const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
	snprintf(line, sizeof line, "%s %d %s", name, value, chars);
	(*env)->ReleaseStringUTFChars(env, text, chars);
	report(env, line);
}

JNIEXPORT jstring JNICALL Java_com_xd_NinjaRunTV_NinjaRunJNI_getChannelID(JNIEnv *env, jclass cls)
{
	const char *channel = getenv("NINJA_CHANNEL");
	if (channel == NULL)
		channel = "default";
	report(env, "getChannelID");
	return (*env)->NewStringUTF(env, channel);
}

JNIEXPORT void JNICALL Java_com_xd_NinjaRunTV_NinjaRunJNI_downloadState(JNIEnv *env, jclass cls, jint state)
{
	reportInt(env, "downloadState", state);
}

JNIEXPORT void JNICALL Java_com_xd_NinjaRunTV_NinjaRunJNI_orderStatusBack(JNIEnv *env, jclass cls, jint ruleid, jstring orderid)
{
	reportIntString(env, "orderStatusBack", ruleid, orderid);
}

JNIEXPORT void JNICALL Java_com_xd_NinjaRunTV_NinjaRunJNI_payCallBack(JNIEnv *env, jclass cls, jint ret, jstring ruleID)
{
	reportIntString(env, "payCallBack", ret, ruleID);
}

JNIEXPORT void JNICALL Java_com_xd_NinjaRunTV_NinjaRunJNI_updateProgressBar(JNIEnv *env, jclass cls, jint length)
{
	reportInt(env, "updateProgressBar", length);
}

JNIEXPORT void JNICALL Java_com_xd_NinjaRunTV_NinjaRunJNI_cancelUpdate(JNIEnv *env, jclass cls)
{
	report(env, "cancelUpdate");
}

JNIEXPORT void JNICALL Java_com_xd_NinjaRunTV_NinjaRunJNI_onError(JNIEnv *env, jclass cls)
{
	report(env, "onError");
}

JNIEXPORT void JNICALL Java_com_xd_NinjaRunTV_NinjaKeyMapping_onNinjaKeyDown(JNIEnv *env, jclass cls, jint type)
{
	reportInt(env, "onNinjaKeyDown", type);
}

JNIEXPORT void JNICALL Java_com_xd_NinjaRunTV_NinjaKeyMapping_onNinjaKeyUp(JNIEnv *env, jclass cls, jint type)
{
	reportInt(env, "onNinjaKeyUp", type);
}

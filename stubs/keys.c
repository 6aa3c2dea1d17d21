/*
 * Stand-in for the app's own native library `keys`, which is not part of this project.
 * getAPIKey returns the already Base64-encoded channel list address held in the Java system
 * property `keys.api`, so that a run can point the app at a server on this machine.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_net_talmeren_MainActivity_getAPIKey(JNIEnv *env, jobject self) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "keys.api"), (*env)->NewStringUTF(env, ""));
}

/*
 * Stand-in for the native libraries libfenvaro-editor-v2.so and libco-retriever.so (the product's
 * renderer and frame grabber, which are not in the tree). Built once per library name by
 * build/prepare.sh. On load it asks stubs.natives.NativeStandIn for the `external` functions of the
 * classes that load this library, and binds each one through a libffi closure that hands its
 * arguments to NativeStandIn.callPrim / callObj, the plain Kotlin stand-in.
 */
#include <jni.h>
#include <ffi.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    ffi_cif cif;
    ffi_type **types;
    jint id;
    char ret;
    char *args; /* one letter per Java parameter: Z B C S I J F D or L for any reference */
} bound_t;

static jclass standin;
static jmethodID prim_mid, obj_mid;

static char *arg_letters(const char *sig, char *ret) {
    char *out = malloc(strlen(sig) + 1), *o = out;
    const char *p = sig + 1;
    while (*p != ')') {
        char c = *p;
        while (*p == '[') p++;
        if (*p == 'L') p = strchr(p, ';');
        *o++ = (c == '[' || c == 'L') ? 'L' : c;
        p++;
    }
    *o = 0;
    *ret = (p[1] == '[') ? 'L' : p[1];
    return out;
}

static ffi_type *ffi_of(char c) {
    switch (c) {
    case 'Z': return &ffi_type_uint8;
    case 'B': return &ffi_type_sint8;
    case 'C': return &ffi_type_uint16;
    case 'S': return &ffi_type_sint16;
    case 'I': return &ffi_type_sint32;
    case 'J': return &ffi_type_sint64;
    case 'F': return &ffi_type_float;
    case 'D': return &ffi_type_double;
    case 'V': return &ffi_type_void;
    default: return &ffi_type_pointer;
    }
}

static void handler(ffi_cif *cif, void *ret, void **args, void *user) {
    bound_t *b = user;
    JNIEnv *env = *(JNIEnv **) args[0];
    jobject self = *(jobject *) args[1];
    jsize n = (jsize) strlen(b->args);
    jlongArray prims = (*env)->NewLongArray(env, n);
    jobjectArray objs = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/Object"), NULL);
    jlong v[n > 0 ? n : 1];
    for (jsize i = 0; i < n; i++) {
        void *a = args[i + 2];
        v[i] = 0;
        switch (b->args[i]) {
        case 'Z': v[i] = *(jboolean *) a; break;
        case 'B': v[i] = *(jbyte *) a; break;
        case 'C': v[i] = *(jchar *) a; break;
        case 'S': v[i] = *(jshort *) a; break;
        case 'I': v[i] = *(jint *) a; break;
        case 'J': v[i] = *(jlong *) a; break;
        case 'F': { jint bits; memcpy(&bits, a, 4); v[i] = bits; break; }
        case 'D': memcpy(&v[i], a, 8); break;
        default: (*env)->SetObjectArrayElement(env, objs, i, *(jobject *) a);
        }
    }
    (*env)->SetLongArrayRegion(env, prims, 0, n, v);
    if (b->ret == 'L') {
        *(jobject *) ret = (*env)->CallStaticObjectMethod(env, standin, obj_mid, b->id, self, prims, objs);
        return;
    }
    jlong r = (*env)->CallStaticLongMethod(env, standin, prim_mid, b->id, self, prims, objs);
    switch (b->ret) {
    case 'V': break;
    case 'J': *(jlong *) ret = r; break;
    case 'F': { jint bits = (jint) r; memcpy(ret, &bits, 4); break; }
    case 'D': memcpy(ret, &r, 8); break;
    default: *(ffi_sarg *) ret = (ffi_sarg) r;
    }
}

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    jclass cls = (*env)->FindClass(env, "stubs/natives/NativeStandIn");
    if (cls == NULL) return JNI_ERR;
    standin = (*env)->NewGlobalRef(env, cls);
    const char *args = "(ILjava/lang/Object;[J[Ljava/lang/Object;)";
    char sig[128];
    strcpy(sig, args); strcat(sig, "J");
    prim_mid = (*env)->GetStaticMethodID(env, cls, "callPrim", sig);
    strcpy(sig, args); strcat(sig, "Ljava/lang/Object;");
    obj_mid = (*env)->GetStaticMethodID(env, cls, "callObj", sig);
    jmethodID bind = (*env)->GetStaticMethodID(env, cls, "bind", "(Ljava/lang/String;)[Ljava/lang/String;");
    jobjectArray list = (*env)->CallStaticObjectMethod(env, cls, bind, (*env)->NewStringUTF(env, LIB_NAME));
    if (list == NULL || (*env)->ExceptionCheck(env)) return JNI_ERR;
    jsize count = (*env)->GetArrayLength(env, list) / 4;
    for (jsize k = 0; k < count; k++) {
        jstring jowner = (*env)->GetObjectArrayElement(env, list, 4 * k);
        jstring jname = (*env)->GetObjectArrayElement(env, list, 4 * k + 1);
        jstring jsig = (*env)->GetObjectArrayElement(env, list, 4 * k + 2);
        jstring jid = (*env)->GetObjectArrayElement(env, list, 4 * k + 3);
        const char *owner = (*env)->GetStringUTFChars(env, jowner, NULL);
        const char *msig = (*env)->GetStringUTFChars(env, jsig, NULL);
        bound_t *b = calloc(1, sizeof(bound_t));
        const char *id = (*env)->GetStringUTFChars(env, jid, NULL);
        b->id = atoi(id);
        (*env)->ReleaseStringUTFChars(env, jid, id);
        b->args = arg_letters(msig, &b->ret);
        int n = (int) strlen(b->args);
        b->types = calloc(n + 2, sizeof(ffi_type *));
        b->types[0] = &ffi_type_pointer;
        b->types[1] = &ffi_type_pointer;
        for (int i = 0; i < n; i++) b->types[i + 2] = ffi_of(b->args[i]);
        void *code;
        ffi_closure *closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
        if (closure == NULL || ffi_prep_cif(&b->cif, FFI_DEFAULT_ABI, n + 2, ffi_of(b->ret), b->types) != FFI_OK
            || ffi_prep_closure_loc(closure, &b->cif, handler, b, code) != FFI_OK) return JNI_ERR;
        JNINativeMethod m = { (char *) (*env)->GetStringUTFChars(env, jname, NULL), (char *) msig, code };
        jclass target = (*env)->FindClass(env, owner);
        if (target == NULL || (*env)->RegisterNatives(env, target, &m, 1) != 0) return JNI_ERR;
        (*env)->ReleaseStringUTFChars(env, jowner, owner);
    }
    return JNI_VERSION_1_6;
}

/*
 * Stand-in for the native library that the bindings load (libgojni). It knows nothing of the
 * library itself: go.Seq hands it every native method of the bindings, and for each one it makes a
 * libffi closure from the method's JNI signature and registers it with RegisterNatives. A call
 * boxes its arguments, calls the static dispatcher go.Seq.dispatch(int, Object, Object[]) and
 * unboxes the result; an exception thrown by the dispatcher stays pending for the caller.
 */
#include <jni.h>
#include <ffi.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    ffi_cif cif;
    ffi_type **types;
    char *params; /* one JNI type character a parameter: J I Z B C S F D, or L for a reference */
    char ret;
    jint id;
} native_t;

static jclass seq_class, object_class;
static jmethodID dispatch_method;

static ffi_type *ffi_of(char c) {
    switch (c) {
    case 'J': return &ffi_type_sint64;
    case 'I': return &ffi_type_sint32;
    case 'Z': return &ffi_type_uint8;
    case 'B': return &ffi_type_sint8;
    case 'C': return &ffi_type_uint16;
    case 'S': return &ffi_type_sint16;
    case 'F': return &ffi_type_float;
    case 'D': return &ffi_type_double;
    case 'V': return &ffi_type_void;
    default: return &ffi_type_pointer;
    }
}

/* Reads one type of a JNI signature at *s, moves past it and returns its kind. */
static char next_type(const char **s) {
    char c = **s;
    while (**s == '[') (*s)++;
    if (**s == 'L') *s = strchr(*s, ';');
    (*s)++;
    return c == '[' ? 'L' : c;
}

static jobject box(JNIEnv *env, char c, void *v) {
    const char *cls, *sig;
    jvalue value;
    switch (c) {
    case 'J': cls = "java/lang/Long"; sig = "(J)Ljava/lang/Long;"; value.j = *(jlong *)v; break;
    case 'I': cls = "java/lang/Integer"; sig = "(I)Ljava/lang/Integer;"; value.i = *(jint *)v; break;
    case 'Z': cls = "java/lang/Boolean"; sig = "(Z)Ljava/lang/Boolean;"; value.z = *(jboolean *)v; break;
    case 'B': cls = "java/lang/Byte"; sig = "(B)Ljava/lang/Byte;"; value.b = *(jbyte *)v; break;
    case 'C': cls = "java/lang/Character"; sig = "(C)Ljava/lang/Character;"; value.c = *(jchar *)v; break;
    case 'S': cls = "java/lang/Short"; sig = "(S)Ljava/lang/Short;"; value.s = *(jshort *)v; break;
    case 'F': cls = "java/lang/Float"; sig = "(F)Ljava/lang/Float;"; value.f = *(jfloat *)v; break;
    case 'D': cls = "java/lang/Double"; sig = "(D)Ljava/lang/Double;"; value.d = *(jdouble *)v; break;
    default: return *(jobject *)v;
    }
    jclass k = (*env)->FindClass(env, cls);
    jobject boxed = (*env)->CallStaticObjectMethodA(env, k, (*env)->GetStaticMethodID(env, k, "valueOf", sig), &value);
    (*env)->DeleteLocalRef(env, k);
    return boxed;
}

/* Unboxes a result into libffi's return slot, which is at least an ffi_arg wide. */
static void unbox(JNIEnv *env, char c, jobject o, void *ret) {
    const char *cls = c == 'Z' ? "java/lang/Boolean" : c == 'C' ? "java/lang/Character" : "java/lang/Number";
    jclass k;
    if (c == 'V') return;
    if (c == 'L') { *(jobject *)ret = o; return; }
    if (o == NULL) { memset(ret, 0, sizeof(ffi_arg) > 8 ? sizeof(ffi_arg) : 8); return; }
    k = (*env)->FindClass(env, cls);
    switch (c) {
    case 'J': *(jlong *)ret = (*env)->CallLongMethod(env, o, (*env)->GetMethodID(env, k, "longValue", "()J")); break;
    case 'I': *(ffi_sarg *)ret = (*env)->CallIntMethod(env, o, (*env)->GetMethodID(env, k, "intValue", "()I")); break;
    case 'Z': *(ffi_arg *)ret = (*env)->CallBooleanMethod(env, o, (*env)->GetMethodID(env, k, "booleanValue", "()Z")); break;
    case 'B': *(ffi_sarg *)ret = (*env)->CallByteMethod(env, o, (*env)->GetMethodID(env, k, "byteValue", "()B")); break;
    case 'C': *(ffi_arg *)ret = (*env)->CallCharMethod(env, o, (*env)->GetMethodID(env, k, "charValue", "()C")); break;
    case 'S': *(ffi_sarg *)ret = (*env)->CallShortMethod(env, o, (*env)->GetMethodID(env, k, "shortValue", "()S")); break;
    case 'F': *(jfloat *)ret = (*env)->CallFloatMethod(env, o, (*env)->GetMethodID(env, k, "floatValue", "()F")); break;
    case 'D': *(jdouble *)ret = (*env)->CallDoubleMethod(env, o, (*env)->GetMethodID(env, k, "doubleValue", "()D")); break;
    }
    (*env)->DeleteLocalRef(env, k);
}

static void handler(ffi_cif *cif, void *ret, void **args, void *data) {
    native_t *n = data;
    JNIEnv *env = *(JNIEnv **)args[0];
    jobject self = *(jobject *)args[1];
    jsize count = (jsize)strlen(n->params), i;
    jobjectArray boxed = (*env)->NewObjectArray(env, count, object_class, NULL);
    jobject result;
    for (i = 0; i < count && !(*env)->ExceptionCheck(env); i++)
        (*env)->SetObjectArrayElement(env, boxed, i, box(env, n->params[i], args[i + 2]));
    result = (*env)->ExceptionCheck(env) ? NULL
        : (*env)->CallStaticObjectMethod(env, seq_class, dispatch_method, n->id, self, boxed);
    if ((*env)->ExceptionCheck(env)) {
        if (n->ret != 'V') memset(ret, 0, sizeof(ffi_arg) > 8 ? sizeof(ffi_arg) : 8);
        return;
    }
    unbox(env, n->ret, result, ret);
}

JNIEXPORT void JNICALL Java_go_Seq_bind(JNIEnv *env, jclass seq, jclass cls, jstring name, jstring sig, jint id) {
    const char *s = (*env)->GetStringUTFChars(env, sig, NULL);
    const char *m = (*env)->GetStringUTFChars(env, name, NULL);
    const char *p = s + 1;
    native_t *n = calloc(1, sizeof *n);
    void *code;
    ffi_closure *closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
    int count = 0;
    if (seq_class == NULL) {
        seq_class = (*env)->NewGlobalRef(env, seq);
        object_class = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Object"));
        dispatch_method = (*env)->GetStaticMethodID(env, seq, "dispatch", "(ILjava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
    }
    n->id = id;
    n->params = calloc(strlen(s) + 1, 1);
    n->types = calloc(strlen(s) + 2, sizeof(ffi_type *));
    n->types[0] = &ffi_type_pointer; /* JNIEnv * */
    n->types[1] = &ffi_type_pointer; /* this, or the class of a static method */
    while (*p != ')') {
        char c = next_type(&p);
        n->params[count] = c;
        n->types[2 + count++] = ffi_of(c);
    }
    p++;
    n->ret = next_type(&p);
    if (ffi_prep_cif(&n->cif, FFI_DEFAULT_ABI, count + 2, ffi_of(n->ret), n->types) != FFI_OK
            || ffi_prep_closure_loc(closure, &n->cif, handler, n, code) != FFI_OK) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/LinkageError"), m);
    } else {
        JNINativeMethod method = {(char *)m, (char *)s, code};
        (*env)->RegisterNatives(env, cls, &method, 1);
    }
    (*env)->ReleaseStringUTFChars(env, name, m);
    (*env)->ReleaseStringUTFChars(env, sig, s);
}

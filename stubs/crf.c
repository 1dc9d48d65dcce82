/* Stand-in for the native library crf; the master is a Unix socket. */
#include <jni.h>
#include <poll.h>
#include <stdio.h>
#include <sys/socket.h>
#include <sys/un.h>
#include <unistd.h>

#define F(type, name, ...) JNIEXPORT type JNICALL \
    Java_oracle_evc_io_lread_##name(JNIEnv *env, jobject o, ##__VA_ARGS__)

static const char *text[] = {"", "no COS environment", "no COS context", "no COS parent node",
    "no Cf connection", "peer node exists", "output buffer overflow", "read failure",
    "new line missing", "COS send failure", "node isn't master", "node key exists",
    "node not reading", "successful completion", "timeout on IO"};
static int fd = -1, code, timeout, len;
static char buf[4096];

static jboolean ret(int c) { code = c; return c == 13; }

F(jboolean, connect__Ljava_lang_String_2I, jstring master_name, jint t) {
    struct sockaddr_un a = {AF_UNIX};
    const char *p = (*env)->GetStringUTFChars(env, master_name, 0);
    snprintf(a.sun_path, sizeof a.sun_path, "%s", p);
    (*env)->ReleaseStringUTFChars(env, master_name, p);
    close(fd);
    fd = socket(AF_UNIX, SOCK_STREAM, 0);
    timeout = t, len = 0;
    return ret(connect(fd, (void *) &a, sizeof a) ? 4 : 13);
}

F(jboolean, connect__Ljava_lang_String_2, jstring master_name) {
    return Java_oracle_evc_io_lread_connect__Ljava_lang_String_2I(env, o, master_name, 0);
}

F(void, disconnect) { close(fd); fd = -1; }

F(jstring, getNodeName) {
    char host[256];
    gethostname(host, sizeof host);
    return (*env)->NewStringUTF(env, host);
}

F(jstring, getErrorText) { return (*env)->NewStringUTF(env, text[code]); }

F(jint, getErrorCode) { return code; }

F(jstring, readLine) {
    struct pollfd p = {fd, POLLIN};
    do {
        if (len == sizeof buf) return ret(6), NULL;
        if (timeout && poll(&p, 1, timeout * 1000) < 1) return ret(14), NULL;
        if (read(fd, buf + len, 1) < 1) return ret(len ? 8 : 7), NULL;
    } while (buf[len++] != '\n');
    buf[len - 1] = 0;
    len = 0;
    return ret(13), (*env)->NewStringUTF(env, buf);
}

F(jboolean, send, jstring message) {
    const char *p = (*env)->GetStringUTFChars(env, message, 0);
    int sent = dprintf(fd, "%s\n", p) > 0;
    (*env)->ReleaseStringUTFChars(env, message, p);
    return ret(sent ? 13 : 9);
}

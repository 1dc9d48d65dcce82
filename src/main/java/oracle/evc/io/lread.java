/*
 * Loads a native library once, when the class is initialised, and routes every connection,
 * line-reading, sending and error-reporting call to native code, which keeps its own state. The
 * int constants name native return codes.
 */
package oracle.evc.io;

public class lread {

// library loading
    static {
        // The default value keeps the lookup non-null, so the Windows check below simply fails and
        // the non-Windows library name is kept.
        String os_name = System.getProperties().getProperty("os.name", "unknown_os_name");
        String crf_library = "crf";
        // The match is case-sensitive and can be anywhere in the name.
        if (os_name.indexOf("Windows", 0) >= 0) crf_library ="oracrf";
        try {
            System.loadLibrary(crf_library);
        } catch (UnsatisfiedLinkError e) {
            System.err.printf("?E: UnsatisfiedLinkError: no %s in java.library.path\n", crf_library);
            // Rethrowing makes class initialisation fail, so later uses of this class raise
            // NoClassDefFoundError instead of running without native methods.
            throw e;
        }
    }

// connection functions
    public native boolean connect(String master_name);

    public native boolean connect(String master_name, int timeout);

    public native void disconnect();

// utility functions
    public native String getNodeName();

    public native String getErrorText();

    public native int getErrorCode();

    public native String readLine();

    public native boolean send(String message);

// native return codes
    public static final int
            crfmJNIret_NINIT = 0,
            crfmJNIret_NOENV = 1, // no COS environment
            crfmJNIret_NCTX = 2, // no COS context
            crfmJNIret_NNODE = 3, // no COS parent node
            crfmJNIret_NCONN = 4, // no Cf connection
            crfmJNIret_ENODE = 5, // peer node exists
            crfmJNIret_OBUF = 6, // output buffer overflow
            crfmJNIret_READF = 7, // read failure
            crfmJNIret_NNEWL = 8, // new line missing
            crfmJNIret_SENDF = 9, // COS send failure
            crfmJNIret_NMAST = 10,  // node isn't master
            crfmJNIret_NKEY = 11,  // node key exists
            crfmJNIret_NREAD = 12,  // node not reading
            crfmJNIret_SUCC = 13, // successful completion
            crfmJNIret_TIMEOUT = 14;  // timeout on IO
}

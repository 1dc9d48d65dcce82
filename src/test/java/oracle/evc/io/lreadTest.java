/* Plays lread's master. */
package oracle.evc.io;

import java.net.*;
import java.nio.*;
import java.nio.channels.*;
import java.nio.file.*;

public class lreadTest {
    static int passed, failed;

    /**
     * Counts a pass when got equals want, otherwise prints got.
     */
    static void check(Object got, Object want) {
        if (got.equals(want)) passed++; else { failed++; System.out.println("FAIL " + got); }
    }

    public static void main(String[] args) throws Exception {
        String path = Files.createTempDirectory("crf") + "/master";
        lread crf = new lread();
        // Nothing listens at path yet, so connect must fail with this text.
        check(crf.connect(path) + crf.getErrorText(), "falseno Cf connection");
        var master = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(path));
        crf.connect(path, 1);
        var peer = master.accept();
        var echo = ByteBuffer.allocate(9);
        crf.send("hi");
        peer.read(echo);
        // Echoes the bytes lread sent, then appends b, a newline and c, leaving c unterminated.
        peer.write(echo.put("b\nc".getBytes()).flip());
        check(crf.readLine() + crf.readLine(), "hib");
        // The peer stays open without sending a full line, so the read times out.
        check(crf.readLine() + crf.getErrorText(), "nulltimeout on IO");
        peer.close();
        // Closing the peer ends the stream with only c buffered.
        check(crf.readLine() + crf.getErrorText(), "nullnew line missing");
        check(crf.getNodeName(), Files.readString(Path.of("/proc/sys/kernel/hostname")).trim());
        System.out.println(passed + " passed, " + failed + " failed");
        // Exit status is the failure count.
        System.exit(failed);
    }
}

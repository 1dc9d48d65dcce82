/* An example caller of lread. */
import oracle.evc.io.lread;

public class Example {
    public static void main(String[] args) {
        lread crf = new lread();
        // Sends only after connect succeeds, then prints lines until readLine returns null.
        if (crf.connect(args[0], 2) && crf.send(args[1]))
            for (String line; (line = crf.readLine()) != null; ) System.out.println(line);
        // Runs even after a failed connect, reporting its error.
        System.out.printf("%s\n%d %s\n", crf.getNodeName(), crf.getErrorCode(), crf.getErrorText());
        crf.disconnect();
    }
}

package rfid;

/**
 * A channel to one tag: sends a raw command frame and returns the tag's raw response.
 */
public interface Reader {

    /**
     * NORMAL sends and logs; SILENT sends without logging; RECORD keeps each command and sends it;
     * EVAL only logs the command and returns it in a TRANSCEIVE_EVAL_MODE exception; EVAL_RECORD
     * keeps the command without sending it.
     */
    enum Mode {
        NORMAL,
        SILENT,
        RECORD,
        EVAL,
        EVAL_RECORD
    }

    /**
     * @param context who sends (used as the log tag)
     * @param format  the command's name
     * @param cmd     the command frame
     */
    byte[] transceive(Object context, String format, byte[] cmd) throws NfcException;

    /** The largest frame the reader can send, in bytes. */
    int getMaxTransceiveSize();

    /** The largest frame the reader can receive in one read, in bytes. */
    int getMaxTransceiveLength2();
}

package rfid;

/**
 * Error raised by the tag commands, the readers and the device classes. The error code says what
 * failed; for a tag error the response bytes are kept as the data.
 */
public class NfcException extends Exception {

    public enum ErrorCode {
        BAD_PARAMETER,
        CMD_FAILED,
        INVALID_ERROR_CODE,
        CONFIG_PASSWORD_NEEDED,
        TAG_CMD_CALLED_FROM_UI_THREAD,
        TRANSCEIVE_EVAL_MODE,
        NOT_IMPLEMENTED,
        TAG_NOT_IN_THE_FIELD,
        ISO15693_CMD_NOT_SUPPORTED,
        ISO15693_CMD_NOT_RECOGNIZED,
        ISO15693_CMD_OPTION_NOT_SUPPORTED,
        ISO15693_BLOCK_NOT_AVAILABLE,
        ISO15693_BLOCK_ALREADY_LOCKED,
        ISO15693_BLOCK_IS_LOCKED,
        ISO15693_BLOCK_PROGRAMMING_FAILED,
        ISO15693_BLOCK_LOCKING_FAILED,
        ISO15693_BLOCK_PROTECTED
    }

    private final ErrorCode error;
    private final byte[] data;

    public NfcException(ErrorCode error) {
        this(error, null);
    }

    public NfcException(ErrorCode error, byte[] data) {
        super(error.toString());
        this.error = error;
        this.data = data;
    }

    /**
     * Wraps a transport failure (IOException, TagLostException...) as CMD_FAILED, keeping it as
     * the cause.
     */
    public NfcException(Exception e) {
        super(ErrorCode.CMD_FAILED + ": " + e.getMessage(), e);
        this.error = ErrorCode.CMD_FAILED;
        this.data = null;
    }

    public ErrorCode getError() {
        return error;
    }

    /**
     * The tag's response for a tag error, the command for TRANSCEIVE_EVAL_MODE, else null.
     */
    public byte[] getData() {
        return data;
    }

    @Override
    public String getMessage() {
        if (data == null) {
            return super.getMessage();
        }
        return super.getMessage() + " [" + ByteUtils.toHexString(data) + "]";
    }
}

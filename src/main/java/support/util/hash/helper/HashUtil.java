package support.util.hash.helper;

/**
 * One step of a generated message's hashCode: mixes in a field number, then scales for the
 * field's value.
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static int mixHash(int hash, int fieldFactor, int fieldNumber, int valueFactor) {
        return (hash * fieldFactor + fieldNumber) * valueFactor;
    }
}

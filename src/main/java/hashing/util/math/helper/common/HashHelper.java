package hashing.util.math.helper.common;

/**
 * One step of a generated message's hashCode: mixes in a field number, then scales for the
 * field's value.
 */
public final class HashHelper {

    private HashHelper() {
    }

    public static int combine(int hash, int fieldFactor, int fieldNumber, int valueFactor) {
        return (hash * fieldFactor + fieldNumber) * valueFactor;
    }
}

/*
 * A null array gives an empty string rather than an exception.
 */
package unnamed;

/**
 * Bytes as hex text, two upper-case digits per byte: {0x0f, 0xa0} gives "0FA0".
 */
public class HexUtil {
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xff turns the byte into 0 to 255, so -1 prints as FF.
            builder.append(String.format("%02X", b & 0xff));
        }
        return builder.toString();
    }
}

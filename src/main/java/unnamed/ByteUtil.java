/*
 * Converts header and payload fields to and from bytes for the TCP frames, and hex-encodes bytes
 * into a buffer the caller supplies.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Field encodings of the head unit's TCP frames: ints are four bytes big-endian, strings are
 * UTF-8 in a fixed-size field padded with zeros.
 */
public class ByteUtil {

    private static final byte[] HEX = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    public static byte[] intBytes(int value) {
        // Most significant byte first: 0x01020304 gives {1, 2, 3, 4}.
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static int readInt(byte[] bytes, int offset) {
        // Reads four bytes from offset, the inverse of intBytes. Each byte is masked with 0xff so
        // a byte such as 0x80 adds 128 instead of a sign-extended negative value.
        return ((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                | ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff);
    }

    /**
     * The string in a field of exactly size bytes: cut when longer, zero-padded when shorter.
     */
    public static byte[] stringBytes(String value, int size) {
        byte[] field = new byte[size];
        // A null string gives a field of all zeros.
        if (value != null) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, size));
        }
        return field;
    }

    /**
     * Writes the bytes as lowercase hex digits into out, two characters per byte.
     */
    public static void hexEncode(byte[] bytes, byte[] out) {
        // Stops at whichever array ends first: with 3 input bytes and out of length 5, only 2
        // bytes are written, since byte 2 would need out[5].
        for (int i = 0; i < bytes.length && 2 * i + 1 < out.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0x0f];
            out[2 * i + 1] = HEX[bytes[i] & 0x0f];
        }
    }
}

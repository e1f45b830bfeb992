/*
 * Builds an outgoing header from type and command, with length set afterwards, or parses a
 * received six-byte header.
 */
package unnamed;

/**
 * Header of a frame on the head unit's TCP link (port 17818): type (1 byte), command (1 byte) and
 * payload length (int, big-endian); the payload follows the six header bytes.
 */
public class Frame {

    public static final int HEADER_LEN = 6;

    public byte type;
    public byte command;
    public int length;

    public Frame(byte type, byte command) {
        this.type = type;
        this.command = command;
    }

    /**
     * Reads a received header.
     */
    public Frame(byte[] header) {
        // The array must hold at least six bytes; length is read big-endian from index 2.
        this.type = header[0];
        this.command = header[1];
        this.length = ByteUtil.readInt(header, 2);
    }

    /**
     * Example: type 1, command 2 and length 258 give {1, 2, 0, 0, 1, 2}.
     */
    public byte[] toBytes() {
        byte[] bytes = new byte[HEADER_LEN];
        bytes[0] = type;
        bytes[1] = command;
        System.arraycopy(ByteUtil.intBytes(length), 0, bytes, 2, 4);
        return bytes;
    }
}

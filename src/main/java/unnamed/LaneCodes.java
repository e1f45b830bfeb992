/*
 * The whole key-to-code table is built once in a static block, and lookup is a plain map read.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Lane codes sent to the head unit (msg 5). The key joins a lane's two navigation values in
 * decimal: its directions (0 straight, 1 left, 2 left+straight, 3 right, 4 right+straight, 5 left
 * U-turn, 6 left+right, 7 straight+left+right, 8 right U-turn, 9 straight+left U-turn, 10
 * straight+right U-turn, 11 left+left U-turn, 12 right+right U-turn) and the recommended direction
 * (255 when the lane is not recommended). The code is the lane picture's type id: directions in
 * the high four bits, recommended direction in the low four (15 = not recommended).
 */
public final class LaneCodes {
    private static final int NOT_RECOMMENDED = 255;
    /**
     * Row i lists the directions that a lane with direction set i may recommend; the row index
     * becomes the high four bits.
     */
    private static final int[][] DIRECTIONS = {
            {0}, {1}, {0, 1}, {3}, {0, 3}, {5}, {1, 3}, {0, 1, 3}, {8}, {0, 5}, {0, 8}, {1, 5}, {3, 8}};
    private static final Map<String, Integer> CODES = new HashMap<>();

    static {
        for (int background = 0; background < DIRECTIONS.length; background++) {
            // Every lane also gets a not-recommended entry: lane 2 with 255 is key "2255", and its
            // code is 2*16+15 = 47.
            CODES.put(Integer.toString(background) + NOT_RECOMMENDED, background * 16 + 15);
            for (int direction : DIRECTIONS[background]) {
                // The recommended direction goes in the low bits: lane 2 recommending 1 is key
                // "21", with code 33.
                CODES.put(Integer.toString(background) + direction, background * 16 + direction);
            }
        }
    }

    /** The code of a lane, or -1 when the pair names no lane picture. */
    public static int lookup(String key) {
        Integer code = CODES.get(key);
        return code == null ? -1 : code;
    }
}

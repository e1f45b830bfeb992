package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Util {
    public static String encodeBase64(byte[] input) {
        // DEFAULT wraps lines. The newlines are removed to give one line.
        return Base64.encodeToString(input, Base64.DEFAULT).replace("\n", "");
    }

    public static byte[] decodeBase64(String input) {
        return Base64.decode(input.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }
}

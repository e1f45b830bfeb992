package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Util {
    public static String encodeBase64(byte[] input) {
        String value = Base64.encodeToString(input, Base64.DEFAULT);
        // DEFAULT wraps lines. The newlines are removed to give one line.
        return value.replace("\n", "");
    }

    public static byte[] decodeBase64(String input) {
        byte[] value = input.getBytes(StandardCharsets.UTF_8);
        return Base64.decode(value, Base64.DEFAULT);
    }
}

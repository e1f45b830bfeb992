package unnamed;

import java.util.regex.Pattern;

public class MobileUtils {
    /**
     * Mainland mobile numbers: 11 digits, 1 then 3-9.
     */
    public static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}

package com.elnevel.mengene.library;

public class SSHelper {
    /**
     * Records keep their flags as "1" or "0"; only "1" is true.
     */
    public static boolean SSNumberToBool(String number) {
        return "1".equals(number);
    }
}

/*
 * Flattens errors into single strings for callbacks and logs.
 */
package com.game.officialad.utils;

public class ErrorFormatter {

    /**
     * For example code 404 and "Request failed" give "404|Request failed".
     */
    public static String formatError(int code, String msg) {
        return code + "|" + msg;
    }

    public static String formatException(Throwable e) {
        // An IOException with message "timeout" gives "IOException:timeout"; a null message prints
        // as "null".
        return e.getClass().getSimpleName() + ":" + e.getMessage();
    }
}

/*
 * Numeric error codes, all distinct; EMPTY_BODY is the one with no MessageKeys entry or message
 * field.
 */
package com.game.officialad.config;

public class ErrorCodes {
    public static final int NETWORK_ERROR = 1001;
    public static final int PARSE_ERROR = 1002;
    public static final int EMPTY_RESPONSE = 1003;
    public static final int EMPTY_URL = 1004;
    public static final int EMPTY_BODY = 1005;
    public static final int HTTP_ERROR = 1006;
}

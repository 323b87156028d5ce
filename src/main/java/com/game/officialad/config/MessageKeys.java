/*
 * Names the message fields by their text, so renaming a field in either strings class without
 * changing the key here leaves the key matching nothing.
 */
package com.game.officialad.config;

/**
 * Each value is the name of a String field in ChineseStrings and DefaultStrings.
 */
public class MessageKeys {
    public static final String NETWORK_ERROR = "networkError";
    public static final String PARSE_ERROR = "parseError";
    public static final String EMPTY_RESPONSE = "emptyResponse";
    public static final String HTTP_ERROR = "httpError";
    public static final String EMPTY_URL = "emptyUrl";
}

/*
 * English message texts with the same field names as ChineseStrings, each equal to a MessageKeys
 * value.
 */
package com.game.officialad.config;

public class DefaultStrings extends LocaleStrings {
    String networkError = "Network error";
    String parseError = "Failed to parse the data";
    String emptyResponse = "Empty response";
    String httpError = "Request failed";
    String emptyUrl = "Empty URL";
}

/*
 * Builds POST requests whose body is sent as plain UTF-8 text, not as JSON or form data.
 */
package com.jk.inventory.httputils;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class CommonRequest {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    /**
     * A POST of the (encrypted) text body to url.
     */
    public static Request createPostRequest(String url, String data) {
        return new Request.Builder().url(url).post(RequestBody.create(TEXT, data)).build();
    }
}

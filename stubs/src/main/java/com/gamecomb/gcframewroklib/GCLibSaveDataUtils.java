// Stand-in for the gcframewroklib data store: keeps the cookies it is given.
package com.gamecomb.gcframewroklib;

import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;

public class GCLibSaveDataUtils {
    private static HashMap<String, List<Cookie>> cookies;

    public static void setSaveCookieData(HashMap<String, List<Cookie>> cookieData) {
        cookies = cookieData;
    }
}

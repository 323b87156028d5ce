/*
 * Holds the request endpoints as public static, non-final strings: a primary host and a backup
 * host, each with Medium, Device and Total entries, plus a mirror Medium entry whose address
 * equals that host's Medium entry.
 */
package com.game.officialad.network;

import android.os.Build;
import android.support.annotation.RequiresApi;

/**
 * API地址配置类
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class ApiUrls {
    public static String primaryMediumUrl = "https://m.server-one.example:8091/api/V5_Medium";
    public static String primaryDeviceUrl = "https://m.server-one.example:8091/api/Device";
    public static String mirrorMediumUrl = "https://m.server-one.example:8091/api/V5_Medium";
    public static String primaryTotalUrl = "https://m.server-one.example:8091/api/Total";
    /**
     * The backup entries differ from the primary ones only in host and port; the paths match one
     * for one.
     */
    public static String backupMediumUrl = "https://api.server-two.example:8092/api/V5_Medium";
    public static String backupDeviceUrl = "https://api.server-two.example:8092/api/Device";
    public static String backupMirrorMediumUrl = "https://api.server-two.example:8092/api/V5_Medium";
    public static String backupTotalUrl = "https://api.server-two.example:8092/api/Total";
}

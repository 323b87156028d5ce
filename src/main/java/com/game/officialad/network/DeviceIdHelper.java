/*
 * Returns a device identifier that persists across launches. The first call in a process reads it
 * from a hidden file under the app's files directory. If that file is absent, it takes the Android
 * ID, falls back to the OAID, and saves the result there. The value then stays in a static field
 * for later calls.
 */
package com.game.officialad.network;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.game.officialad.config.AdConfig2;
import com.game.officialad.utils.DeviceInfo2;
import com.game.officialad.utils.FileStorage;
import com.game.officialad.utils.GCFileUtil;
import com.game.officialad.utils.GCLogUtil;
import com.game.officialad.utils.OaidHelper;
import com.game.officialad.utils.PathChecker;

public class DeviceIdHelper {

    private static String cachedDeviceId = "";

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String getDeviceId() {
        if ("".equals(cachedDeviceId)) {
            // 设备ID保存在应用私有目录下的文件中，存在则直接读取
            String path = AdConfig2.getInstance().getContext().getFilesDir().toString() + "/data/.d";
            if (GCFileUtil.isFileExists(path)) {
                cachedDeviceId = FileStorage.readFile(path);
            } else {
                cachedDeviceId = fetchDeviceId();
                // The ID is written only if the file could be created; otherwise it lives in
                // memory for this process alone and is fetched again on the next launch.
                if (PathChecker.createFile(path)) {
                    FileStorage.writeFile(path, cachedDeviceId);
                }
            }
            GCLogUtil.debug(cachedDeviceId);
        }
        return cachedDeviceId;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String fetchDeviceId() {
        String deviceId = DeviceInfo2.getAndroidId();
        // 取不到或为无效的固定值时改用 OaidHelper 获取
        if ("9774d56d682e549c".equals(deviceId) || deviceId == null) {
            OaidHelper.getInstance(AdConfig2.getInstance().getContext()).init();
            deviceId = OaidHelper.getOaid();
        }
        return deviceId;
    }
}

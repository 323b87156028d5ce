// Stand-in for the CSJ ad SDK's TTImage: a local placeholder image.
package com.bytedance.sdk.openadsdk;

import standin.AdStandIns;

public class TTImage {
    private final String url = AdStandIns.imageUrl();

    public boolean isValid() {
        // Always true; the SDK checks url and size.
        return true;
    }

    public String getImageUrl() {
        return url;
    }

    public int getWidth() {
        return AdStandIns.IMAGE_SIZE;
    }
}

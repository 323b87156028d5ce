// Stand-in for the Kuaishou ad SDK's KsImage: a local placeholder image.
package com.kwad.sdk.api;

import standin.AdStandIns;

public class KsImage {
    private final String url = AdStandIns.imageUrl();

    public boolean isValid() {
        return true;
    }

    public String getImageUrl() {
        return url;
    }
}

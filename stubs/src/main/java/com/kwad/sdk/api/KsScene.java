// Stand-in for the Kuaishou ad SDK's KsScene: the ad request (slot id).
package com.kwad.sdk.api;

public class KsScene {
    long posId;

    /**
     * Ignored here; the Kuaishou SDK asks for this many ads.
     */
    public void setAdNum(int num) {
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder needShowMiniWindow(boolean show) {
            return this;
        }

        public Builder setBackUrl(String url) {
            return this;
        }

        public Builder screenOrientation(int orientation) {
            return this;
        }

        public Builder adNum(int num) {
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}

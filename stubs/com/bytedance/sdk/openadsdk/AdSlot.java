// Stand-in for the ad SDK's ad request (com.bytedance.sdk.openadsdk.AdSlot). Deep link, download
// type and orientation are accepted but have nothing to act on here.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {

    final String codeId;
    /** Accepted size of an express ad, in dp. */
    final float width;
    final float height;
    final int adCount;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        width = builder.width;
        height = builder.height;
        adCount = builder.adCount;
    }

    public static final class Builder {
        private String codeId;
        private float width;
        private float height;
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}

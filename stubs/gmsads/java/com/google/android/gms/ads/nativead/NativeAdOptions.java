/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here; an ad
 * network that cannot be reached). See MobileAds: every load ends in "no fill".
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static class Builder {
        public Builder setMediaAspectRatio(int ratio) {
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public Builder setVideoOptions(VideoOptions options) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}

/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here; an ad
 * network that cannot be reached). See MobileAds: every load ends in "no fill".
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

/** Shows an ad's media; the stand-in's ads have none, so it stays empty. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {}

    public void setMediaContent(MediaContent mediaContent) {}
}

/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here; an ad
 * network that cannot be reached). See MobileAds: every load ends in "no fill".
 */
package com.google.android.gms.ads;

import android.app.Activity;

/** The activity that full-screen ads run in; nothing shows here. */
public class AdActivity extends Activity {}

/*
 * Sends one Uri to another app through an ACTION_SEND chooser, optionally narrowed to the app
 * package that a SharePlatform maps to. getComponentNameForPlatform gives a fixed package and
 * activity pair per platform, and shareToPlatform uses only its package name. Platforms with no
 * mapping leave the chooser unrestricted. Nothing is started, and no error is reported, when no
 * activity resolves the intent.
 */
package com.fenvaro.covideoeditor.common.util.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class ShareUtils {
    /**
     * Every constant passes -1 for both icon and str.
     */
    public enum SharePlatform {
        messenger(-1, -1),
        youtube(-1, -1),
        facebook(-1, -1),
        instagram(-1, -1),
        whatsapp(-1, -1),
        line(-1, -1),
        email(-1, -1),
        def(-1, -1)
        ;

        int icon;
        int str;

        // 枚举构造函数的访问权限是私有的，也就是说不能在枚举类之外创建枚举值。
        SharePlatform(int icon, int str) {
            this.icon = icon;
            this.str = str;
        }

        public int getIcon() {
            return icon;
        }

        public int getStr() {
            return str;
        }
    }

    /**
     * The switch has no default, so email and def give null. A null platform throws
     * NullPointerException when the switch runs.
     */
    public static ComponentName getComponentNameForPlatform(SharePlatform platform) {
        ComponentName componentName = null;
        switch (platform) {
            case messenger:
                componentName = new ComponentName("com.facebook.orca", "com.facebook.messenger.intents.ShareIntentHandler");
                break;
            case youtube:
                componentName = new ComponentName("com.google.android.youtube", "com.google.android.youtube.UploadIntentHandlingActivity");
                break;
            case facebook:
                componentName = new ComponentName("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias");
                break;
            case instagram:
                componentName = new ComponentName("com.instagram.android", "com.instagram.share.handleractivity.ShareHandlerActivity");
                break;
            case whatsapp:
                componentName = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
                break;
            case line:
                componentName = new ComponentName("jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivityLaunchActivity");
                break;
        }
        return componentName;
    }

    public static void shareToPlatform(Context context, Uri uri, String mimeType, SharePlatform platform,
                                       String chooserTitle) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        //增加以下标志以允许目标应用程序读取 content provider 中的数据
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType(mimeType);

        ComponentName componentName = ShareUtils.getComponentNameForPlatform(platform);
        if (componentName != null) {
            // Restricting the intent to the package lets any matching activity in it handle the
            // share; the activity class from the ComponentName is not used.
            shareIntent.setPackage(componentName.getPackageName());
        }
        Intent chooser = Intent.createChooser(shareIntent, chooserTitle);
        // Resolution is checked on shareIntent, not on the chooser, so a package with no matching
        // activity means nothing opens.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooser);
        }
    }
}

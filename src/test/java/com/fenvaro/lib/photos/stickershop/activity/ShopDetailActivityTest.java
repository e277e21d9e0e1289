package com.fenvaro.lib.photos.stickershop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.shop.ShopUtils;

import static android.os.Looper.getMainLooper;
import static app.sticker.ShopTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {

    @Test
    public void thePickedBackgroundDownloadsAndReturnsItsFile() throws Exception {
        Context context = start();
        ShopDetailActivity activity = downloadFreeBackground(context, new Intent()
                .putExtra(ShopUtils.EXTRA_IS_FROM_EDITOR, true).putExtra(ShopUtils.EXTRA_STYLE_TYPE, "white"));
        awaitApplied(activity, activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("key_local_path");
        assertTrue(new File(path).length() > 0);
    }
}

package com.fenvaro.lib.photos.stickershop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import app.shop.ShopUtils;
import app.sticker.callback.CallbackFactory;
import app.sticker.callback.StickerShopCallback;
import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import model.FreeSticker;
import res.ShopIds;

import static android.os.Looper.getMainLooper;
import static app.sticker.ShopTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {

    @After
    public void tearDown() {
        CallbackFactory.setProvider(null);
    }

    @Test
    public void thePickedBackgroundDownloadsAndReturnsItsFile() throws Exception {
        Context context = start();
        // the host app's callback, doing nothing
        StickerShopCallback callback = (StickerShopCallback) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{StickerShopCallback.class}, (p, m, a) -> null);
        CallbackFactory.setProvider(() -> callback);
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        FreeSticker item = new FreeSticker(1, "free_background", "free/bg1.png");
        item.setThumbPath("free/bg1.png");
        db(() -> { dao.upsert(Arrays.asList(item)); return null; });

        Intent intent = new Intent(context, ShopDetailActivity.class)
                .putExtra(ShopUtils.EXTRA_EDITOR_TYPE, "free").putExtra(ShopUtils.EXTRA_SELECT_POSITION, 0)
                .putExtra(ShopUtils.EXTRA_IS_FROM_EDITOR, true).putExtra(ShopUtils.EXTRA_STYLE_TYPE, "white");
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        activity.findViewById(ShopIds.download_button).performClick();
        awaitWork(context, "free/bg1.png");
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("key_local_path");
        assertTrue(new File(path).length() > 0);
    }
}

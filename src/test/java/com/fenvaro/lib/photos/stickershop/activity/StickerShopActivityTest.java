package com.fenvaro.lib.photos.stickershop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import model.StickerGroup;
import res.ShopIds;

import static android.os.Looper.getMainLooper;
import static app.sticker.ShopTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerShopActivityTest {

    @Test
    public void aPickedGroupOpensItsPageAndDownloads() throws Exception {
        Context context = start();
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        StickerGroup group = new StickerGroup(100, "sticker", "party");
        group.setThumbPath("STICKER/party/icon.png");
        group.setSourceType(1);
        group.setStickerSize(2);
        db(() -> { dao.insertGroups(Arrays.asList(group)); return null; });

        Intent intent = new Intent(context, StickerShopActivity.class).putExtra("key_shop_style_type", "white");
        ActivityController<StickerShopActivity> controller = Robolectric.buildActivity(StickerShopActivity.class, intent).setup();
        StickerShopActivity activity = controller.get();
        RecyclerView list = activity.findViewById(ShopIds.recycler_view);
        awaitRows(list);
        list.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();

        activity.findViewById(ShopIds.downloadButton).performClick();
        awaitWork(context, "party");
        View complete = activity.findViewById(ShopIds.completeButton);
        for (int i = 0; i < 100 && complete.getVisibility() != View.VISIBLE; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, complete.getVisibility());
        assertTrue(db(() -> dao.getStickerGroup("party")).isDownloaded());
    }
}

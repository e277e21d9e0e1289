/*
 * One Robolectric test of the sticker shop list. insertShopGroup adds a group "party" with id 100,
 * the first row of the list is clicked, and downloadGroup drives the download of that group on the
 * activity. The view that downloadGroup returns must be visible, and the stored group must then
 * read as downloaded.
 */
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


import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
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
        insertShopGroup(context, 100, "party");

        Intent intent = new Intent(context, StickerShopActivity.class).putExtra("key_shop_style_type", "white");
        ActivityController<StickerShopActivity> controller = Robolectric.buildActivity(StickerShopActivity.class, intent).setup();
        StickerShopActivity activity = controller.get();
        RecyclerView list = activity.findViewById(ShopIds.recycler_view);
        // awaitRows must return before getChildAt(0) is used, since the row only exists once the
        // list has laid out the inserted group.
        awaitRows(list);
        list.getChildAt(0).performClick();
        // Idling after the click runs whatever the click posted before downloadGroup starts.
        shadowOf(getMainLooper()).idle();

        assertEquals(View.VISIBLE, downloadGroup(activity, "party").getVisibility());
        // The group is read back by the same name "party" that was given to insertShopGroup.
        assertTrue(db(() -> dao.getStickerGroup("party")).isDownloaded());
    }
}

/*
 * One Robolectric test of the shop screen. A sticker group named "party" is inserted, the pager is
 * moved to page index 3, and a click on the first row of that page's list must start
 * StickerShowActivity for the group.
 */
package com.fenvaro.lib.photos.stickershop.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
public class ShopActivityTest {

    @Test
    public void theStickerPageOpensAPickedGroup() throws Exception {
        Context context = start();
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        StickerGroup group = new StickerGroup(100, "sticker", "party");
        group.setSourceType(1);
        group.setVersionCode("1");
        // The group is stored before the activity is built, so the list has a row for it when the
        // page is created.
        db(() -> { dao.insertGroups(Arrays.asList(group)); return null; });

        Intent intent = new Intent(context, ShopActivity.class).putExtra("key_shop_style_type", "white");
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        ViewPager pages = activity.findViewById(ShopIds.viewPager);
        // The pager must hold exactly four pages, so index 3, selected below, is the last one.
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(3);
        shadowOf(getMainLooper()).idle();
        RecyclerView styles = null;
        // The page's list is looked up again and again because it appears only after the pager
        // builds the selected page; up to 500 tries with 20 ms sleeps, about 10 seconds, before
        // styles stays null.
        for (int i = 0; i < 500 && styles == null; i++) {
            shadowOf(getMainLooper()).idle();
            styles = activity.findViewById(ShopIds.recycler_view);
            Thread.sleep(20);
        }
        awaitRows(styles);
        // The whole row is clicked, not a child view, and that click must open the group.
        styles.getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerShowActivity.class.getName(), started.getComponent().getClassName());
        // The group's name travels under "key-group-name", spelled with hyphens, unlike the
        // underscored style key.
        assertEquals("party", started.getStringExtra("key-group-name"));
    }
}

package com.fenvaro.lib.photos.stickershop.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import model.SplicingSticker;
import res.ShopIds;

import static app.sticker.ShopTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SplicingShopActivityTest {

    @Test
    public void aCoverOfTheGroupDownloadsWhenPicked() throws Exception {
        Context context = start();
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        // apart from the server's splicing config (group splicingCollage2, id 2) that the app's start
        // parses meanwhile
        SplicingSticker item = new SplicingSticker(902, "splicing_cover", "splicing/splicing2.png");
        item.setGroupName("splicingTest");
        item.setThumbPath("splicing/splicing2.png");
        item.splicingType = 1;
        db(() -> { dao.upsert(Arrays.asList(item)); return null; });

        Intent intent = new Intent(context, SplicingShopActivity.class)
                .putExtra("groupName", "splicingTest").putExtra("key_shop_style_type", "white");
        SplicingShopActivity activity = Robolectric.buildActivity(SplicingShopActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(ShopIds.shop_recycler_view);
        awaitRows(list);
        list.getChildAt(0).findViewById(ShopIds.itemImage).performClick();
        awaitWork(context, "splicing/splicing2.png");

        SplicingSticker row = db(() -> dao.getSplicingByPath("splicing/splicing2.png"));
        assertTrue(row.isDownloaded());
        assertEquals(2, row.getDownloadState());
    }
}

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
import model.PosterSticker;
import res.ShopIds;

import static app.sticker.ShopTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PosterShopActivityTest {

    @Test
    public void aPosterOfTheGroupDownloadsFromItsState() throws Exception {
        Context context = start();
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        PosterSticker poster = new PosterSticker(1, "poster_cover", "poster/poster1.png");
        poster.setGroupName("posterCollage2");
        poster.setThumbPath("poster/poster1.png");
        poster.posterType = 1;
        db(() -> { dao.upsert(Arrays.asList(poster)); return null; });

        Intent intent = new Intent(context, PosterShopActivity.class)
                .putExtra("groupName", "posterCollage2").putExtra("key_shop_style_type", "white");
        PosterShopActivity activity = Robolectric.buildActivity(PosterShopActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(ShopIds.posterRecyclerView);
        awaitRows(list);
        list.getChildAt(0).findViewById(ShopIds.itemState).performClick();
        awaitWork(context, "poster/poster1.png");

        PosterSticker row = db(() -> dao.getPosterByPath("poster/poster1.png"));
        assertTrue(row.isDownloaded());
        assertEquals(2, row.getDownloadState());
    }
}

/*
 * Robolectric tests for the free background shop screen. Each test stores one undownloaded
 * background row in the download database and opens the screen in the white style. It then acts on
 * the first row of the list. The first test downloads the background and opens its detail page.
 * The second turns the screen and checks that the restored list still opens the page in the white
 * style.
 */
package com.fenvaro.lib.photos.stickershop.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.shop.ShopUtils;
import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import model.FreeSticker;
import sticker.ui2.FreeShopFragment;
import res.ShopIds;

import static android.os.Looper.getMainLooper;
import static app.sticker.ShopTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FreeBackgroundActivityTest {

    /** The server's free background (its version, so the app's start, parsing the server's free backgrounds meanwhile, leaves it), not downloaded. */
    private static StickerDao storeBackground(Context context) throws Exception {
        // The row uses the same path for its file and its thumbnail, has free type 1 and version
        // "1", and is upserted through db. The lambda returns null because db expects a value.
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        FreeSticker item = new FreeSticker(1, "free_background", "free/bg1.png");
        item.setThumbPath("free/bg1.png");
        item.freeType = 1;
        item.setVersionCode("1");
        db(() -> { dao.upsert(Arrays.asList(item)); return null; });
        return dao;
    }

    @Test
    public void aBackgroundDownloadsFromTheListAndOpensItsPage() throws Exception {
        Context context = start();
        StickerDao dao = storeBackground(context);

        // Every test opens the screen with selectPosition -1 and the "white" style extra.
        Intent intent = new Intent(context, FreeBackgroundActivity.class)
                .putExtra("selectPosition", -1).putExtra("key_shop_style_type", "white");
        FreeBackgroundActivity activity = Robolectric.buildActivity(FreeBackgroundActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(ShopIds.shop_recycler_view);
        awaitRows(list);
        // Clicking the first row's state view starts the work that awaitWork waits for on that
        // path, after which the stored row reads as downloaded.
        list.getChildAt(0).findViewById(ShopIds.itemState).performClick();
        awaitWork(context, "free/bg1.png");
        FreeSticker row = db(() -> dao.getFreeBackgroundByPath("free/bg1.png"));
        assertTrue(row.isDownloaded());

        // Clicking the row's image opens the detail activity with the editor type "free".
        list.getChildAt(0).findViewById(ShopIds.itemImage).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("free", started.getStringExtra(ShopUtils.EXTRA_EDITOR_TYPE));
    }

    /** The screen turns: the list the system puts back opens a background's page in the screen's style. */
    @Test
    public void theListPutBackAfterTheScreenTurnsKeepsItsStyle() throws Exception {
        Context context = start();
        storeBackground(context);

        Intent intent = new Intent(context, FreeBackgroundActivity.class)
                .putExtra("selectPosition", -1).putExtra("key_shop_style_type", "white");
        ActivityController<FreeBackgroundActivity> screen = Robolectric.buildActivity(FreeBackgroundActivity.class, intent).setup();
        // The helper turns the screen and taps the first row of the list put back, returning the
        // intent it started. The restored screen's first fragment is the free shop fragment, and
        // the intent keeps the "white" style.
        Intent started = tapFirstRowAfterTurn(screen, ShopIds.shop_recycler_view);
        assertTrue(screen.get().getSupportFragmentManager().getFragments().get(0) instanceof FreeShopFragment);
        assertEquals(ShopDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("white", started.getStringExtra(ShopUtils.EXTRA_STYLE_TYPE));
    }
}

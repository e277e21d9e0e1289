/*
 * Robolectric tests of the splicing cover list, built the same way as the poster tests. storeCover
 * writes one SplicingSticker that is not yet downloaded, under a chosen id, file name and group.
 * The first two tests use id 902 in group "splicingTest", apart from the config that the app's
 * start parses. The third uses id 2 in "splicingCollage2", the group and id that config carries.
 * The tests then download from a row's state view, reopen the list after a rotation, or go from
 * the home shop's tab through the detail page into the photo editor.
 */
package com.fenvaro.lib.photos.stickershop.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.shop.ShopUtils;
import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import model.SplicingSticker;
import res.ShopIds;

import static app.sticker.ShopTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SplicingShopActivityTest {

    /** A cover of the server (its file is there), not downloaded. */
    private static StickerDao storeCover(Context context, long id, String fileName, String group) throws Exception {
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        SplicingSticker item = new SplicingSticker(id, "splicing_cover", fileName);
        item.setGroupName(group);
        item.setThumbPath(fileName);
        item.setVersionCode("1");
        item.splicingType = 1;
        // Written as a one-element list; the lambda returns null only because it must return a
        // value.
        db(() -> { dao.upsert(Arrays.asList(item)); return null; });
        return dao;
    }

    @Test
    public void aCoverOfTheGroupDownloadsFromItsState() throws Exception {
        Context context = start();
        // apart from the server's splicing config (group splicingCollage2, id 2) that the app's start
        // parses meanwhile
        StickerDao dao = storeCover(context, 902, "splicing/splicing2.png", "splicingTest");

        Intent intent = new Intent(context, SplicingShopActivity.class)
                .putExtra("groupName", "splicingTest").putExtra("key_shop_style_type", "white");
        SplicingShopActivity activity = Robolectric.buildActivity(SplicingShopActivity.class, intent).setup().get();
        // This screen's list id is shop_recycler_view, not the poster screen's posterRecyclerView.
        RecyclerView list = activity.findViewById(ShopIds.shop_recycler_view);
        awaitRows(list);
        // Clicking the first row's itemState starts the download, which awaitWork then waits on by
        // the same path.
        list.getChildAt(0).findViewById(ShopIds.itemState).performClick();
        awaitWork(context, "splicing/splicing2.png");

        SplicingSticker row = db(() -> dao.getSplicingByPath("splicing/splicing2.png"));
        assertTrue(row.isDownloaded());
        // Both the downloaded flag and download state 2 must be set on the row read back by path.
        assertEquals(2, row.getDownloadState());
    }

    /** The screen turns: the list the system puts back opens a cover's page in the screen's style. */
    @Test
    public void theListPutBackAfterTheScreenTurnsKeepsItsStyle() throws Exception {
        Context context = start();
        storeCover(context, 902, "splicing/splicing2.png", "splicingTest");
        Intent intent = new Intent(context, SplicingShopActivity.class)
                .putExtra("groupName", "splicingTest").putExtra("key_shop_style_type", "white");
        // The detail page opened from the rebuilt list must still carry the "white" style from the
        // starting intent.
        Intent started = tapFirstRowAfterTurn(Robolectric.buildActivity(SplicingShopActivity.class, intent).setup(),
                ShopIds.shop_recycler_view);
        assertEquals(ShopDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("white", started.getStringExtra(ShopUtils.EXTRA_STYLE_TYPE));
    }

    /** Home, "more", the shop's Filmstrip tab: a cover's page downloads it and opens the photo editor in splicing mode with it. */
    @Test
    public void theHomeShopsFilmstripTabDownloadsACoverForThePhotoEditor() throws Exception {
        Context context = start();
        StickerDao dao = storeCover(context, 2, "splicing/splicing1.png", "splicingCollage2");
        videoeditor.effect.videomaker.ui.shop.ShopActivity shop = shopTab(4);
        // Clicking itemImage, not itemState, must open the cover's detail page instead of
        // downloading from the list.
        awaitRowView(shop, ShopIds.shop_recycler_view, ShopIds.itemImage).performClick();
        Intent page = org.robolectric.Shadows.shadowOf(shop).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), page.getComponent().getClassName());

        // Here downloadAndApply gets 6 as its third argument where the poster test passes 1, and
        // splicing1.png rather than the row stored by the other tests.
        Intent editor = downloadAndApply(Robolectric.buildActivity(ShopDetailActivity.class, page).setup().get(), "splicing/splicing1.png", 6);
        assertEquals("splicing", editor.getStringExtra("key_editor_type"));
        SplicingSticker row = db(() -> dao.getSplicingByPath("splicing/splicing1.png"));
        // The editor's "key_select_path" must equal the local path in the row read after the
        // download.
        assertEquals(row.getLocalPath(), editor.getStringExtra("key_select_path"));
        assertTrue(new java.io.File(row.getLocalPath()).length() > 0);
        // The editor opens with the cover applied, 200 ms a picture after its list slid away.
        com.fenvaro.lib.photos.editor.PhotoEditorActivity photoEditor = Robolectric.buildActivity(com.fenvaro.lib.photos.editor.PhotoEditorActivity.class, editor).setup().get();
        // Unlike the poster loop, each round moves the main looper's clock 100 ms forward, so
        // delayed posts such as the 200 ms one come due; 300 rounds cover up to 30 seconds of
        // looper time.
        for (int i = 0; i < 300 && photoEditor.splicingCoverLayer == null; i++) {
            Thread.sleep(10);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        // splicingCoverLayer.uri must hold the same local path string the row stores.
        assertEquals(row.getLocalPath(), photoEditor.splicingCoverLayer.uri);
    }
}

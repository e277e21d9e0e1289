/*
 * Robolectric tests of the poster list screen of the shop. Each test first stores one poster row
 * of group posterCollage2 that is not yet downloaded, using storePoster. It then drives the screen
 * in one of three ways: tapping a row's state view to download the poster, rebuilding the list
 * after a rotation, or reaching the list from the home shop's tab and carrying the poster through
 * its detail page into the photo editor. The path "poster/poster1.png" ties the stored row, the
 * awaited work and the DAO lookups of the assertions together.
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.shop.ShopUtils;
import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import model.PosterSticker;
import res.ShopIds;

import static android.os.Looper.getMainLooper;
import static app.sticker.ShopTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PosterShopActivityTest {

    /** The server's poster of group posterCollage2 (its version, which the app's config pass leaves), not downloaded. */
    private static StickerDao storePoster(Context context) throws Exception {
        // The DAO comes from DownloadDatabaseHelper.getInstance for this context and is handed
        // back to the caller, so the tests read their assertions from the same DAO the screen is
        // given.
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        // The same path is used as file name and thumb path, and the tests later pass it to
        // awaitWork and getPosterByPath, so changing it here means changing it at each of those
        // calls.
        PosterSticker poster = new PosterSticker(1, "poster_cover", "poster/poster1.png");
        poster.setGroupName("posterCollage2");
        poster.setThumbPath("poster/poster1.png");
        poster.setVersionCode("1");
        poster.posterType = 1;
        // upsert takes a list, hence the one-element Arrays.asList; the lambda returns null only
        // because it must return a value.
        db(() -> { dao.upsert(Arrays.asList(poster)); return null; });
        return dao;
    }

    /** The download also refreshes the list from the stored row, without a crash of the app. */
    @Test
    public void aPosterOfTheGroupDownloadsFromItsState() throws Exception {
        Context context = start();
        StickerDao dao = storePoster(context);
        // Throwables from any thread collect here instead of ending the run; a
        // CopyOnWriteArrayList lets background threads add while the test thread later reads it.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler was saved just above and is put back in the finally block,
        // so this collector does not stay installed for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Intent intent = new Intent(context, PosterShopActivity.class)
                    .putExtra("groupName", "posterCollage2").putExtra("key_shop_style_type", "white");
            PosterShopActivity activity = Robolectric.buildActivity(PosterShopActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(ShopIds.posterRecyclerView);
            awaitRows(list);
            // getChildAt(0) is the first laid-out row once awaitRows has returned; clicking its
            // itemState view starts the download that awaitWork then waits on by path.
            list.getChildAt(0).findViewById(ShopIds.itemState).performClick();
            awaitWork(context, "poster/poster1.png");
            // the refresh's file check (AsyncTask's serial executor) has run and ended
            shadowOf(getMainLooper()).idle();
            CountDownLatch checked = new CountDownLatch(1);
            // SERIAL_EXECUTOR runs its tasks one at a time in order, so this countDown runs only
            // after every task queued ahead of it; the await gives it up to 30 seconds.
            android.os.AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
            checked.await(30, TimeUnit.SECONDS);
            // Ten rounds of idling with 20 ms sleeps, about 200 ms in all, let results posted back
            // from background threads reach the main thread and run.
            for (int i = 0; i < 10; i++) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            // Restored in finally, before any assertion, so the original handler is back even when
            // the block throws.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Comparing with an empty list puts any collected throwables into the failure message.
        assertEquals(Collections.emptyList(), crashes);

        PosterSticker row = db(() -> dao.getPosterByPath("poster/poster1.png"));
        assertTrue(row.isDownloaded());
        // Both the downloaded flag and download state 2 must be set on the row read back by its
        // path.
        assertEquals(2, row.getDownloadState());
    }

    /** The screen turns: the list the system puts back opens a poster's page in the screen's style. */
    @Test
    public void theListPutBackAfterTheScreenTurnsKeepsItsStyle() throws Exception {
        Context context = start();
        storePoster(context);
        Intent intent = new Intent(context, PosterShopActivity.class)
                .putExtra("groupName", "posterCollage2").putExtra("key_shop_style_type", "white");
        // tapFirstRowAfterTurn gets the controller that has been set up and the list's id; the
        // Intent it returns is the one checked below.
        Intent started = tapFirstRowAfterTurn(Robolectric.buildActivity(PosterShopActivity.class, intent).setup(),
                ShopIds.posterRecyclerView);
        assertEquals(ShopDetailActivity.class.getName(), started.getComponent().getClassName());
        // "white" went in under "key_shop_style_type" and must come out on the detail page's
        // intent under ShopUtils.EXTRA_STYLE_TYPE.
        assertEquals("white", started.getStringExtra(ShopUtils.EXTRA_STYLE_TYPE));
    }

    /** Home, "more", the shop's Poster tab: a poster's page downloads it and opens the photo editor in poster mode with it. */
    @Test
    public void theHomeShopsPosterTabDownloadsAPosterForThePhotoEditor() throws Exception {
        Context context = start();
        StickerDao dao = storePoster(context);
        videoeditor.effect.videomaker.ui.shop.ShopActivity shop = shopTab(3);
        // Here the row's itemImage is clicked, not itemState as in the first test, and the result
        // must be a started detail page rather than a download.
        awaitRowView(shop, ShopIds.posterRecyclerView, ShopIds.itemImage).performClick();
        Intent page = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), page.getComponent().getClassName());

        // The built detail activity, the poster's path and the number 1 go to downloadAndApply;
        // the Intent it returns is the one started for the editor.
        Intent editor = downloadAndApply(Robolectric.buildActivity(ShopDetailActivity.class, page).setup().get(), "poster/poster1.png", 1);
        assertEquals(com.fenvaro.lib.photos.editor.PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("poster", editor.getStringExtra("key_editor_type"));
        // Two image URIs travel in "extra-image-uris" alongside the poster path in
        // "key_select_path".
        assertEquals(2, editor.<android.net.Uri>getParcelableArrayListExtra("extra-image-uris").size());
        PosterSticker row = db(() -> dao.getPosterByPath("poster/poster1.png"));
        assertTrue(row.isDownloaded());
        assertEquals(row.getLocalPath(), editor.getStringExtra("key_select_path"));
        // A non-empty file at the row's local path shows that bytes were written, not only that
        // the row was flagged.
        assertTrue(new java.io.File(row.getLocalPath()).length() > 0);
        // The editor opens with the poster applied as its cover.
        com.fenvaro.lib.photos.editor.PhotoEditorActivity photoEditor = Robolectric.buildActivity(com.fenvaro.lib.photos.editor.PhotoEditorActivity.class, editor).setup().get();
        // Polls up to 300 times, sleeping 10 ms and idling the main looper each time, until
        // posterCoverLayer is set; if it stays null, the assertion below fails with a
        // NullPointerException.
        for (int i = 0; i < 300 && photoEditor.posterCoverLayer == null; i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(row.getLocalPath(), photoEditor.posterCoverLayer.imageUri);
    }
}

/*
 * Robolectric tests of the shop's detail page for free backgrounds. The first two tests use
 * downloadFreeBackground with a prepared intent, then check either the page's finished result or
 * the stored row. The second test points the system property "content.server.data" at an empty
 * folder only for the first download and clears it in finally, so the retry runs without it. The
 * third test builds the page directly and taps the progress view before the page's item has
 * loaded.
 */
package com.fenvaro.lib.photos.stickershop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.shop.ShopUtils;
import app.sticker.dao.DownloadDatabaseHelper;
import model.FreeSticker;
import res.ShopIds;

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
        // activity::isFinishing is the condition awaitApplied is given, so the wait ends when the
        // page starts finishing.
        awaitApplied(activity, activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the downloaded file's path under "key_local_path", and a
        // non-empty file must exist there.
        String path = shadowOf(activity).getResultIntent().getStringExtra("key_local_path");
        assertTrue(new File(path).length() > 0);
    }

    /** Download while the server fails the file, then again once it serves it: a new work stores it downloaded. */
    @Test
    public void aFailedDownloadCanBeDownloadedAgain() throws Exception {
        Context context = start();
        // A fresh, empty temp folder is served, so the first download finds no file.
        System.setProperty("content.server.data", java.nio.file.Files.createTempDirectory("nothing-served").toString());
        ShopDetailActivity activity;
        try {
            activity = downloadFreeBackground(context, new Intent().putExtra(ShopUtils.EXTRA_STYLE_TYPE, "white"));
        } finally {
            // Cleared in finally even if the first download throws, so downloadOnPage below runs
            // with the property unset.
            System.clearProperty("content.server.data");
        }
        // The retry reuses the same page and the path "free/bg1.png", then reads the row back by
        // that path.
        downloadOnPage(activity, "free/bg1.png");
        FreeSticker row = db(() -> DownloadDatabaseHelper.getInstance(context).getDao().getFreeBackgroundByPath("free/bg1.png"));
        assertTrue(row.isDownloaded());
        assertEquals(2, row.getDownloadState());
    }

    /** Download, then the shown 0% tapped before the page's item has come from the database: the download button comes back. */
    @Test
    public void theProgressTappedBeforeTheItemLoadsShowsTheDownloadButtonAgain() throws Exception {
        Context context = start();
        Intent intent = new Intent(context, ShopDetailActivity.class)
                .putExtra(ShopUtils.EXTRA_EDITOR_TYPE, "free").putExtra(ShopUtils.EXTRA_SELECT_POSITION, 0)
                .putExtra(ShopUtils.EXTRA_STYLE_TYPE, "white");
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // progress_view must be visible right after the click, before the item has come from the
        // database.
        activity.findViewById(ShopIds.download_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(ShopIds.progress_view).getVisibility());
        // After tapLater taps the progress view, the download button must be visible again and the
        // progress view gone.
        tapLater(activity.findViewById(ShopIds.progress_view));
        assertEquals(View.VISIBLE, activity.findViewById(ShopIds.download_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ShopIds.progress_view).getVisibility());
    }
}

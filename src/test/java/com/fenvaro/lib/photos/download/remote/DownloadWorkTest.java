/*
 * Runs the download workers under Robolectric against a prepared database and checks what they
 * write back. Each test stores a row through the DAO, queues the work, waits for it with
 * awaitWork, and then reads the row again through the same DAO. Two tests cover a single free
 * background, once succeeding and once failing. A third queues a sticker group by name and checks
 * its stickers and its icon.
 */
package com.fenvaro.lib.photos.download.remote;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import model.FreeSticker;
import model.Sticker;
import model.StickerGroup;

import static app.sticker.ShopTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkTest {

    /**
     * Builds a row already in group free and state 1. Every call makes a new instance, so a test
     * can change its progress or state without touching another test's row.
     */
    static FreeSticker background(long id, String name) {
        FreeSticker item = new FreeSticker(id, "free_background", name);
        item.setGroupName("free");
        item.setDownloadState(1);
        // the server's version, so the app's start (parsing the server's free backgrounds meanwhile) leaves it
        item.setVersionCode("1");
        return item;
    }

    @Test
    public void enqueueDownloadStoresTheFileAndMarksTheRow() throws Exception {
        Context context = start();
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        // The row has to be stored before enqueueDownload, because every assertion reads it back
        // by path. The lambda returns null only because db takes one that gives a value.
        db(() -> { dao.upsert(Arrays.asList(background(1, "free/bg1.png"))); return null; });

        // A fresh instance is queued rather than the stored one, so the checks below can see only
        // what the work wrote to the database.
        DownLoadSingleFileWork.enqueueDownload(context, background(1, "free/bg1.png"));
        awaitWork(context, "free/bg1.png");

        FreeSticker row = db(() -> dao.getFreeBackgroundByPath("free/bg1.png"));
        assertTrue(row.isDownloaded());
        // Success is shown by three things together: state 2, progress 100 and a non-empty file at
        // the row's local path.
        assertEquals(2, row.getDownloadState());
        assertEquals(100, row.getDownloadProgress());
        assertTrue(new File(row.getLocalPath()).length() > 0);
    }

    @Test
    public void aFailedDownloadResetsTheRow() throws Exception {
        Context context = start();
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        FreeSticker missing = background(9, "free/missing.png");
        // Progress 40 and state 3 are set first, so the later assertions prove the failure path
        // writes both back to 0 rather than leaving them as they were.
        missing.setDownloadProgress(40);
        missing.setDownloadState(3);
        db(() -> { dao.upsert(Arrays.asList(missing)); return null; });

        DownLoadSingleFileWork.enqueueDownload(context, missing);
        awaitWork(context, "free/missing.png");

        FreeSticker row = db(() -> dao.getFreeBackgroundByPath("free/missing.png"));
        assertFalse(row.isDownloaded());
        assertEquals(0, row.getDownloadState());
        assertEquals(0, row.getDownloadProgress());
    }

    @Test
    public void enqueueStickerGroupFetchesTheListFilesAndIcon() throws Exception {
        Context context = start();
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        StickerGroup group = new StickerGroup(100, "sticker", "party");
        group.setThumbPath("STICKER/party/icon.png");
        group.setVersionCode("1");
        // Only the group row is inserted here; by the end the test expects two sticker rows for
        // the group, each with a file on disk.
        db(() -> { dao.insertGroups(Arrays.asList(group)); return null; });

        DownLoadStickerWork.enqueueStickerGroup(context, "party");
        awaitWork(context, "party");

        List<Sticker> stickers = db(() -> dao.getStickersByGroup("party"));
        assertEquals(2, stickers.size());
        for (Sticker sticker : stickers) {
            assertTrue(sticker.isDownloaded());
            assertTrue(new File(sticker.getLocalPath()).length() > 0);
        }
        StickerGroup row = db(() -> dao.getStickerGroup("party"));
        assertTrue(row.isDownloaded());
        // The group's icon, named by its thumb path, must also have been fetched, to the path that
        // getIconPath gives.
        assertTrue(new File(row.getIconPath()).length() > 0);
    }
}

/*
 * Runs the config manager's first-time setup with the shop test support, waits for each tagged
 * piece of background work, then reads rows back. The reads go through the sticker DAO and the
 * background database and check stickers, sticker groups, splicing covers, free backgrounds,
 * posters, mosaics and backgrounds.
 */
package app.editor.config;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.editor.background.BackgroundDatabase;
import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import model.FreeSticker;
import model.Mosaic;
import model.PosterSticker;
import model.SplicingSticker;
import model.Sticker;
import model.StickerGroup;

import static app.sticker.ShopTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void initConfigsFillsTheDatabasesFromAssetsAndServer() throws Exception {
        Context context = start();
        ConfigManager.getInstance(context, false).initConfigs();
        // Each tag names work that initConfigs queues; the loop waits on every tag before any
        // query runs, so the reads below see finished writes.
        for (String tag : new String[]{"sticker", "splicing_cover", "free_background", "poster_cover", "mosaic", "cutout_background", "cutout_stencil"}) {
            awaitWork(context, tag);
        }
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        // Sticker 1 is expected in the basic group, with its high-res path inside the app's asset
        // folder.
        Sticker star = db(() -> dao.querySticker(1));
        assertEquals("basic", star.getGroupName());
        assertEquals("file:///android_asset/editor_stickers/star.png", star.getHighResPath());
        StickerGroup party = db(() -> dao.getStickerGroup("party"));
        // The party group is expected to be listed but not downloaded, with source type 1.
        assertFalse(party.isDownloaded());
        assertEquals(1, party.getSourceType());
        assertNotNull(db(() -> dao.querySplicingCover(1)));
        assertEquals("splicingCollage2", db(() -> dao.findById(SplicingSticker.class, 2)).getGroupName());
        assertEquals("free", db(() -> dao.getFreeBackgroundByPath("free/bg1.png")).getGroupName());
        assertNotNull(db(() -> dao.getPosterByPath("poster/poster1.png")));
        // Mosaic 1 is expected to be downloaded and mosaic 2 not, so both states are covered.
        assertTrue(db(() -> dao.findById(Mosaic.class, 1)).isDownloaded());
        assertFalse(db(() -> dao.findById(Mosaic.class, 2)).isDownloaded());
        // The Background table is queried raw and is expected to hold two rows.
        assertEquals(2, (int) db(() -> BackgroundDatabase.getInstance(context).database.query(
                "SELECT * FROM Background", null).getCount()));
    }
}

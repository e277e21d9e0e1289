/*
 * Robolectric tests of the config parser workers for sticker groups and free backgrounds. serve
 * writes JSON into a temp folder named by the "content.server.data" system property. run enqueues
 * a DownLoadConfigFileWorker job for that path and waits on its type. Each test parses once,
 * changes the stored rows by hand, serves a changed file and parses again; tearDown clears the
 * property after each test.
 */
package com.fenvaro.lib.photos.stickershop.prepare;

import android.content.Context;

import com.fenvaro.lib.photos.download.remote.DownLoadConfigFileWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.sticker.dao.DownloadDatabaseHelper;
import app.sticker.dao.StickerDao;
import model.FreeSticker;
import model.Sticker;
import model.StickerGroup;

import static app.sticker.ShopTestSupport.*;
import static org.junit.Assert.*;

/** Config files served from a folder of the test's own, parsed twice: versions, updates, deletes. */
@RunWith(RobolectricTestRunner.class)
public class ConfigParsingTest {
    /**
     * Null until the first serve, then kept, so later serves in the same test overwrite files in
     * the same folder.
     */
    File data;

    void serve(String path, String json) throws Exception {
        if (data == null) {
            data = Files.createTempDirectory("config").toFile();
            // The property is set only when the folder is created, and tearDown clears it.
            System.setProperty("content.server.data", data.getPath());
        }
        File file = new File(data, path);
        // Parent folders are created so that a path with folders in it can be served.
        file.getParentFile().mkdirs();
        // Single quotes become double quotes, so the tests write JSON without escapes; "{'id':1}"
        // is stored as {"id":1}, and no value may hold an apostrophe.
        Files.write(file.toPath(), json.replace('\'', '"').getBytes("UTF-8"));
    }

    void run(Context context, String path, String type, Class<? extends DownLoadConfigFileWorker> worker) throws Exception {
        // The same path goes on both addresses given to enqueue, and awaitWork then waits by the
        // type string, such as "sticker".
        DownLoadConfigFileWorker.enqueue(context, "https://primary-config.example/" + path,
                "https://backup-config.example/" + path, type, worker);
        awaitWork(context, type);
    }

    @After
    public void tearDown() {
        System.clearProperty("content.server.data");
    }

    /**
     * Builds one group object; group(11, "a", "1", "a.png", false) gives id 11, name a, version 1,
     * isDeleted false and thumbPath a.png, with needPay 1 and stickerSize 4, which the first test
     * asserts.
     */
    static String group(long id, String name, String version, String thumb, boolean deleted) {
        return "{'id':" + id + ",'name':'" + name + "','versionCode':'" + version + "','isDeleted':" + deleted
                + ",'isLocal':false,'needPay':1,'position':2,'shopPosition':3,'stickerSize':4,'thumbPath':'" + thumb + "'}";
    }

    @Test
    public void stickerGroupsAreInsertedUpdatedByVersionAndDeletedWithTheirStickers() throws Exception {
        // ids apart from the bundled groups, which the app's own start parses too
        Context context = start();
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        // The first pass inserts groups a (id 11) and b (id 12), both at version 1.
        serve("sticker.json", "{'stickerGroup':[" + group(11, "a", "1", "a.png", false) + "," + group(12, "b", "1", "b.png", false) + "]}");
        run(context, "sticker.json", "sticker", StickerGroupConfigFileParserWork.class);
        StickerGroup a = db(() -> dao.findGroupById(11));
        assertTrue(a.isNeedPay());
        assertEquals(4, a.getStickerSize());

        // Marking a downloaded and adding sticker 7 to group b lets the second pass show that a
        // changed thumb clears the flag and that deleting b takes its sticker too.
        a.setDownloaded(true);
        Sticker sticker = new Sticker(7, "sticker", "b1.png");
        sticker.setGroupName("b");
        db(() -> { dao.updateStickerGroup(a); dao.insertStickers(Arrays.asList(sticker)); return null; });
        // The second file raises a to version 2 with a new name and thumb, and keeps b at version
        // 1 but with isDeleted true.
        serve("sticker.json", "{'stickerGroup':[" + group(11, "a2", "2", "a-new.png", false) + "," + group(12, "b", "1", "b.png", true) + "]}");
        run(context, "sticker.json", "sticker", StickerGroupConfigFileParserWork.class);

        StickerGroup updated = db(() -> dao.findGroupById(11));
        assertEquals("a2", updated.getName());
        assertEquals("a-new.png", updated.getThumbPath());
        assertFalse("a changed thumb asks for a new download", updated.isDownloaded());
        // Group 12 is gone even though its version stayed "1".
        assertNull(db(() -> dao.findGroupById(12)));
        // Sticker 7, linked to b only through its group name, is gone as well.
        assertNull(db(() -> dao.querySticker(7)));
    }

    @Test
    public void sameVersionKeepsTheRowAndNewVersionKeepsTheDownload() throws Exception {
        Context context = start();
        StickerDao dao = DownloadDatabaseHelper.getInstance(context).getDao();
        // One group with one item, id 5, whose name "f.png" is also the path the row is found by.
        serve("free.json", "{'group':[{'id':1,'name':'free','versionCode':'1','items':[{'id':5,'name':'f.png','versionCode':'1','position':1}]}]}");
        run(context, "free.json", "free_background", FreeCollageConfigParserWorker.class);
        FreeSticker item = db(() -> dao.getFreeBackgroundByPath("f.png"));
        assertEquals("free", item.getGroupName());
        // The downloaded flag and local path are set by hand so that the next pass can show
        // whether it keeps them.
        item.setDownloaded(true);
        item.setLocalPath("/x/f.png");
        db(() -> { dao.updateFreeSticker(item); return null; });

        // The group stays at version 1 while the item goes to version 2 and its position moves
        // from 1 to 9.
        serve("free.json", "{'group':[{'id':1,'name':'free','versionCode':'1','items':[{'id':5,'name':'f.png','versionCode':'2','position':9}]}]}");
        run(context, "free.json", "free_background", FreeCollageConfigParserWorker.class);
        FreeSticker row = db(() -> dao.getFreeBackgroundByPath("f.png"));
        // The new position comes from the file, while the downloaded flag and the local path
        // "/x/f.png" are kept.
        assertEquals(9, row.getPosition());
        assertTrue(row.isDownloaded());
        assertEquals("/x/f.png", row.getLocalPath());
    }
}

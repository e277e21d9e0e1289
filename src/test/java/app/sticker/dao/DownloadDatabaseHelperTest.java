/*
 * Checks that the download database migrates from schema version 10 to 11 and keeps its groups.
 * The test lets the helper create the file, replaces the StickerGroup table with the older layout
 * holding one row, and marks the file as version 10. It then reopens the file through the helper,
 * which must migrate it. The row must come back with its name and downloaded flag, and the columns
 * added since must read as their defaults.
 */
package app.sticker.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import model.StickerGroup;

import static app.sticker.ShopTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DownloadDatabaseHelperTest {

    @Test
    public void aVersion10FileIsMigratedKeepingItsGroups() throws Exception {
        Context context = start();
        // a download-db as version 10 left it: StickerGroup without displayImg, modelImg, stickerSize
        db(() -> DownloadDatabaseHelper.getInstance(context).getDao().queryStickerGroup(1));
        // The open database is closed and the cached instance cleared, so the next getInstance
        // reopens the altered file.
        DownloadDatabaseHelper.instance.database.close();
        DownloadDatabaseHelper.instance = null;
        File file = context.getDatabasePath("download-db");
        SQLiteDatabase old = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        old.execSQL("DROP TABLE StickerGroup");
        old.execSQL("CREATE TABLE `StickerGroup` (`storeImg` TEXT, `needPay` INTEGER NOT NULL, `type` INTEGER NOT NULL, `position` INTEGER NOT NULL, `bgColor` TEXT, `enName` TEXT, `downloadTime` INTEGER NOT NULL, `shopPosition` INTEGER NOT NULL, `id` INTEGER NOT NULL, `fileName` TEXT, `downloadPath` TEXT, `downloaded` INTEGER NOT NULL, `localPath` TEXT, `groupName` TEXT, `downloadType` TEXT, `thumbPath` TEXT, `versionCode` TEXT, PRIMARY KEY(`id`))");
        // Only the NOT NULL columns and fileName get values; id 7 with downloaded 1 is what the
        // assertions read back.
        old.execSQL("INSERT INTO StickerGroup (needPay, type, position, downloadTime, shopPosition, id, fileName, downloaded) VALUES (0, 1, 3, 0, 2, 7, 'party', 1)");
        old.setVersion(10);
        old.close();

        // The file now reports version 10, so it is migrated on this open, before the query runs.
        StickerGroup group = db(() -> DownloadDatabaseHelper.getInstance(context).getDao().queryStickerGroup(7));
        assertEquals(11, DownloadDatabaseHelper.version);
        assertEquals("party", group.getName());
        assertTrue(group.isDownloaded());
        // stickerSize did not exist in version 10, so 0 is the value the migration gives existing
        // rows; displayImg reads null.
        assertEquals(0, group.getStickerSize());
        assertNull(group.getDisplayImg());
    }
}

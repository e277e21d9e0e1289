/*
 * Implements the download database's queries by hand, using reflection. values() turns an entity
 * into ContentValues and read() builds one from a cursor; both walk the fields that columns()
 * finds. Plain reads go through query() and first() on the caller's thread. Observed reads wrap
 * such a query in LiveData tied to the entity's table. Each write opens a Room transaction, so a
 * list is stored in full or not at all. Every read and write path refuses to run on the main
 * thread unless the database allows main-thread queries.
 */
package app.sticker.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import model.CutoutBackground;
import model.Font;
import model.FreeSticker;
import model.MediaItemInfo;
import model.Mosaic;
import model.PosterSticker;
import model.SplicingCoverItem;
import model.SplicingSticker;
import model.Sticker;
import model.StickerGroup;

/**
 * StickerDao over the tables of DownLoadDatabase_Impl. A row maps to its entity class field by
 * field: each non-static, non-transient field is the column of the same name. The table is the
 * class's simple name, except SplicingCoverItem, which is stored in SplicingGroup.
 */
public final class StickerDaoImpl implements StickerDao {
    /**
     * The Room database whose open helper, transactions and invalidation tracker every method here
     * uses.
     */
    private final RoomDatabase db;

    public StickerDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    /**
     * Example: Sticker.class gives "Sticker" and SplicingCoverItem.class gives "SplicingGroup".
     * Writes pass item.getClass(), so the runtime class chooses the table.
     */
    static String table(Class<?> type) {
        return type == SplicingCoverItem.class ? "SplicingGroup" : type.getSimpleName();
    }

    /**
     * Walks from the class up to, but not including, Object, so superclass fields count as columns
     * too, after the subclass's own. setAccessible lets private fields be read and written.
     * Nothing is cached; this runs for every row read and every item written.
     */
    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /**
     * Booleans are stored as 1 or 0 and numbers through longValue(). Every other value is cast to
     * String, and a null field puts a null column.
     */
    static ContentValues values(Object item) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(item.getClass())) {
                Object v = f.get(item);
                if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else {
                    values.put(f.getName(), (String) v);
                }
            }
        } catch (IllegalAccessException e) {
            // The fields were made accessible in columns(), so this only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * Needs a no-argument constructor. Only String, boolean, int and long fields are filled;
     * fields of other types keep the value the constructor gave them. A boolean column reads as
     * true for any non-zero value, which matches the 1 or 0 that values() writes.
     */
    static <T> T read(Cursor cursor, Class<T> type) {
        try {
            T item = type.getDeclaredConstructor().newInstance();
            for (Field f : columns(type)) {
                int index = cursor.getColumnIndex(f.getName());
                // A column the cursor lacks leaves the field at its constructor default instead of
                // failing.
                if (index < 0) continue;
                Class<?> t = f.getType();
                if (t == String.class) f.set(item, cursor.getString(index));
                else if (t == boolean.class) f.setBoolean(item, cursor.getInt(index) != 0);
                else if (t == int.class) f.setInt(item, cursor.getInt(index));
                else if (t == long.class) f.setLong(item, cursor.getLong(index));
            }
            return item;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Room's own beginTransaction() also works on the open helper's writable database, so the
     * writes here run inside the transaction that the caller opened on db.
     */
    private SupportSQLiteDatabase writable() {
        return db.getOpenHelper().getWritableDatabase();
    }

    /**
     * The where text is pasted after WHERE, so it can carry ORDER BY, and "1" selects every row.
     * Example: getStickersByGroup("a") runs SELECT * FROM `Sticker` WHERE groupName = ? ORDER BY
     * position, with "a" bound to the placeholder. The cursor is closed even if read() throws.
     */
    private <T> List<T> query(Class<T> type, String where, Object... args) {
        db.assertNotMainThread();
        List<T> items = new ArrayList<>();
        try (Cursor cursor = db.query(new SimpleSQLiteQuery(
                "SELECT * FROM `" + table(type) + "` WHERE " + where, args))) {
            while (cursor.moveToNext()) {
                items.add(read(cursor, type));
            }
        }
        return items;
    }

    /** A query's result, run again whenever the entity's table changes. */
    private <T> LiveData<T> observe(Class<?> type, java.util.concurrent.Callable<T> query) {
        return db.getInvalidationTracker().createLiveData(new String[]{table(type)}, false, query);
    }

    /**
     * Loads every match and keeps the first, so with duplicate keys the row returned is whichever
     * the database lists first. An empty result gives null.
     */
    private <T> T first(Class<T> type, String where, Object... args) {
        List<T> items = query(type, where, args);
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * conflict decides what a taken id does: CONFLICT_ABORT throws, CONFLICT_REPLACE replaces the
     * row. If any item throws, setTransactionSuccessful is skipped, and endTransaction rolls back
     * the items already inserted from the list.
     */
    private void insert(List<? extends MediaItemInfo> items, int conflict) {
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            for (MediaItemInfo item : items) {
                writable().insert(table(item.getClass()), conflict, values(item));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Matches rows by id and rewrites every column. An item whose id has no row changes nothing
     * and raises no error. An exception rolls back the whole list.
     */
    private void update(List<? extends MediaItemInfo> items) {
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            for (MediaItemInfo item : items) {
                writable().update(table(item.getClass()), SQLiteDatabase.CONFLICT_ABORT, values(item),
                        "id = ?", new Object[]{item.getId()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void update(MediaItemInfo item) {
        update(java.util.Collections.singletonList(item));
    }

    /**
     * Each lookup goes by the fileName column. A null name never matches, because = NULL is never
     * true in SQL, so the result is null.
     */
    @Override public Sticker getStickerByPath(String name) { return first(Sticker.class, "fileName = ?", name); }
    @Override public FreeSticker getFreeBackgroundByPath(String name) { return first(FreeSticker.class, "fileName = ?", name); }
    @Override public PosterSticker getPosterByPath(String name) { return first(PosterSticker.class, "fileName = ?", name); }
    @Override public SplicingSticker getSplicingByPath(String name) { return first(SplicingSticker.class, "fileName = ?", name); }
    @Override public CutoutBackground getCutoutByPath(String name) { return first(CutoutBackground.class, "fileName = ?", name); }
    @Override public Mosaic getMosaicByPath(String name) { return first(Mosaic.class, "fileName = ?", name); }
    @Override public Font getFontByPath(String name) { return first(Font.class, "fileName = ?", name); }

    @Override public void updateSticker(Sticker sticker) { update(sticker); }
    @Override public void updateFreeSticker(FreeSticker sticker) { update(sticker); }
    @Override public void updatePoster(PosterSticker sticker) { update(sticker); }
    @Override public void updateSplicing(SplicingSticker sticker) { update(sticker); }
    @Override public void updateCutout(CutoutBackground background) { update(background); }
    @Override public void updateMosaic(Mosaic mosaic) { update(mosaic); }
    /**
     * Returns every mosaic row in position order, with no filter on download state.
     */
    @Override public LiveData<List<Mosaic>> getMosaics() {
        return observe(Mosaic.class, () -> query(Mosaic.class, "1 ORDER BY position"));
    }
    @Override public void updateFont(Font font) { update(font); }

    @Override public Sticker querySticker(long id) { return findById(Sticker.class, id); }
    @Override public List<Sticker> getStickersByGroup(String groupName) {
        return query(Sticker.class, "groupName = ? ORDER BY position", groupName);
    }
    /**
     * Unlike insertStickers, which goes through upsert and replaces a conflicting row.
     */
    @Override public void insertSticker(Sticker sticker) {
        insert(java.util.Collections.singletonList(sticker), SQLiteDatabase.CONFLICT_ABORT);
    }
    @Override public void insertStickers(List<Sticker> stickers) { upsert(stickers); }
    @Override public void updateStickers(List<Sticker> stickers) { update(stickers); }
    @Override public void deleteStickers(List<Sticker> stickers) { delete(stickers); }
    /**
     * A single statement, so it runs without a transaction. The literal table name equals
     * table(Sticker.class). The group's own row is left in place.
     */
    @Override public void deleteStickersOfGroup(String groupName) {
        db.assertNotMainThread();
        writable().delete("Sticker", "groupName = ?", new Object[]{groupName});
    }

    @Override public StickerGroup queryStickerGroup(long id) { return findById(StickerGroup.class, id); }
    @Override public StickerGroup findGroupById(long id) { return findById(StickerGroup.class, id); }
    /**
     * Groups are looked up by their fileName column, not by a groupName column.
     */
    @Override public StickerGroup getStickerGroup(String groupName) {
        return first(StickerGroup.class, "fileName = ?", groupName);
    }
    @Override public LiveData<StickerGroup> getGroupByName(String groupName) {
        return observe(StickerGroup.class, () -> getStickerGroup(groupName));
    }
    @Override public LiveData<List<StickerGroup>> getShopGroups() {
        return observe(StickerGroup.class, () -> query(StickerGroup.class, "type = 1 ORDER BY shopPosition"));
    }
    @Override public LiveData<List<StickerGroup>> getDownloadedGroups() {
        // Sorted by type first, so groups of a lower type come before the rest, each in position
        // order.
        return observe(StickerGroup.class, () -> query(StickerGroup.class, "downloaded = 1 ORDER BY type, position"));
    }
    @Override public LiveData<List<Sticker>> observeStickers(String groupName) {
        return observe(Sticker.class, () -> getStickersByGroup(groupName));
    }
    @Override public LiveData<List<FreeSticker>> getFreeStickers() {
        return observe(FreeSticker.class, () -> query(FreeSticker.class, "1 ORDER BY position"));
    }
    @Override public LiveData<List<SplicingSticker>> getSplicingStickersByGroup(String groupName) {
        return observe(SplicingSticker.class, () -> query(SplicingSticker.class, "groupName = ? ORDER BY position", groupName));
    }
    @Override public LiveData<List<PosterSticker>> getPosters(String groupName) {
        // A null name lists every poster grouped by groupName. Any other name limits the list to
        // that group.
        return observe(PosterSticker.class, () -> groupName == null
                ? query(PosterSticker.class, "1 ORDER BY groupName, position")
                : query(PosterSticker.class, "groupName = ? ORDER BY position", groupName));
    }
    @Override public LiveData<PosterSticker> getPosterSticker(String name) {
        return observe(PosterSticker.class, () -> getPosterByPath(name));
    }
    @Override public LiveData<SplicingSticker> getSplicingSticker(String name) {
        return observe(SplicingSticker.class, () -> getSplicingByPath(name));
    }
    @Override public LiveData<List<SplicingSticker>> getShopSplicings() {
        return observe(SplicingSticker.class, () -> query(SplicingSticker.class, "1 ORDER BY position"));
    }
    @Override public void updateStickerGroup(StickerGroup group) { update(group); }
    @Override public void insertStickerGroups(List<StickerGroup> groups) { upsert(groups); }
    @Override public void updateStickerGroups(List<StickerGroup> groups) { update(groups); }
    @Override public void insertGroups(List<StickerGroup> groups) { upsert(groups); }
    @Override public void updateGroups(List<StickerGroup> groups) { update(groups); }
    @Override public void deleteGroups(List<StickerGroup> groups) { delete(groups); }

    @Override public SplicingCoverItem querySplicingCover(long id) { return findById(SplicingCoverItem.class, id); }
    @Override public void insertSplicingCovers(List<SplicingCoverItem> covers) { upsert(covers); }
    @Override public void updateSplicingCovers(List<SplicingCoverItem> covers) { update(covers); }
    @Override public SplicingSticker querySplicingSticker(long id) { return findById(SplicingSticker.class, id); }
    @Override public void insertSplicingSticker(SplicingSticker sticker) {
        insert(java.util.Collections.singletonList(sticker), SQLiteDatabase.CONFLICT_ABORT);
    }
    @Override public void updateSplicingSticker(SplicingSticker sticker) { update(sticker); }
    @Override public void updateSplicingStickers(List<SplicingSticker> stickers) { update(stickers); }

    /**
     * With REPLACE, SQLite deletes the conflicting row before inserting, and every column is
     * written from the item anyway.
     */
    @Override public void upsert(List<? extends MediaItemInfo> items) {
        insert(items, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Each item is deleted from its own runtime class's table, so one list may mix entity types.
     * An id that has no row is skipped silently. An exception undoes the earlier deletes.
     */
    @Override public void delete(List<? extends MediaItemInfo> items) {
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            for (MediaItemInfo item : items) {
                writable().delete(table(item.getClass()), "id = ?", new Object[]{item.getId()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override public <T extends MediaItemInfo> T findById(Class<T> type, long id) {
        return first(type, "id = ?", id);
    }

    @Override public LiveData<List<CutoutBackground>> getCutoutBackgrounds() {
        // Every cutout background, grouped by groupName and then in position order.
        return observe(CutoutBackground.class, () -> query(CutoutBackground.class, "1 ORDER BY groupName, position"));
    }
}

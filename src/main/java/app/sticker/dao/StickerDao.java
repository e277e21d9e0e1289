package app.sticker.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import model.CutoutBackground;
import model.Font;
import model.FreeSticker;
import model.Mosaic;
import model.PosterSticker;
import model.SplicingCoverItem;
import model.SplicingSticker;
import model.Sticker;
import model.StickerGroup;

/** Queries of the download database "download-db". Items are looked up by name (fileName). */
public interface StickerDao {
    Sticker getStickerByPath(String name);
    FreeSticker getFreeBackgroundByPath(String name);
    PosterSticker getPosterByPath(String name);
    SplicingSticker getSplicingByPath(String name);
    CutoutBackground getCutoutByPath(String name);
    Mosaic getMosaicByPath(String name);
    Font getFontByPath(String name);

    void updateSticker(Sticker sticker);
    void updateFreeSticker(FreeSticker sticker);
    void updatePoster(PosterSticker sticker);
    void updateSplicing(SplicingSticker sticker);
    void updateCutout(CutoutBackground background);
    void updateMosaic(Mosaic mosaic);

    LiveData<List<Mosaic>> getMosaics();
    void updateFont(Font font);

    Sticker querySticker(long id);
    List<Sticker> getStickersByGroup(String groupName);
    /** Aborts when the id is taken. */
    void insertSticker(Sticker sticker);
    void insertStickers(List<Sticker> stickers);
    void updateStickers(List<Sticker> stickers);
    void deleteStickers(List<Sticker> stickers);
    void deleteStickersOfGroup(String groupName);

    StickerGroup queryStickerGroup(long id);
    StickerGroup findGroupById(long id);
    StickerGroup getStickerGroup(String groupName);
    LiveData<StickerGroup> getGroupByName(String groupName);
    /** The groups of the server's config (source type 1), in shop order. */
    LiveData<List<StickerGroup>> getShopGroups();
    /** The groups that the sticker picker offers: the bundled ones and those downloaded. */
    LiveData<List<StickerGroup>> getDownloadedGroups();
    LiveData<List<Sticker>> observeStickers(String groupName);
    /** Every splicing sticker of the download database, in shop order. */
    LiveData<List<SplicingSticker>> getShopSplicings();
    LiveData<List<FreeSticker>> getFreeStickers();
    LiveData<List<SplicingSticker>> getSplicingStickersByGroup(String groupName);
    LiveData<PosterSticker> getPosterSticker(String name);
    /** The poster covers of one group, or of all groups for a null name. */
    LiveData<List<PosterSticker>> getPosters(String groupName);
    LiveData<SplicingSticker> getSplicingSticker(String name);
    void updateStickerGroup(StickerGroup group);
    void insertStickerGroups(List<StickerGroup> groups);
    void updateStickerGroups(List<StickerGroup> groups);
    void insertGroups(List<StickerGroup> groups);
    void updateGroups(List<StickerGroup> groups);
    void deleteGroups(List<StickerGroup> groups);

    SplicingCoverItem querySplicingCover(long id);
    void insertSplicingCovers(List<SplicingCoverItem> covers);
    void updateSplicingCovers(List<SplicingCoverItem> covers);
    SplicingSticker querySplicingSticker(long id);
    /** Aborts when the id is taken. */
    void insertSplicingSticker(SplicingSticker sticker);
    void updateSplicingSticker(SplicingSticker sticker);
    void updateSplicingStickers(List<SplicingSticker> stickers);

    /** Inserts or replaces the rows of any download table, by entity class. */
    void upsert(List<? extends model.MediaItemInfo> items);
    /** Deletes the rows of any download table, by entity class and id. */
    void delete(List<? extends model.MediaItemInfo> items);
    /** The row of the entity's table with this id, or null. */
    <T extends model.MediaItemInfo> T findById(Class<T> type, long id);
    /** Every cutout background of the download database, in shop order. */
    LiveData<List<CutoutBackground>> getCutoutBackgrounds();
}

/*
 * Gives the shop screens LiveData from the download database. Each getter forwards to one
 * StickerDao method. getDao() fetches the DAO from DownloadDatabaseHelper on each call instead of
 * keeping it in a field, so this ViewModel holds no state of its own. Each getter call asks the
 * DAO again, so callers should observe the result of one call rather than call the getter again on
 * every bind.
 */
package app.sticker.dao;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import model.FreeSticker;
import model.Mosaic;
import model.PosterSticker;
import model.SplicingSticker;
import model.Sticker;
import model.StickerGroup;

/** The shop's view of the download database. */
public class StickerViewModel extends AndroidViewModel {

    public StickerViewModel(@NonNull Application application) {
        super(application);
    }

    public StickerDao getDao() {
        return DownloadDatabaseHelper.getInstance(getApplication()).getDao();
    }

    /** The sticker groups that the shop offers. */
    public LiveData<List<StickerGroup>> getStyleList() {
        return getDao().getShopGroups();
    }

    /** The sticker picker's groups. */
    public LiveData<List<StickerGroup>> getGroups() {
        return getDao().getDownloadedGroups();
    }

    /**
     * The group's stickers in position order; the list is sent again whenever the Sticker table
     * changes.
     */
    public LiveData<List<Sticker>> getStickers(String groupName) {
        return getDao().observeStickers(groupName);
    }

    public LiveData<StickerGroup> getGroup(String groupName) {
        return getDao().getGroupByName(groupName);
    }

    public LiveData<List<FreeSticker>> getFreeStickers() {
        return getDao().getFreeStickers();
    }

    /** The splicing covers of one collage group. */
    public LiveData<List<SplicingSticker>> getStickersByGroup(String groupName) {
        return getDao().getSplicingStickersByGroup(groupName);
    }

    public LiveData<List<PosterSticker>> getAllPosters() {
        // Passing null is how the DAO is asked for the posters of every group.
        return getDao().getPosters(null);
    }

    public LiveData<List<PosterSticker>> getPostersByGroup(String groupName) {
        // Only posters whose groupName equals the argument, in position order.
        return getDao().getPosters(groupName);
    }

    public LiveData<PosterSticker> getPosterSticker(String name) {
        return getDao().getPosterSticker(name);
    }

    public LiveData<SplicingSticker> getSplicingSticker(String name) {
        return getDao().getSplicingSticker(name);
    }

    /** The mosaics of the mosaic panel, downloaded or not. */
    public LiveData<List<Mosaic>> queryMosaicDownLoadedLiveData() {
        return getDao().getMosaics();
    }
}

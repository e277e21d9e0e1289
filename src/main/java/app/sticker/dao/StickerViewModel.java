package app.sticker.dao;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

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

    public LiveData<StickerGroup> getGroup(String groupName) {
        return getDao().getGroupByName(groupName);
    }
}

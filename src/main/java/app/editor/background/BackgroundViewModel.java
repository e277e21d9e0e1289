package app.editor.background;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;

import java.util.List;

import entity.BackgroundGroupItem;

/**
 * Gives the UI the background group list as LiveData, getting the DAO on each call through the
 * shared BackgroundDatabase instance built from the Application.
 */
public class BackgroundViewModel extends AndroidViewModel {


    public BackgroundViewModel(@NonNull Application application) {
        super(application);
    }

    public BackgroundDao getDao() {
        return BackgroundDatabase.getInstance(getApplication()).getDao();
    }


    public LiveData<List<BackgroundGroupItem>> observeGroups() {
        return getDao().observeGroups();
    }


}

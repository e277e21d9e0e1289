/*
 * Shares one static MutableLiveData of media item lists; the INSTANCE getter returns that same
 * static field, so every caller observes and posts to one stream.
 */
package com.fenvaro.photos.gallery.common.lib.ui.search;

import androidx.lifecycle.MutableLiveData;
import com.fenvaro.photos.gallery.data.bean.MediaItem;
import java.util.List;

public final class SearchLiveDataHolder {
    public static final SearchLiveDataHolder INSTANCE = new SearchLiveDataHolder();

    public static MutableLiveData<List<MediaItem>> liveData = new MutableLiveData<>();

    public final MutableLiveData<List<MediaItem>> getLiveData() {
        return liveData;
    }
}

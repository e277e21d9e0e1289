package com.fenvaro.photos.gallery.common.lib.ui.search;

import androidx.lifecycle.e0_2;

/**
 * liveData is static, so INSTANCE and any other instance share one value.
 */
public final class SearchLiveDataHolder {
    public static final SearchLiveDataHolder INSTANCE = new SearchLiveDataHolder();

    public static e0_2 liveData = new e0_2();

    public final e0_2 getLiveData() {
        return liveData;
    }
}

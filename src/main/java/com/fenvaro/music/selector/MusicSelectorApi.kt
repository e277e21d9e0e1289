/*
 * Launches the music selection screen and reads the chosen MusicItem back from the activity result
 * Intent; startSelectMusic must run first so getMusicItem can match the result's request code.
 */
package com.fenvaro.music.selector

import android.app.Activity
import android.content.Intent
import com.fenvaro.music.selector.data.MusicItem
import com.fenvaro.music.selector.ui.MusicSelectActivity

/**
 * 对外api，可自行封装
 */
object MusicSelectorApi {

    /**
     * One value shared by every caller because this is an object, so each new start overwrites the
     * code of the one before.
     */
    private var mRequestCode = -1

    fun startSelectMusic(activity: Activity, requestCode: Int = 1915102) {
        this.mRequestCode = requestCode
        MusicSelectActivity.start(activity, requestCode)
    }

    fun requestCode(): Int {
        return mRequestCode
    }

    fun getMusicItem(requestCode: Int, resultCode: Int, data: Intent?): MusicItem? {
        var item: MusicItem? = null
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == mRequestCode) {
                if (data != null) {
                    item = data.getParcelableExtra("music_item")
                }
            }
        }
        return item
    }
}

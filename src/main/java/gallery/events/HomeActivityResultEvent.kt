package gallery.events

import android.content.Intent

/**
 * 全局回调事件
 */
data class HomeActivityResultEvent(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?,
)

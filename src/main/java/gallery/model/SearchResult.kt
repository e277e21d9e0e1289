package gallery.model

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * One search hit: the media found for the keyword under one title (a folder or name, type 0 and
 * 2; a place, type 1; all of them merged, type -1), with its counts.
 */
class SearchResult(
    var keyword: String? = null,
    var title: String? = null,
    var type: Int = 0
) {
    val items: MutableList<MediaItem> = ArrayList()
    var totalCount = 0
    var imageCount = 0
    var videoCount = 0

    /** The title with the keyword shown in the highlight colour wherever it occurs. */
    fun getTitle(highlightColor: Int): CharSequence {
        val text = title ?: return ""
        val span = SpannableString(text)
        val key = keyword
        if (!key.isNullOrEmpty()) {
            var start = text.indexOf(key, ignoreCase = true)
            while (start >= 0) {
                span.setSpan(ForegroundColorSpan(highlightColor), start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = text.indexOf(key, start + key.length, ignoreCase = true)
            }
        }
        return span
    }
}

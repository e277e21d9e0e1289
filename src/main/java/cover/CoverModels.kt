package cover

import android.content.ContentUris
import android.net.Uri
import app.music.util.MusicLoader
import com.fenvaro.music.selector.data.MusicItem

object CoverModels {
    /** What Glide loads as a song's cover: the album art of its album. */
    @JvmStatic
    fun forItem(item: MusicItem): Uri = ContentUris.withAppendedId(MusicLoader.ALBUM_ART_URI, item.albumId)
}

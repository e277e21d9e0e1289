/*
 * Lets Glide load StickerState models. It accepts any sticker with a non-empty path and hands each
 * request to a StickerDataFetcher built for that request's width and height.
 */
package sticker

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import app.video.state.StickerState
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey

class StickerModelLoader(val context: Context) : ModelLoader<StickerState, Drawable> {
    override fun handles(model: StickerState): Boolean {
        return !TextUtils.isEmpty(model.getPath())
    }

    override fun buildLoadData(
        model: StickerState,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Drawable>? {
        // The cache key joins the path, width and height, so each size is cached separately; for
        // example, path a.png at 100x50 gives the key a.png10050.
        return ModelLoader.LoadData(
            ObjectKey(model.getPath() + width + height),
            StickerDataFetcher(context, model, width, height)
        )
    }

}

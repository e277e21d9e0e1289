/*
 * Supplies Glide with a StickerModelLoader for StickerState models, each one built with the
 * context passed in here; teardown does nothing, since the factory holds nothing but that context.
 */
package sticker

import android.content.Context
import android.graphics.drawable.Drawable
import app.video.state.StickerState
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class StickerModelLoaderFactory(val context: Context) :
    ModelLoaderFactory<StickerState, Drawable> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<StickerState, Drawable> {
        return StickerModelLoader(context)
    }

    override fun teardown() {
    }

}

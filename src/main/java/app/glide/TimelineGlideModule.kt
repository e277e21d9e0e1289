/*
 * Glide app module that, after the default registration, appends three model loaders:
 * TimeLineThumbnail and Thumbnail models load to Bitmap, and StickerState models load to Drawable
 * through a factory built with the context.
 */
package app.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.timeline.data.TimeLineThumbnail
import app.video.state.StickerState
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import com.fenvaro.photos.gallery.simple.widget.video.frame.Thumbnail
import com.fenvaro.photos.gallery.simple.widget.video.frame.ThumbnailLoaderFactory
import com.fenvaro.video.editor.ui.TimelineThumbFactoryHelper
import sticker.StickerModelLoaderFactory

class TimelineGlideModule : AppGlideModule() {
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        super.registerComponents(context, glide, registry)
        // append adds after any loaders already registered for the same model and resource
        // classes, so those are tried first; this one takes the instance returned by getInstance.
        registry.append(
            TimeLineThumbnail::class.java,
            Bitmap::class.java,
            TimelineThumbFactoryHelper.getInstance()
        )
        // The frame strip's and the clip list's Thumbnail models, through the same frame loader.
        registry.append(Thumbnail::class.java, Bitmap::class.java, ThumbnailLoaderFactory())
        registry.append(
            StickerState::class.java,
            Drawable::class.java,
            StickerModelLoaderFactory(context)
        )
    }
}

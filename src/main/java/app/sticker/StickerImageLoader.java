/*
 * Loads a sticker's local file as a Drawable through Glide. It blocks the calling thread and
 * returns null if loading fails or is interrupted.
 */
package app.sticker;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

import app.editor.BaseDrawableLoader;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import com.bumptech.glide.request.RequestOptions;

public class StickerImageLoader extends BaseDrawableLoader {
    public Context context;
    public final EditorSticker sticker;
    /**
     * The bounds default to 1000 by 1000. setSize must come before loadDrawable, which reads them
     * when it builds the request.
     */
    public int width = 1000;
    public int height = 1000;

    public StickerImageLoader(Context context, EditorSticker editorSticker) {
        this.sticker = editorSticker;
        this.context = context;
    }

    @Override
    public Drawable loadDrawable() {
        RequestOptions overrideOf = new RequestOptions().override(width, height);
        Future future = Glide.with(context).asDrawable().load(this.sticker.getLocalPath()).apply(overrideOf).submit();
        try {
            return (Drawable) future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Affects only later loads; a drawable already returned keeps its size.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

/*
 * Turns an EditorSticker into a Drawable. An svg sticker is parsed as vector XML from the app's
 * assets or from a file path. Any other sticker is decoded by Glide, capped at 450 pixels a side.
 * Both paths block until they finish and return null on failure. loadDrawable therefore belongs on
 * a background thread, such as the pipeline worker.
 */
package app.sticker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import com.bumptech.glide.Glide;

import app.editor.BaseDrawableLoader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.drawable.VectorDrawableParser;

public class StickerDrawableLoader extends BaseDrawableLoader {

    /**
     * Taken from the context once and used to open bundled sticker files.
     */
    public AssetManager assets;
    public Context context;
    public final EditorSticker sticker;

    public StickerDrawableLoader(Context context, EditorSticker editorSticker) {
        this.sticker = editorSticker;
        this.context = context;
        this.assets = context.getAssets();
    }

    @Override
    public Drawable loadDrawable() {
        if (this.sticker.isSvg()) {
            // type 0 stickers ship in the assets, others live on disk
            try (InputStream stream = this.sticker.getLevel() == 0 ? this.assets.open(this.sticker.getLocalPath()) : new FileInputStream(this.sticker.getLocalPath())) {
                XmlPullParser parser = Xml.newPullParser();
                // A null encoding lets the parser detect the encoding from the stream.
                // try-with-resources closes the stream on every exit.
                parser.setInput(stream, null);
                return VectorDrawableParser.parse(parser, true);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // At most 450 pixels a side: a smaller sticker keeps its own size.
            RequestOptions overrideOf = new RequestOptions().override(450, 450).downsample(DownsampleStrategy.CENTER_INSIDE);
            String localPath = this.sticker.getLocalPath();
            Future future = Glide.with(this.context).asDrawable().load(localPath).apply(overrideOf).submit();
            try {
                // Blocks until Glide finishes. Glide requires this blocking get to run off the
                // main thread.
                return (Drawable) future.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}

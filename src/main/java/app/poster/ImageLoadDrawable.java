/*
 * Loads a drawable for the editor's loader base synchronously with Glide, taking the url when one
 * is set and the uri otherwise, scaled to width by height.
 */
package app.poster;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import app.editor.BaseDrawableLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ImageLoadDrawable extends BaseDrawableLoader {
    public Uri uri;
    /**
     * Passed as Glide's override size; defaults to 1000 by 1000 and can be changed before
     * loadDrawable runs.
     */
    public int width = 1000;
    public int height = 1000;
    public String url;
    public Context context;

    public ImageLoadDrawable(Context context, String url) {
        this.url = url;
        this.context = context;
    }

    @Override
    public Drawable loadDrawable() {
        RequestOptions requestOptions = new RequestOptions().override(width, height);
        // Loads from the url when one is set, otherwise from the uri; blocks until done.
        Future<Drawable> target;
        // TextUtils.isEmpty is true for both null and "", so either case falls back to uri.
        if (!TextUtils.isEmpty(url)) {
            target = Glide.with(context).asDrawable().load(url)
                    .apply(requestOptions).submit();
        } else {
            target = Glide.with(context).asDrawable().load(uri)
                    .apply(requestOptions).submit();
        }
        try {
            // get blocks the calling thread until Glide finishes; a failed load or an interrupt is
            // printed and null is returned.
            return target.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

}

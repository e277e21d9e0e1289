/*
 * Loads one image through Glide and returns it as a Drawable scaled to a width and height in
 * pixels. It uses the url string when one is set and the uri otherwise. Callers set the fields,
 * and optionally call setSize, before loadDrawable, which blocks until Glide finishes.
 */
package editor.splicing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import app.editor.BaseDrawableLoader;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideDrawableLoader extends BaseDrawableLoader {
    public Context context;
    public String url;
    /**
     * Default override size of 1000 by 1000. setSize affects only loads that start after it is
     * called.
     */
    public int width = 1000;
    public int height = 1000;
    /**
     * Read only when url is null or empty. It has no setter and is assigned directly.
     */
    public Uri uri;

    public GlideDrawableLoader(Context context, String url){
        this.url=url;
        this.context=context;
    }

    @Override
    public Drawable loadDrawable() {
        RequestOptions requestOptions = new RequestOptions()
                .override(width, height); //约束尺寸，单位像素

        // 有url时按url加载，否则按uri加载
        Future future;
        if (!TextUtils.isEmpty(url)) {
            future = Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .apply(requestOptions)
                    .submit();
        }else {
            future = Glide.with(context)
                    .asDrawable()
                    .load(uri)
                    .apply(requestOptions)
                    .submit();
        }

        // get() blocks the calling thread until the request completes, so callers must not run
        // this on the main thread. A failed load or an interrupt is printed and yields null.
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

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

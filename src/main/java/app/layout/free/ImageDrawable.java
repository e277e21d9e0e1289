/*
 * Loads a picture from a URL string or a Uri through Glide and returns it as a Drawable for the
 * editor. loadDrawable builds request options from the size limits and the rounding settings, then
 * submits the request. It blocks the calling thread on the returned future until Glide finishes or
 * fails.
 */
package app.layout.free;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import app.editor.BaseDrawableLoader;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageDrawable
        extends BaseDrawableLoader
{
    public Uri uri;

    public String url;

    public Context context;

    /**
     * This and maxHeight are passed to Glide's override, bounding the decoded size to 1440 by
     * 2160.
     */
    public int maxWidth = 1440;

    public int maxHeight = 2160;

    public int roundRadius;

    public boolean useRound;

    public ImageDrawable(Context context, Uri uri, int roundRadius, boolean useRound)
    {
        this.uri = uri;
        this.context = context;
        this.roundRadius = roundRadius;
        this.useRound = useRound;
    }

    public ImageDrawable(Context context, String url, int roundRadius, boolean useRound)
    {
        this.url = url;
        this.context = context;
        this.roundRadius = roundRadius;
        this.useRound = useRound;
    }

    @Override
    public Drawable loadDrawable()
    {
        RequestOptions options;
        // Rounded corners apply only when the radius is nonzero and useRound is set. The
        // transformation gets the radius and a margin of 3.
        if ((roundRadius == 0) || (!useRound)) {
            options = new RequestOptions().override(maxWidth, maxHeight);
        } else {
            RequestOptions sizeOptions = new RequestOptions().override(maxWidth, maxHeight);
            options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(roundRadius, 3));
        }
        Future future;
        // A non-empty url takes precedence over uri, even when both are set.
        if (!TextUtils.isEmpty(url)) {
            future = Glide.with(context).asDrawable().load(url).apply(options).submit();
        } else {
            future = Glide.with(context).asDrawable().load(uri).apply(options).submit();
        }
        try
        {
            return (Drawable) future.get();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            return null;
        }
        catch (ExecutionException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}

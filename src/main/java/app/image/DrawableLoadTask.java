/*
 * Builds a Drawable for one sticker, either by parsing its vector XML or by having Glide load its
 * path. loadDrawable picks the route from sticker.isSvg(), and both routes aim for a 300 by 300
 * pixel result. The vector route reads a file at the path when one exists and otherwise the asset
 * with that path. Any failure on either route is logged and yields null.
 */
package app.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Future;

import app.editor.BaseDrawableLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.xmlpull.v1.XmlPullParser;

import sticker.layers.bean.StickerBean;
import app.drawable.VectorDrawableParser;

public class DrawableLoadTask extends BaseDrawableLoader {

	public final StickerBean sticker;

    public Context context;

	public AssetManager assets;

	public DrawableLoadTask(Context context, StickerBean sticker) {
		this.sticker = sticker;
        this.context = context;
		this.assets = context.getAssets();
	}

    @Override
    public Drawable loadDrawable() {
		if (sticker.isSvg()) {
			InputStream stream = null;

			try {
				// Prefer a file on disk, otherwise read the path from assets
				File file = new File(sticker.getPath());

				// A file that exists on disk wins. The assets are tried only when no such file
				// exists, and a missing asset throws into the catch below.
				if (file.exists()) stream = new FileInputStream(file);

				else stream = assets.open(sticker.getPath());

				XmlPullParser parser = Xml.newPullParser();

				// A null encoding lets the parser work the encoding out from the XML itself.
				parser.setInput(stream, null);

				Drawable drawable = VectorDrawableParser.parse(parser, true);

				// These bounds match the 300 by 300 override the Glide branch requests.
				drawable.setBounds(0, 0, 300, 300);

				return drawable;

			} 
            catch (Exception e) {
				Log.e("Request4Sticker", "TempVectorDrawable : ", e);
			} 
            finally {
				// The stream stays null when opening failed, so only an opened stream is closed.
				if (stream != null) {
					try {
						stream.close();
					} 
                    catch (IOException e) {}
				}
			}

			// Reached only after the catch above has logged an exception.
			return null;

		} 
        else {
			RequestOptions requestOptions = new RequestOptions().override(300, 300);

            String path = sticker.getPath();

            Future future = Glide
                    .with(context)
                    .asDrawable()
                    .load(path)
                    .apply(requestOptions)
                    .submit();

                try {
                    // get() blocks the calling thread until Glide finishes. A failure or an
                    // interruption lands in the catch and gives null.
                    return (Drawable) future.get();

                } 
                catch (Exception e) {
                    Log.e("Request4Sticker", "Glide error : ", e);
                }

            return null;
		}
	}

}

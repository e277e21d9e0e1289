/*
 * Checks that Glide accepts a StickerState directly as its model and decodes the asset the sticker
 * points at. The request asks for 40 x 30. The main looper is idled in 10 ms steps, up to 500
 * times, until the future is done, and only then is the drawable read.
 */
package sticker;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.fenvaro.video.editor.ui.state.StateKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.video.state.StickerState;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerModelLoaderTest {

    @Test
    public void glideLoadsAVideoStickerFromItsAssetPath() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StickerState sticker = new StickerState(StateKey.Companion.create("s"),
                "file:///android_asset/editor_stickers/star.png", false, 0L, 1_000_000L, 0,
                new sticker.layers.bean.ElementState(), 0);
        FutureTarget<Drawable> target = Glide.with(context).load(sticker).submit(40, 30);
        for (int i = 0; i < 500 && !target.isDone(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the asset's 16 x 16 pixels, decoded by the sticker fetcher (Glide hands on a copy of its
        // drawable, without the bounds that the fetcher set)
        Drawable drawable = target.get();
        // The expected width is 16 rather than the 40 that was requested, so the check shows that
        // the asset was decoded rather than a placeholder of the requested size.
        assertEquals(16, ((BitmapDrawable) drawable).getBitmap().getWidth());
    }
}

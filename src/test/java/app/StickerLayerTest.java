/*
 * Checks StickerLayer on a small Editor that draws its layers straight onto the canvas, with a 200
 * by 100 frame. setUp writes a 10 by 10 red vector drawable to a temporary file and describes it
 * as an EditorSticker. load() runs a sticker request synchronously: it casts the request to
 * StickerDrawableLoader and delivers loadDrawable's result, so no pipeline or looper is needed.
 * The tests cover placement in the final bitmap, saving and restoring position and scale, and tap
 * selection between overlapping stickers.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.JsonWriter;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;

import app.editor.Layer;
import app.editor.LayerSource;
import app.editor.overlay.Element;
import app.editor.overlay.StickerElement;
import app.layer.OverlayListener;
import app.layer.StickerLayer;
import app.pipeline.PipelineRequest;
import app.sticker.EditorSticker;
import app.sticker.StickerDrawableLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerLayerTest {
    /**
     * The rule deletes the sticker file after each test, so setUp writes it again every time.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Draws its layers as the master editor does. */
    static class Editor extends FinalBitmapProviderTest.RedEditor {
        Editor(Context context) {
            super(context, null);
        }

        @Override public void render(Canvas canvas) {
            // Layers draw in stack order, so a later layer paints over an earlier one.
            for (Layer layer : (Iterable<Layer>) getLayers()) layer.draw(canvas);
        }
    }

    Context context;
    Editor editor;
    StickerLayer layer;
    EditorSticker sticker;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        editor = new Editor(context);
        editor.updateFrame(false, 0, 0, 200, 100, false);
        layer = new StickerLayer(context, editor);
        editor.getLayers().addLayer(layer);
        // Gives the layer the same 200 by 100 rectangles as the editor's frame before any sticker
        // is added.
        layer.isInsideBounds(new RectF(0, 0, 200, 100), new RectF(0, 0, 200, 100), new RectF(0, 0, 200, 100), false);

        // A downloaded vector sticker: a 10 by 10 red square.
        File file = folder.newFile("square.xml");
        try (FileWriter writer = new FileWriter(file)) {
            // The viewport is 10 by 10, and the path fills all of it, so the drawable is a solid
            // red square with no transparent margin.
            writer.write("<vector xmlns:android=\"http://schemas.android.com/apk/res/android\" android:width=\"10dp\""
                    + " android:height=\"10dp\" android:viewportWidth=\"10\" android:viewportHeight=\"10\">"
                    + "<path android:fillColor=\"#FFFF0000\" android:pathData=\"M0,0h10v10h-10z\"/></vector>");
        }
        sticker = new EditorSticker(7, "sticker", "square");
        sticker.setLocalPath(file.getPath());
        sticker.setLevel(1);
        // Marks the local file as a vector drawable rather than a bitmap image.
        sticker.setSvg(true);
    }

    static void load(PipelineRequest request) {
        // Every request the tests pass in comes from addSticker or loadStickers and is assumed to
        // be a StickerDrawableLoader; anything else throws ClassCastException.
        StickerDrawableLoader loader = (StickerDrawableLoader) request;
        loader.deliverResult(loader.loadDrawable());
    }

    StickerElement add(float x, float y) {
        layer.setMovable(false);
        // The sticker added next is centred on (x, y), as the restored bounds below show: 10 by 10
        // around (40, 30), then scaled.
        layer.setOffset(x, y);
        load(layer.addSticker(sticker, true, 0));
        // The newest sticker is the last element of the list.
        return (StickerElement) layer.getElements().get(layer.getElements().size() - 1);
    }

    @Test
    public void addedStickerIsCentredAndSavedInTheFinalBitmap() {
        // No offset is set, so the sticker lands at the frame's centre.
        load(layer.addSticker(sticker, true, 0));

        FinalBitmapProvider provider = new FinalBitmapProvider(() -> null);
        provider.setEditor(editor);
        Bitmap saved = provider.getFinalBitmap();
        assertEquals(Color.RED, saved.getPixel(100, 50));
        // (10, 10) lies far outside the square around (100, 50), so it stays fully transparent.
        assertEquals(0, saved.getPixel(10, 10));
    }

    @Test
    public void savedLayerRestoresItsStickersWhereTheyWere() throws Exception {
        StickerElement element = add(40, 30);
        // Scaling by 2 about the centre turns the 10 by 10 sticker at (40, 30) into 20 by 20, that
        // is (30, 20) to (50, 40).
        element.scale(2f, 2f);
        StringWriter out = new StringWriter();
        layer.serialize(new JsonWriter(out));

        StickerLayer restored = new StickerLayer(context, editor);
        // loadStickers returns one loader per saved sticker; the element is complete only once
        // that loader's result is delivered.
        List<StickerDrawableLoader> loaders = restored.loadStickers(JSON.parseObject(out.toString()), LayerSource.Extend);
        assertEquals(1, loaders.size());
        load(loaders.get(0));

        Element copy = (Element) restored.getElements().get(0);
        assertEquals(new RectF(30, 20, 50, 40), copy.getMappedBounds());
        assertEquals(sticker.getLocalPath(), ((StickerElement) copy).getSticker().getLocalPath());
    }

    @Test
    public void tapSelectsTheTopmostStickerUnderTheFinger() {
        StickerElement first = add(40, 30);
        // The squares span x 35 to 45 and x 39 to 49, so the tap at x 42 hits both. The one added
        // later is expected to win.
        StickerElement second = add(44, 30);
        StickerElement[] tapped = new StickerElement[1];
        layer.setListener(new OverlayListener() {
            public void onTouch(MotionEvent event, Element selected, boolean inside) {}
            public void onTap(boolean hit, Element selected) { tapped[0] = (StickerElement) selected; }
            public void onScaleStart() {}
            public void remove() {}
        });
        // Clears any selection left by adding, so the tap below chooses afresh.
        layer.setSelectedElement(null);

        long now = SystemClock.uptimeMillis();
        layer.onSingleTapUp(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 42, 30, 0));
        assertSame(second, tapped[0]);
        assertEquals(8, second.getState());
        assertEquals(32, first.getState());

        layer.setSelectedElement(null);
        // (150, 90) lies outside both squares, so the tap reports false, the listener gets a null
        // element, and the previously tapped sticker returns to state 32.
        assertFalse(layer.onSingleTapUp(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150, 90, 0)));
        assertNull(tapped[0]);
        assertEquals(32, second.getState());
    }
}

/*
 * Drives the editing core end to end on real pixels. Each test writes one-colour PNGs to the app's
 * files directory and opens PhotoEditorActivity with their URIs. It then builds one kind of layer
 * on a MasterEditor, runs that layer's load requests through a PipelineHandler with a
 * GpuProcessTask stage, renders the result with FinalBitmapProvider and samples colours at known
 * points. Most tests then write the editor to JSON and read it into a fresh MasterEditor, checking
 * that the layer's pictures, text or strokes come back. Loading finishes asynchronously, so each
 * wait polls while idling the main looper.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.util.JsonWriter;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvaro.lib.photos.editor.PhotoEditorActivity;

import app.editor.GpuProcessTask;
import app.editor.overlay.TextElement;
import app.editor.overlay.ImageLayer;
import app.layer.BrushNewLayer;
import app.layer.FreeFragment;
import app.layout.free.FreeLayout;
import app.layout.free.FreeLayoutLoader;
import app.layer.CollageLayer;
import app.layer.PosterLayer;
import app.layer.SplicingLayer;
import app.layer.TextLayer;
import app.layout.PathShape;
import app.poster.PosterImage;
import editor.splicing.SplicingJsonParser;
import editor.splicing.SplicingLayout;
import app.layout.LayoutItem;
import app.layout.LayoutLoader;
import app.pipeline.PipelineRequest;
import app.editor.LayerSource;
import app.imagecache.EditHistory;
import app.imagecache.HistoryManager;
import app.layer.SingleImageLayer;
import app.pipeline.PipelineHandler;
import filter.EffectProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives real Bitmap drawing, so getPixel returns the colours that layers
 * actually painted rather than blank values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MasterEditorTest {

    /** A one-colour picture in the app's files, as the picker would hand it over. */
    private static Uri picture(String name, int color, int width, int height) throws Exception {
        // eraseColor fills every pixel, so any point a picture covers must read back exactly that
        // colour, whatever scaling is applied.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The file goes under the app's own files directory, and a repeated name overwrites the
        // earlier file, so every test uses its own name.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the colour survives the round trip exactly; the quality value is
            // ignored for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The photo editor screen started as EditorLauncher starts it, with its editing core. */
    private static PhotoEditorActivity screen(String type, Uri... uris) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class);
        ArrayList<Uri> list = new ArrayList<>();
        for (Uri uri : uris) {
            list.add(uri);
        }
        intent.putParcelableArrayListExtra("extra-image-uris", list);
        // Several tests pass a null type, so this extra is then present but null.
        intent.putExtra("key_editor_type", type);
        // setup() takes the activity through its create and resume steps, so its masterEditor
        // exists when this returns.
        return Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
    }

    /** The editing core as the screen makes it, laid out on a frame of the given size. */
    private static MasterEditor editor(PhotoEditorActivity activity, int width, int height) {
        MasterEditor editor = new MasterEditor(activity, activity);
        RectF frame = new RectF(0, 0, width, height);
        // This lays out an editor that has no layers yet; tests that add layers call updateRects
        // again afterwards, so the new layers get their rectangles.
        editor.updateRects(frame, frame, frame, false);
        return editor;
    }

    /** Runs the layers' load requests through the GPU stage until each has a result. */
    private static void load(PhotoEditorActivity activity, Uri uri, List<PipelineRequest> requests, BooleanSupplier done)
            throws Exception {
        PipelineHandler pipeline = new PipelineHandler();
        // Each call builds a fresh pipeline whose only stage takes the history of the given URI;
        // the collage and poster tests pass their first picture's URI here.
        pipeline.registerStage(new GpuProcessTask(activity, new HistoryManager().getHistory(uri),
                new EffectProcessor(activity, false), pipeline, 512, new EditHistory()));
        for (PipelineRequest request : requests) {
            // Every request is dispatched before waiting, so the requests of all cells load
            // together.
            pipeline.dispatch(request);
        }
        // Polls at most 300 times with 10 ms sleeps, about three seconds. Idling the main looper
        // on each round delivers any results that were posted to the main thread.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** A copy of the document read back from its JSON into a new editing core. */
    private static MasterEditor reopen(PhotoEditorActivity activity, MasterEditor editor) throws Exception {
        MasterEditor again = new MasterEditor(activity, activity);
        // The copy shares only the activity with the original; everything else comes from the
        // parsed JSON string, so this checks the serialised form alone.
        again.deSerialize(JSON.parseObject(json(editor)), LayerSource.Preview);
        return again;
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down and event times and meta state are all zero; the layers under test are given only
        // the action and the coordinates.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    private static Bitmap save(MasterEditor editor) {
        FinalBitmapProvider provider = new FinalBitmapProvider(() -> null);
        provider.setEditor(editor);
        // Renders the editor that was set on the provider into one bitmap, which the tests sample
        // by pixel.
        return provider.getFinalBitmap();
    }

    private static String json(MasterEditor editor) throws Exception {
        StringWriter out = new StringWriter();
        // serialize writes through the platform JsonWriter into the StringWriter; the string is
        // used both for substring checks and for reopen.
        editor.serialize(new JsonWriter(out));
        return out.toString();
    }

    @Test
    public void singlePictureLoadsThroughThePipelineAndIsSaved() throws Exception {
        Uri uri = picture("single.png", Color.BLUE, 200, 100);
        PhotoEditorActivity activity = screen(null, uri);
        // The screen's editing core holds the picture's layer; laying out its frame asks the
        // screen to run the layer's request on its pipeline.
        MasterEditor editor = activity.masterEditor;
        // With no editor type, the screen's own core holds the picture as a SingleImageLayer at
        // index 0, so no layer is added by hand.
        SingleImageLayer layer = (SingleImageLayer) editor.getLayers().getLayer(0);
        RectF frame = new RectF(0, 0, 200, 100);
        editor.updateRects(frame, frame, frame, false);
        // Same polling as load(), but here the screen's own pipeline delivers the bitmap.
        for (int i = 0; i < 300 && layer.bitmap == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(layer.bitmap);

        Bitmap saved = save(editor);
        // (100, 50) is the centre of the 200 by 100 frame, and the picture has the same size, so
        // blue there shows it filled the frame.
        assertEquals(Color.BLUE, saved.getPixel(100, 50));
        // Checks the layer tag exactly as serialize writes it.
        assertTrue(json(editor).contains("\"LAYER\":\"SingeImage\""));
    }

    @Test
    public void collageMakesOneCellPerPictureFromTheLayoutAndReadsBack() throws Exception {
        Uri red = picture("red.png", Color.RED, 100, 100);
        Uri green = picture("green.png", Color.GREEN, 100, 100);
        PhotoEditorActivity activity = screen(null, red, green);
        MasterEditor editor = editor(activity, 200, 100);
        CollageLayer collage = new CollageLayer(activity, editor);
        // The URIs must be given before the shape, so that updateShape can make one cell per
        // picture; the assertion below expects exactly two cells.
        collage.restoreElements(Arrays.asList(red, green));
        // This takes the second of the layouts loaded for two pictures.
        collage.updateShape((LayoutItem) LayoutLoader.loadLayout(activity, 2).get(1));
        editor.getLayers().addLayer(collage);
        editor.updateRects(new RectF(0, 0, 200, 100), new RectF(0, 0, 200, 100), new RectF(0, 0, 200, 101), false);
        assertEquals(2, collage.elements.size());

        // The collage's preview requests run through a stage built on the red picture's history.
        load(activity, red, collage.createPreviewLayers().getRequests(),
                () -> collage.elements.get(0).bitmap != null && collage.elements.get(1).bitmap != null);
        Bitmap saved = save(editor);
        // On the 200 by 100 frame, (50, 50) is the middle of the left half and (150, 50) the
        // middle of the right half. The expected colours show this layout puts the first picture
        // on the left and the second on the right.
        assertEquals(Color.RED, saved.getPixel(50, 50));
        assertEquals(Color.GREEN, saved.getPixel(150, 50));

        CollageLayer restored = (CollageLayer) reopen(activity, editor).getLayers().getLayer(0);
        // Order matters: the restored URIs must come back in the order they were given.
        assertEquals(Arrays.asList(red, green), restored.uris);
    }

    @Test
    public void textIsDrawnOnThePictureAndReadsBack() throws Exception {
        // The 10 by 10 picture only gives the screen something to open; the editor under test
        // holds just the text layer.
        PhotoEditorActivity activity = screen(null, picture("t.png", Color.WHITE, 10, 10));
        MasterEditor editor = editor(activity, 400, 200);
        TextLayer layer = new TextLayer(activity, editor);
        TextElement text = new TextElement(layer);
        text.append("Hello");
        text.setTextColor(Color.BLACK);
        layer.addText(text);
        editor.getLayers().addLayer(layer);

        Bitmap saved = save(editor);
        // countPixels counts pixels that are not fully transparent, so any drawn glyph makes this
        // pass, whatever colour or position it has.
        assertTrue(countPixels(saved) > 0);

        TextLayer restored = (TextLayer) reopen(activity, editor).getLayers().getLayer(0);
        // The restored text layer's first element must carry the appended string.
        assertEquals("Hello", restored.getFirstText().getText().toString());
    }

    @Test
    public void brushStrokeIsDrawnAndReadsBack() throws Exception {
        PhotoEditorActivity activity = screen(null, picture("b.png", Color.WHITE, 10, 10));
        MasterEditor editor = editor(activity, 200, 200);
        BrushNewLayer brush = new BrushNewLayer(activity, editor);
        brush.brushColor = Color.RED;
        brush.brushSize = 12;
        editor.getLayers().addLayer(brush);
        editor.updateRects(new RectF(0, 0, 200, 200), new RectF(0, 0, 200, 200), new RectF(0, 0, 200, 201), false);

        // The first touch is given both to onDown and, as a down action, to onTouchEvent, before
        // any moves.
        brush.onDown(touch(MotionEvent.ACTION_DOWN, 20, 100));
        brush.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 100));
        // This sends 16 moves along y = 100, from x = 30 to 180 in steps of 10, making one
        // horizontal stroke 12 wide.
        for (int x = 30; x <= 180; x += 10) {
            brush.onTouchEvent(touch(MotionEvent.ACTION_MOVE, x, 100));
        }
        brush.onTouchEvent(touch(MotionEvent.ACTION_UP, 180, 100));

        Bitmap saved = save(editor);
        // (100, 100) lies on the stroke's line, so it reads pure red.
        assertEquals(Color.RED, saved.getPixel(100, 100));
        // (100, 20) lies 80 pixels above the line, far beyond the 12-pixel size, so it is expected
        // to be fully transparent: nothing else paints there.
        assertEquals(0, saved.getPixel(100, 20));

        BrushNewLayer restored = (BrushNewLayer) reopen(activity, editor).getLayers().getLayer(0);
        // The whole down, move and up gesture must come back as one brush entry.
        assertEquals(1, restored.getFirstElement().brushes.size());
    }

    @Test
    public void posterPlacesEachPictureInItsCellAndReadsBack() throws Exception {
        Uri red = picture("p1.png", Color.RED, 100, 100);
        Uri green = picture("p2.png", Color.GREEN, 100, 100);
        PhotoEditorActivity activity = screen("poster", red, green);
        MasterEditor editor = editor(activity, 200, 100);
        PosterImage layout = new PosterImage(7);
        layout.setWidth(200);
        layout.setHeight(100);
        // On the 200 by 100 canvas, this path traces the square from x 0 to 100 (the left cell);
        // the next one traces x 100 to 200 (the right cell).
        layout.addShape(new PathShape(1, "M0 0 L100 0 L100 100 L0 100 Z", 200, 100));
        layout.addShape(new PathShape(2, "M100 0 L200 0 L200 100 L100 100 Z", 200, 100));
        PosterLayer poster = new PosterLayer(activity, editor);
        poster.setLayout(layout);
        poster.restoreElements(Arrays.asList(red, green));
        editor.getLayers().addLayer(poster);
        editor.updateRects(new RectF(0, 0, 200, 100), new RectF(0, 0, 200, 100), new RectF(0, 0, 200, 101), false);

        // createLayerGroup supplies the requests that fill the poster's two elements.
        load(activity, red, poster.createLayerGroup().getRequests(),
                () -> poster.elements.get(0).bitmap != null && poster.elements.get(1).bitmap != null);
        Bitmap saved = save(editor);
        // Each sample point is the centre of one cell: (50, 50) in the left cell and (150, 50) in
        // the right.
        assertEquals(Color.RED, saved.getPixel(50, 50));
        assertEquals(Color.GREEN, saved.getPixel(150, 50));

        PosterLayer restored = (PosterLayer) reopen(activity, editor).getLayers().getLayer(0);
        // The poster keeps its restored pictures in elementUris, in their original order.
        assertEquals(Arrays.asList(red, green), restored.elementUris);
    }

    @Test
    public void splicingStacksThePicturesOfItsLayoutAndReadsBack() throws Exception {
        Uri first = picture("s1.png", Color.BLUE, 200, 100);
        // Both pictures are blue, so the check below tests where the second one lands, not which
        // picture it is.
        Uri second = picture("s2.png", Color.BLUE, 200, 100);
        PhotoEditorActivity activity = screen("splicing", first, second);
        MasterEditor editor = editor(activity, 300, 600);
        SplicingLayer splicing = new SplicingLayer(activity, editor);
        // This takes the second of the layouts loaded for two pictures.
        splicing.updateShape((SplicingLayout) SplicingJsonParser.loadLayout(activity, 2).get(1), false);
        splicing.setImages(Arrays.asList(first, second));
        editor.getLayers().addLayer(splicing);
        editor.updateRects(new RectF(0, 0, 300, 600), new RectF(0, 0, 300, 600), new RectF(0, 0, 300, 601), false);

        load(activity, first, splicing.toEditorItems().getRequests(),
                () -> splicing.elements.get(0).bitmap != null && splicing.elements.get(1).bitmap != null);
        RectF upper = splicing.elements.get(0).getBounds();
        RectF lower = splicing.elements.get(1).getBounds();
        // The lower element's top is at or below the upper one's bottom, so the two are stacked
        // vertically without overlap.
        assertTrue(lower.top >= upper.bottom);
        Bitmap saved = save(editor);
        // The centre of the lower element's bounds must be painted, which shows the second picture
        // was drawn where its element sits.
        assertEquals(Color.BLUE, saved.getPixel((int) lower.centerX(), (int) lower.centerY()));

        SplicingLayer restored = (SplicingLayer) reopen(activity, editor).getLayers().getLayer(0);
        assertEquals(Arrays.asList(first, second), restored.imageUris);
    }

    @Test
    public void freeCollagePutsThePicturesInTheLayoutSlotsAndReadsBack() throws Exception {
        Uri red = picture("f1.png", Color.RED, 100, 80);
        Uri green = picture("f2.png", Color.GREEN, 100, 80);
        PhotoEditorActivity activity = screen("free", red, green);
        MasterEditor editor = editor(activity, 200, 200);
        FreeFragment free = new FreeFragment(activity, editor);
        editor.getLayers().addLayer(free);
        editor.updateRects(new RectF(0, 0, 200, 200), new RectF(0, 0, 200, 200), new RectF(0, 0, 200, 201), false);
        FreeLayout layout = (FreeLayout) FreeLayoutLoader.loadLayouts(activity, 2).get(1);

        // addImages creates both elements at once and returns their load requests, so the elements
        // can be read before any bitmap arrives.
        List<PipelineRequest> requests = free.addImages(layout, Arrays.asList(red, green));
        ImageLayer first = (ImageLayer) free.getElements().get(0);
        ImageLayer second = (ImageLayer) free.getElements().get(1);
        load(activity, red, requests, () -> first.bitmap != null && second.bitmap != null);
        // Slot 1 spans 5-55 % by 10-50 %, slot 2 45-95 % by 50-90 %.
        Bitmap saved = save(editor);
        // On the 200 by 200 frame, slot 1 covers x 10 to 110 and y 20 to 100, and slot 2 covers x
        // 90 to 190 and y 100 to 180. So (60, 60) lies only in slot 1, and (140, 140) only in slot
        // 2.
        assertEquals(Color.RED, saved.getPixel(60, 60));
        assertEquals(Color.GREEN, saved.getPixel(140, 140));

        FreeFragment restored = (FreeFragment) reopen(activity, editor).getLayers().getLayer(0);
        assertEquals(red, ((ImageLayer) restored.getElements().get(0)).getImageUri());
        assertEquals(2, restored.getElements().size());
    }

    @Test
    public void reopenedDocumentKeepsItsBoundsSkipsUnknownLayersAndScalesToTheNewFrame() throws Exception {
        PhotoEditorActivity activity = screen(null, picture("r.png", Color.WHITE, 10, 10));
        MasterEditor saved = new MasterEditor(activity, activity);
        // This saves the document against a 100 by 50 frame; the reopened editor is later laid out
        // at twice that size.
        saved.updateFrame(false, 0, 0, 100, 50, false);
        TextLayer layer = new TextLayer(activity, saved);
        TextElement written = new TextElement(layer);
        written.append("A");
        written.moveBy(10, 10);
        layer.addText(written);
        saved.getLayers().addLayer(layer);
        JSONObject document = JSON.parseObject(json(saved));
        // Inserts a layer with an unrecognised tag in front of the real one, to check that reading
        // skips it instead of failing.
        document.getJSONArray("Layers").add(0, JSON.parseObject("{\"LAYER\":\"Unknown\"}"));

        MasterEditor editor = new MasterEditor(activity, activity);
        editor.deSerialize(document, LayerSource.Preview);
        // Only the text layer survives, and it now sits at index 0.
        assertEquals(1, editor.getLayers().size());
        TextElement text = ((TextLayer) editor.getLayers().getLayer(0)).getFirstText();
        assertEquals("A", text.getText().toString());

        // Twice the saved frame: the text keeps its place relative to the top-left corner.
        editor.updateFrame(false, 0, 0, 200, 100, false);
        float[] point = {0, 0};
        text.matrix.mapPoints(point);
        // The text was moved by (10, 10) in the 100 by 50 frame; doubled for the 200 by 100 frame,
        // its origin maps to (20, 20).
        assertEquals(20f, point[0], 0.01f);
        assertEquals(20f, point[1], 0.01f);
        // The serialised frame now records the new 200-wide frame, not the one the document was
        // saved with.
        assertTrue(json(editor).contains("\"Right\":200"));
    }

    /**
     * Scans every pixel row by row and counts those with non-zero alpha; this costs width times
     * height getPixel calls.
     */
    private static int countPixels(Bitmap bitmap) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    count++;
                }
            }
        }
        return count;
    }
}

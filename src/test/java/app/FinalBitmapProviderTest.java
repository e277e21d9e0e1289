/*
 * Tests FinalBitmapProvider with RedEditor, whose render fills the canvas red and whose other
 * hooks do nothing, and a callback from screen that only reports an editor mode. The first test
 * supplies a 300 by 200 surface and expects a bitmap of that size, red at its centre. The second
 * supplies no surface, a 400 by 300 editor frame and a 200 by 150 limit. It expects the width to
 * fall to 100 while the height stays 300.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.JsonWriter;

import com.alibaba.fastjson.JSONObject;

import app.editor.LayerGroup;
import app.editor.LayerSource;
import app.editor.callback.EditorCallback;
import app.pipeline.PipelineRequest;
import editor.EditorHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalBitmapProviderTest {

    /** An editor whose document is one red fill. */
    static class RedEditor extends EditorBase {
        RedEditor(Context context, EditorCallback callback) {
            super(context, callback);
        }

        @Override public void render(Canvas canvas) { canvas.drawColor(Color.RED); }
        @Override public void onRectChanged(float l, float t, float r, float b, boolean isUser) {}
        @Override public void onRectsChanged(RectF a, RectF b, RectF c, boolean isUser) {}
        @Override public void serialize(JsonWriter writer) {}
        /**
         * Returns an empty group for the given source, so nothing is restored.
         */
        @Override public LayerGroup deSerialize(JSONObject json, LayerSource source) { return new LayerGroup(source); }
        @Override public void onLayerChanged(int index) {}
        @Override public void onLayerMoved(int from, int to) {}
        @Override public void onLayerInserted(int start, int count) {}
        @Override public void onLayersCleared() {}
        @Override public void onLayerRemoved(int index, int count) {}
    }

    /**
     * Only getEditorMode returns a real value; the tests differ in it, Collage versus Free.
     */
    static EditorCallback screen(EditorCallback.EditorMode mode) {
        return new EditorCallback() {
            public EditorMode getEditorMode() { return mode; }
            public BackgroundType getTouchListener() { return BackgroundType.DEFAULT; }
            public void applyFilter(PipelineRequest request) {}
            public void invalidate() {}
            public app.editor.callback.RotateCallback getRotatePanel() { return null; }
            public app.editor.callback.MainMenuCallback getLayerPanel() { return null; }
        };
    }

    @Test
    public void finalBitmapIsTheRenderedDocumentAtTheSurfaceSize() {
        Context context = RuntimeEnvironment.getApplication();
        FinalBitmapProvider provider = new FinalBitmapProvider(() -> new EditorHost.Surface() {
            public int getWidth() { return 300; }
            public int getHeight() { return 200; }
        });
        RedEditor editor = new RedEditor(context, screen(EditorCallback.EditorMode.Collage));
        provider.setEditor(editor);
        // Called between setEditor and getFinalBitmap; the bitmap is then expected to match the
        // supplied surface.
        provider.requestLayout();

        Bitmap saved = provider.getFinalBitmap();
        assertEquals(300, saved.getWidth());
        assertEquals(200, saved.getHeight());
        // (150, 100) is the centre of a 300 by 200 bitmap.
        assertEquals(Color.RED, saved.getPixel(150, 100));
    }

    @Test
    public void pixelLimitShrinksOnlyTheLongerSide() {
        Context context = RuntimeEnvironment.getApplication();
        // The supplier gives no surface, and the editor frame set below is 400 by 300.
        FinalBitmapProvider provider = new FinalBitmapProvider(() -> null);
        RedEditor editor = new RedEditor(context, screen(EditorCallback.EditorMode.Free));
        editor.updateFrame(false, 0, 0, 400, 300, false);
        provider.setEditor(editor);
        // With this limit the test expects 100 by 300: the width drops from 400 to 100 and the
        // height keeps its 300.
        provider.setMaxSize(200, 150);

        Bitmap saved = provider.getFinalBitmap();
        assertEquals(100, saved.getWidth());
        assertEquals(300, saved.getHeight());
    }
}

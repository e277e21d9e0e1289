/*
 * Checks the three layout loaders against the bundled layouts for two pictures. The collage
 * layouts are shapes split at a shared line, the free layouts have rotated lines and a preview
 * asset, and the splicing layouts hold images, path shapes and texts. It also round-trips a
 * collage layout and a splicing text through Android's JsonWriter and fastjson, expecting the same
 * shapes and text fields back.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.RectF;
import android.util.JsonWriter;
import android.util.SparseArray;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.editor.LayerSource;
import app.layout.free.FreeLayout;
import app.layout.free.FreeLayoutLoader;
import app.layout.free.LayoutLine;
import editor.splicing.SplicingJsonParser;
import editor.splicing.SplicingLayout;
import editor.splicing.SplicingText;

import java.io.StringWriter;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutLoadersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void collageLayoutFromAssetsSplitsTheFrameAtItsMiddleLine() {
        // Layouts are loaded for a picture count of 2; two are expected, keyed 1 and 2, and a
        // count with no layouts (99) is expected to give null.
        SparseArray layouts = LayoutLoader.loadLayout(context, 2);
        assertEquals(2, layouts.size());

        LayoutItem grid = (LayoutItem) layouts.get(1);
        assertEquals(ShapeType.QUADRANGLE, grid.getShapeType());
        assertEquals(2, grid.getShapes().size());
        // Both inner edges name line 30 as their parent, and it records them.
        assertEquals(Arrays.asList(13, 21), grid.findById(30, Line.class).getIds());

        Shape left = grid.getShapes().get(0);
        Shape right = grid.getShapes().get(1);
        // transform maps both shapes onto a 200 by 100 frame; the shared line sits at half width,
        // so the left shape covers x 0–100 and the right covers 100–200, both at full height.
        left.transform(0, 0, 200, 100, null);
        right.transform(0, 0, 200, 100, null);
        assertEquals(new RectF(0, 0, 100, 100), left.getBounds());
        assertEquals(new RectF(100, 0, 200, 100), right.getBounds());
        assertTrue(right.containsPoint(150, 50));

        assertEquals(ShapeType.PATH, ((LayoutItem) layouts.get(2)).getShapeType());
        assertNull(LayoutLoader.loadLayout(context, 99));
    }

    @Test
    public void savedCollageLayoutReadsBackTheSameShapes() throws Exception {
        LayoutItem grid = (LayoutItem) LayoutLoader.loadLayout(context, 2).get(1);
        for (Shape shape : grid.getShapes()) {
            shape.transform(0, 0, 200, 100, null);
        }
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        writer.beginObject();
        // serialize writes a named member into an object that is already open, so the caller wraps
        // it in beginObject and endObject; the output holds the layout under the Layout key, along
        // with its Id.
        grid.serialize(writer);
        writer.endObject();
        writer.close();

        JSONObject saved = JSON.parseObject(out.toString()).getJSONObject("Layout");
        // The restored item gets the saved id and the quadrangle type and is then filled from the
        // JSON; its right shape is transformed again and must land on the same bounds.
        LayoutItem restored = new LayoutItem(saved.getIntValue("Id"), ShapeType.QUADRANGLE);
        restored.deserialize(saved, LayerSource.Preview);
        assertEquals(2, restored.getShapes().size());
        Shape right = restored.getShapes().get(1);
        right.transform(0, 0, 200, 100, null);
        assertEquals(new RectF(100, 0, 200, 100), right.getBounds());
    }

    @Test
    public void freeAndSplicingLayoutsFromAssets() throws Exception {
        FreeLayout free = (FreeLayout) FreeLayoutLoader.loadLayouts(context, 2).get(1);
        assertEquals(2, free.getLines().size());
        LayoutLine second = (LayoutLine) free.getLines().get(1);
        // The second free line is expected to carry a rotation of exactly 6, compared with zero
        // tolerance.
        assertEquals(6f, second.getRotate(), 0f);
        assertEquals("file:///android_asset/editor_free/layouts_2/free2_1.png", free.getAssetUrl());

        SplicingLayout splicing = (SplicingLayout) SplicingJsonParser.loadLayout(context, 2).get(1);
        assertEquals(2, splicing.getImages().size());
        assertEquals(2, splicing.getPathShapes().size());
        SplicingText title = splicing.getTexts().get(0);
        assertEquals("Title", title.getText());

        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        // A text serializes as one JSON object on its own, so no enclosing object is written;
        // parseText reads it back, and text, font size and the selectable flag must match.
        title.serialize(writer);
        writer.close();
        SplicingText again = SplicingJsonParser.parseText(JSON.parseObject(out.toString()));
        assertEquals(title.getText(), again.getText());
        assertEquals(title.getFontSize(), again.getFontSize());
        assertEquals(title.isSelectable(), again.isSelectable());
    }
}

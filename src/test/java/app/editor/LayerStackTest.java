/*
 * Checks LayerStack's ordering and visibility rules using dynamic-proxy layers. Each proxy reports
 * a fixed type and records every setVisibility value in the shared map. The first test checks that
 * layers of types 1 and 2 are kept below the type 5 layer, whatever order they are added in. The
 * second checks which layers updateVisibility shows, hides or makes gone, and that removing the
 * selected layer clears the selection.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayerStackTest {
    private final Map<Layer, Integer> visibility = new HashMap<>();

    /** A layer of the given type that records the visibility the stack gives it. */
    private Layer layer(int type) {
        // Any other call on the proxy returns null; a method with a primitive return type would
        // then throw NullPointerException, so only the cases below are safe to call.
        return (Layer) Proxy.newProxyInstance(Layer.class.getClassLoader(), new Class[]{Layer.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getType":
                            return type;
                        case "setVisibility":
                            visibility.put((Layer) proxy, (Integer) args[0]);
                            return null;
                        case "hashCode":
                            // Identity hashCode and equals let proxies serve as keys in the
                            // visibility map and be found by the stack.
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            return null;
                    }
                });
    }

    @Test
    public void backgroundAndImageStayAtTheBottom() {
        LayerStack stack = new LayerStack();
        Layer sticker = layer(5);
        Layer image = layer(2);
        Layer background = layer(1);
        stack.addLayer(sticker);
        stack.addLayer(background);
        stack.addLayer(image);
        // The layers were added as 5, 1 and 2, but the stack orders them 1, 2, 5.
        assertSame(background, stack.getLayer(0));
        assertSame(image, stack.getLayer(1));
        assertSame(sticker, stack.getLayer(2));

        try {
            // A second layer of type 2 is rejected with IllegalArgumentException.
            stack.addLayer(layer(2));
            fail("a second image layer was accepted");
        } catch (IllegalArgumentException expected) {
        }
        // Moving the top layer to index 0 is refused with false, and the bottom layer stays in
        // place.
        assertFalse(stack.moveLayer(2, 0));
        assertSame(background, stack.getLayer(0));
    }

    @Test
    public void visibleRangeHidesTheLayersAboveTheForeground() {
        LayerStack stack = new LayerStack();
        List<Layer> layers = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Layer l = layer(5);
            layers.add(l);
            stack.addLayer(l);
        }
        List<int[]> ranges = new ArrayList<>();
        stack.addListener(new LayerStack.LayerListener() {
            public void onLayerAdded(int index) {}
            public void onVisibleRangeChanged(int start, int count) { ranges.add(new int[]{start, count}); }
            public void onLayerMoved(int from, int to) {}
            public void onLayersReordered() {}
            public void onLayerRemoved(int index, int size) {}
        });

        // With four type 5 layers and foreground index 1, the expected visibilities are VISIBLE
        // below it, GONE at it, and INVISIBLE above it (index 3 checked). Layer 1 becomes the
        // selected layer, and the last range reported to the listener starts at 1.
        stack.updateVisibility(1);
        assertEquals(View.VISIBLE, (int) visibility.get(layers.get(0)));
        assertEquals(View.GONE, (int) visibility.get(layers.get(1)));
        assertEquals(View.INVISIBLE, (int) visibility.get(layers.get(3)));
        assertSame(layers.get(1), stack.getSelectedLayer());
        assertEquals(1, ranges.get(ranges.size() - 1)[0]);

        // Removing the selected layer returns true, shrinks the stack to 3 and leaves nothing
        // selected.
        assertTrue(stack.removeLayer(layers.get(1)));
        assertEquals(3, stack.size());
        assertEquals(null, stack.getSelectedLayer());
    }
}

/*
 * Keeps the ordered layers of the editor and tells registered listeners about each addition, move,
 * reorder, removal and change in the visible range. addLayer keeps a single type 1 layer at the
 * bottom and a single type 2 layer just above it, and moveLayer refuses to move either.
 * updateVisibility treats one index as the foreground: it shows the layers below, hides the
 * foreground layer and selects it, and makes the ones above invisible.
 */
package app.editor;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class LayerStack implements Iterable {
    public final List layers = new ArrayList();
    public final List listeners = new ArrayList();
    /**
     * Read only by addLayer, where it skips the visibility update for the new layer.
     */
    public boolean suspended = false;
    public Layer selectedLayer;
    /**
     * Foreground index from the last updateVisibility call that changed it; it starts at 0.
     */
    public int visibleCount;

    public void clear() {
        this.layers.clear();
    }

    /**
     * A type 1 layer goes to index 0 and a type 2 layer to index 0 or 1, and anything else is
     * appended. For example, adding a type 2 layer to [type 1, type 5] gives index 1 and [type 1,
     * type 2, type 5]. The method returns true or throws on a duplicate.
     */
    public boolean addLayer(Layer layer) {
        int type = layer.getType();
        // Background and image layers stay at the bottom, other layers go on top.
        int index = 0;
        if (type == 1) {
            if (this.size() > 0 && this.getLayer(0).getType() == 1) {
                throw new IllegalArgumentException("Duplicate [Background]layers are not allowed.");
            }
        } else if (type == 2) {
            if (this.size() > 0) {
                if (this.size() == 1) {
                    Layer first = this.getLayer(0);
                    if (first.getType() == 2) {
                        throw new IllegalArgumentException("Duplicate [Image]layers are not allowed.");
                    }
                    // A lone type 3 layer stays above the image, which is inserted at index 0; any
                    // other lone layer stays below it.
                    if (first.getType() != 3) {
                        index = 1;
                    }
                } else {
                    Layer first = this.getLayer(0);
                    Layer second = this.getLayer(1);
                    if (first.getType() == 2 || second.getType() == 2) {
                        throw new IllegalArgumentException("Duplicate [Image]layers are not allowed.");
                    }
                    if (first.getType() == 1) {
                        index = 1;
                    }
                }
            }
        } else {
            index = this.size();
        }

        this.layers.add(index, layer);
        // Listeners learn of the new index before any visibility change is applied.
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((LayerListener) iterator.next()).onLayerAdded(index);
        }

        if (!this.suspended) {
            // The new layer becomes the foreground: it is hidden and selected, while the layers
            // below it are shown and those above it become invisible.
            this.updateVisibility(index);
        }
        return true;
    }

    public void addListener(LayerListener listener) {
        this.listeners.add(listener);
    }

    public Layer getLayer(int index) {
        return (Layer) this.layers.get(index);
    }

    public Layer getSelectedLayer() {
        return this.selectedLayer;
    }

    @Override
    public Iterator iterator() {
        return this.layers.iterator();
    }

    public List getLayers() {
        return this.layers;
    }

    public void refresh() {
        // Reapplies the stored foreground; since it equals visibleCount, no listener is called.
        this.updateVisibility(this.visibleCount);
    }

    /**
     * Throws when either index is out of range. It returns false when either end holds a type 1 or
     * type 2 layer, so those layers are neither moved nor displaced. Remove-then-insert means
     * moving 2 to 4 shifts the layers at 3 and 4 down by one.
     */
    public boolean moveLayer(int indexFrom, int indexTo) {
        if (indexFrom >= 0 && indexTo >= 0 && indexFrom < this.size() && indexTo < this.size()) {
            Layer fromLayer = this.getLayer(indexFrom);
            Layer toLayer = this.getLayer(indexTo);
            int type = fromLayer.getType();
            if (type != 1) {
                type = fromLayer.getType();
                if (type != 2) {
                    type = toLayer.getType();
                    if (type != 1) {
                        type = toLayer.getType();
                        if (type != 2) {
                            fromLayer = (Layer) this.layers.remove(indexFrom);
                            this.layers.add(indexTo, fromLayer);

                            List listenerList = this.listeners;
                            for (Iterator iterator = listenerList.iterator(); iterator.hasNext(); ((LayerListener) iterator.next()).onLayerMoved(indexFrom, indexTo)) {
                                ;
                            }

                            return true;
                        }
                    }
                }
            }

            return false;
        } else {
            throw new IllegalArgumentException("The parameter(from, to) is out of range.");
        }
    }

    public ListIterator listIterator() {
        return this.layers.listIterator();
    }

    /**
     * No range or type checks: the layer is removed by equals and inserted at to even if it was
     * not in the list. A to larger than the shortened list throws IndexOutOfBoundsException.
     */
    public void reorderLayer(Layer layer, int from, int to) {
        this.layers.remove(layer);
        this.layers.add(to, layer);
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((LayerListener) iterator.next()).onLayersReordered();
        }
    }

    /**
     * Matches by identity, drops the selection if it was this layer, and reports one removal at
     * the found index; it returns false for null or a layer not in the stack.
     */
    public boolean removeLayer(Layer layer) {
        if (layer == null) {
            return false;
        } else {
            if (this.selectedLayer == layer) {
                this.selectedLayer = null;
            }

            for (int i = 0; i < this.size(); ++i) {
                if (this.getLayer(i) == layer) {
                    this.layers.remove(i);
                    Iterator iterator = this.listeners.iterator();
                    while (iterator.hasNext()) {
                        ((LayerListener) iterator.next()).onLayerRemoved(i, 1);
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * An index outside the list leaves the current selection unchanged.
     */
    public void selectByIndex(int index) {
        int count = this.layers.size();
        for(int i = 0; i < count; ++i) {
            Layer current = (Layer) this.layers.get(i);
            if (i == index) {
                this.selectedLayer = current;
            }
        }
    }

    /**
     * Compares by identity; a layer not in the stack leaves the selection unchanged.
     */
    public void selectLayer(Layer layer) {
        int count = this.layers.size();
        for(int i = 0; i < count; ++i) {
            Layer current = (Layer) this.layers.get(i);
            if (layer == current) {
                this.selectedLayer = current;
                break;
            }
        }
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public int size() {
        return this.layers.size();
    }

    /**
     * With five layers and foreground 2, layers 0 and 1 are VISIBLE, 2 is GONE and selected, and 3
     * and 4 are INVISIBLE. If the foreground is at or past the end, every layer is shown and the
     * selection is kept.
     */
    public void updateVisibility(int foreground) {
        int size = this.layers.size();

        for (int i = 0; i < size; ++i) {
            Layer layer = (Layer) this.layers.get(i);

            if (i < foreground) {
                layer.setVisibility(View.VISIBLE);
            } else if (i == foreground) {
                layer.setVisibility(View.GONE);
                this.selectedLayer = layer;
            } else if (i > foreground) {
                layer.setVisibility(View.INVISIBLE);
            }
        }

        // Listeners get the lower of the old and new foreground and the count from there to the
        // end: going from 4 to 2 in five layers reports (2, 3).
        int notified = foreground;
        if (this.visibleCount != foreground) {
            if (foreground > this.visibleCount) {
                notified = this.visibleCount;
            }
            size = this.size() - notified;
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                ((LayerListener) iterator.next()).onVisibleRangeChanged(notified, size);
            }
            this.visibleCount = foreground;
        }
    }

    /**
     * Callbacks that LayerStack sends after each change to its list, with indexes taken after the
     * change.
     */
    public interface LayerListener {
        void onLayerAdded(int index);

        void onVisibleRangeChanged(int start, int count);

        void onLayerMoved(int from, int to);

        void onLayersReordered();

        void onLayerRemoved(int index, int size);

    }
}

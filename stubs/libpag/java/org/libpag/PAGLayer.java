// Stand-in for libpag's PAGLayer (org.libpag, a native renderer that is not served here): keeps
// the values that it is given and answers from them; it renders nothing.
package org.libpag;

import android.graphics.Matrix;
import android.graphics.RectF;

public class PAGLayer {
    public static final int LayerTypeUnknown = 0;
    public static final int LayerTypeNull = 1;
    public static final int LayerTypeSolid = 2;
    public static final int LayerTypeText = 3;
    public static final int LayerTypeShape = 4;
    public static final int LayerTypeImage = 5;
    public static final int LayerTypePreCompose = 6;

    PAGComposition parent;
    long startTime;
    long duration;
    int editableIndex = -1;
    String layerName = "";
    boolean visible = true;
    boolean excludedFromTimeline;
    private Matrix matrix = new Matrix();
    final RectF bounds = new RectF();

    public int layerType() { return LayerTypeUnknown; }
    public String layerName() { return layerName; }
    public Matrix matrix() { return new Matrix(matrix); }
    public void setMatrix(Matrix matrix) { this.matrix = new Matrix(matrix); }
    public long startTime() { return startTime; }
    public void setStartTime(long time) { startTime = time; }
    public long duration() { return duration; }
    /**
     * Fixed here; libpag gives the frame rate stored in the file.
     */
    public float frameRate() { return 30f; }
    public PAGComposition parent() { return parent; }
    /**
     * Always empty here; libpag returns the markers the file gives the layer.
     */
    public PAGMarker[] markers() { return new PAGMarker[0]; }
    public int editableIndex() { return editableIndex; }
    public boolean visible() { return visible; }
    public void setVisible(boolean value) { visible = value; }
    public RectF getBounds() { return new RectF(bounds); }
    public boolean excludedFromTimeline() { return excludedFromTimeline; }
    public void setExcludedFromTimeline(boolean value) { excludedFromTimeline = value; }
}

/*
 * Lays out, draws and saves one picture of a splicing layer. Placement depends on the host's
 * element list: refreshLayout stacks this band under the top area and under every sibling with a
 * lower index, converting layout units to view pixels by view width over layout width.
 * updateMatrix then fits the bitmap to the band's width and adds the user's mirror, scale, turn
 * and shift about the band centre. The bitmap arrives through onResult as a HistoryItem, which
 * re-lays out the band and reports its aspect ratio to the host. parse reads back the IMAGE and
 * Params keys that serialize writes.
 */
package app.editor.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.JsonWriter;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.crop.MirrorMode;
import app.editor.ImageLayer;
import app.editor.RequestTarget;
import app.editor.LayerSource;
import app.editor.ParseResult;
import app.imagecache.HistoryItem;
import app.imagecache.UndoHistory;
import app.layer.SplicingLayer;
import editor.splicing.SplicingImageItem;
import editor.splicing.SplicingPathShape;

import java.io.IOException;

/**
 * One picture of a long (splicing) image: a band as wide as the view, as high as the picture's
 * aspect gives, placed below the layout's top area and the bands before it. In template mode the
 * picture can be moved, scaled and turned within its band. State 8 marks the selected picture,
 * 32 the others.
 */
public class SplicingOverlay implements OverlayItem, RequestTarget {

    /** Told when a picture of the layer has loaded, with its aspect ratio. */
    public interface Callback {
        void onItemChanged(Uri uri, int index, float ratio);
    }

    /**
     * Supplies the sibling list used for stacking, the load callback, redraws and the editor
     * callback used when saving.
     */
    public final SplicingLayer host;
    public SplicingPathShape pathShape;
    public SplicingImageItem imageItem;
    public Uri imageUri;
    public HistoryItem historyItem;
    /**
     * Always taken from historyItem by setHistoryItem, and cleared together with it by reset.
     */
    public Bitmap bitmap;
    /**
     * viewRect is the whole layout's area on the view; cellRect is this band in view pixels and
     * also serves as clip, hit area and bounds.
     */
    public final RectF viewRect = new RectF();
    public final RectF cellRect = new RectF();
    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int state = 32;
    public boolean visible = true;
    public boolean touchable = true;
    public boolean highlighted;
    public boolean useTemplates;
    /**
     * Set by every user edit and by swaps; nothing here clears it.
     */
    public boolean needsRefresh;
    public boolean modified;
    /**
     * Orders the bands: only siblings with a strictly smaller index push this band down, so two
     * bands with equal indexes overlap.
     */
    public int index;
    /**
     * paddingTop and topHeight are in layout units and are multiplied by viewRect.width() / width
     * before use.
     */
    public float paddingTop;
    public float topHeight;
    public int width;
    public float rotation;
    /**
     * The user transform is applied on top of the width fit, about the band centre.
     */
    public float scale = 1f;
    public float translateX;
    public float translateY;
    public MirrorMode mirrorMode = MirrorMode.NONE;

    public SplicingOverlay(SplicingLayer host, SplicingPathShape pathShape) {
        this.host = host;
        this.pathShape = pathShape;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);
        borderPaint.setColor(Color.WHITE);
    }

    public void setPathShape(SplicingPathShape pathShape) {
        this.pathShape = pathShape;
    }

    public void setImageItem(SplicingImageItem imageItem) {
        this.imageItem = imageItem;
        // Assigning an item shows the band again even if it was hidden before.
        visible = true;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPaddingTop(float paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setTopHeight(float topHeight) {
        this.topHeight = topHeight;
    }

    /** The layout's width, the unit of its top height and paddings. */
    public void setWidth(int width) {
        this.width = width;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void setUseTemplates(boolean useTemplates) {
        this.useTemplates = useTemplates;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public boolean isModified() {
        return modified;
    }

    /** The layout's top area, in layout units. */
    public float getBaseHeight() {
        return topHeight;
    }

    /** The space above this picture, in layout units. */
    public float getSpacing() {
        return paddingTop;
    }

    /** Width over height of the picture, 1 before it has loaded. */
    public float getAspectRatio() {
        // The zero-height guard avoids a division by zero, and an unloaded band is laid out
        // square.
        if (bitmap == null || bitmap.getHeight() == 0) {
            return 1f;
        }
        return (float) bitmap.getWidth() / bitmap.getHeight();
    }

    /** The share of the view's width that the picture spans. */
    public float getHeightRatio() {
        if (imageItem == null || width == 0) {
            return 1f;
        }
        // For example, width 1000 with left and right paddings of 50 gives 900 / 1000 = 0.9.
        return (width - imageItem.getPaddingLeft() - imageItem.getPaddingRight()) / width;
    }

    /** The picture's height on the view. */
    public float getItemHeight() {
        // For example, a view 1080 wide, a 2000×1000 bitmap (ratio 2) and a height ratio of 0.9
        // give 1080 / 2 × 0.9 = 486, so the band keeps the bitmap's aspect at its reduced width.
        return viewRect.width() / getAspectRatio() * getHeightRatio();
    }

    /** Places the band below the top area and the bands of the pictures before this one. */
    public void refreshLayout() {
        // A zero width falls back to a scale of 1 rather than dividing by zero.
        float layoutScale = width > 0 ? viewRect.width() / width : 1f;
        float top = viewRect.top + topHeight * layoutScale;
        // Sibling heights come from their own bitmaps and rects, so when a sibling loads later
        // this band moves only once refreshLayout runs again. For example, layout width 1000 on a
        // 500-pixel view gives a scale of 0.5: a top height of 100 adds 50, one earlier band 300
        // high with spacing 20 adds 310, and paddingTop 40 adds 20, giving a top of viewRect.top +
        // 380.
        for (SplicingOverlay other : host.elements) {
            if (other.index < index) {
                top += other.getItemHeight() + other.getSpacing() * layoutScale;
            }
        }
        top += paddingTop * layoutScale;
        float left = viewRect.left;
        if (imageItem != null) {
            left += imageItem.getPaddingLeft() * layoutScale;
        }
        // Width is view width × height ratio and height is getItemHeight, so the cell has the
        // bitmap's aspect.
        cellRect.set(left, top, left + viewRect.width() * getHeightRatio(), top + getItemHeight());
        // The matrix is derived from cellRect, so it must be rebuilt after every layout.
        updateMatrix();
    }

    public final void updateMatrix() {
        // Without a bitmap the matrix stays identity; draw skips the band anyway.
        matrix.reset();
        if (bitmap == null) {
            return;
        }
        // Fitting by width also fits the height because the cell shares the bitmap's aspect; a
        // 2000-pixel-wide bitmap in a 972-pixel cell gets 0.486.
        float fit = cellRect.width() / bitmap.getWidth();
        matrix.setScale(fit, fit);
        matrix.postTranslate(cellRect.left, cellRect.top);
        float sx = mirrorMode == MirrorMode.HORIZONTAL || mirrorMode == MirrorMode.BOTH ? -1f : 1f;
        float sy = mirrorMode == MirrorMode.VERTICAL || mirrorMode == MirrorMode.BOTH ? -1f : 1f;
        // The flip is a negative scale combined with the user scale about the centre, so a
        // mirrored picture stays in place.
        matrix.postScale(sx * scale, sy * scale, cellRect.centerX(), cellRect.centerY());
        matrix.postRotate(rotation, cellRect.centerX(), cellRect.centerY());
        // The shift comes last, so it is in view pixels and is not affected by the scale or the
        // turn.
        matrix.postTranslate(translateX, translateY);
    }

    public void updateBounds(RectF viewRect, RectF crop, RectF dst, boolean sync) {
        // A null viewRect keeps the previous area but still re-lays out the band.
        if (viewRect != null) {
            this.viewRect.set(viewRect);
        }
        refreshLayout();
    }

    public void transform(boolean layout, float left, float top, float right, float bottom, Matrix frameMatrix, boolean zoom) {
        viewRect.set(left, top, right, bottom);
        refreshLayout();
    }

    public boolean containsPoint(float x, float y) {
        // Hits are tested against the band, not the transformed picture, and hidden or untouchable
        // bands never match.
        return visible && touchable && cellRect.contains(x, y);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    public void deselect() {
        setState(32);
        setHighlighted(false);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setColor(int color) {
        borderPaint.setColor(color);
    }

    /** Ends a drag on the picture. */
    public void release() {
        highlighted = false;
    }

    /** Lets go of the picture's bitmap. */
    public void reset() {
        bitmap = null;
        historyItem = null;
    }

    public HistoryItem getHistoryItem() {
        return historyItem;
    }

    public void setHistoryItem(HistoryItem item) {
        historyItem = item;
        // A null item clears the bitmap; a layout refresh follows because the band's height
        // depends on the aspect.
        bitmap = item != null ? item.getBitmap() : null;
        refreshLayout();
    }

    @Override
    public void onResult(Object result) {
        // The result must be a HistoryItem or null, or the cast throws.
        setHistoryItem((HistoryItem) result);
        // Only a loaded picture is reported, but the layer is redrawn in either case.
        if (historyItem != null) {
            host.onItemChanged(imageUri, index, getAspectRatio());
        }
        host.invalidateLayer();
    }

    /** Swaps pictures with the other band. */
    public boolean canSwapWith(SplicingOverlay other) {
        // The other band's values are saved before being overwritten; each setHistoryItem re-lays
        // out its band, and only this band is marked modified.
        Uri uri = other.imageUri;
        HistoryItem item = other.historyItem;
        other.imageUri = imageUri;
        other.setHistoryItem(historyItem);
        imageUri = uri;
        setHistoryItem(item);
        modified = true;
        return true;
    }

    public boolean isDraggable() {
        return useTemplates;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        // The remainder keeps the angle within -360 to 360, e.g. 450 becomes 90 and -450 becomes
        // -90.
        this.rotation = rotation % 360f;
        modified = true;
        updateMatrix();
    }

    public void moveBy(float dx, float dy) {
        translateX += dx;
        translateY += dy;
        modified = true;
        updateMatrix();
    }

    public void scaleBy(float sx, float sy) {
        // The scale is uniform and compounds, e.g. two steps of 1.2 give 1.44.
        scale *= sx;
        modified = true;
        updateMatrix();
    }

    public void setMirrorMode(MirrorMode mode) {
        mirrorMode = mode;
        modified = true;
        updateMatrix();
    }

    public boolean handleTouch(MotionEvent event) {
        // Returning false leaves the event unconsumed.
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        // The recycled check avoids drawing a bitmap Android has already freed.
        if (visible && bitmap != null && !bitmap.isRecycled()) {
            int save = canvas.save();
            // The clip keeps a scaled, turned or shifted picture inside its band, and the restore
            // removes the clip again.
            canvas.clipRect(cellRect);
            canvas.drawBitmap(bitmap, matrix, paint);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public void drawForeground(Canvas canvas) {
        // The border is drawn in the foreground pass for the selected band or a highlighted one.
        if (visible && (state == 8 || highlighted)) {
            canvas.drawRect(cellRect, borderPaint);
        }
    }

    @Override
    public void drawOverlay(Canvas canvas) {
    }

    @Override
    public RectF getBounds() {
        // This is the live rect, so changes made by a caller also change the layout.
        return cellRect;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /** Reads what serialize writes: the picture, its kept results and its placement. */
    public ParseResult parse(JSONObject json, LayerSource source) {
        imageUri = Uri.parse(json.getString("IMAGE"));
        ParseResult result = new ParseResult(source, imageUri);
        // Each preset becomes an ImageLayer for the same image, with this overlay as the target of
        // its result.
        JSONArray presets = json.getJSONArray("PRESETS");
        if (presets != null) {
            for (int i = 0; i < presets.size(); i++) {
                JSONObject preset = presets.getJSONObject(i);
                ImageLayer layer = new ImageLayer(source, preset.getIntValue("ProcessType"));
                layer.setResult(this);
                layer.setImageUri(imageUri);
                layer.parseJson(preset, source);
                result.addLayer(layer);
            }
        }
        JSONObject params = json.getJSONObject("Params");
        if (params != null) {
            translateX = params.getFloatValue("TranslateX");
            translateY = params.getFloatValue("TranslateY");
            // fastjson's getFloatValue gives 0 for a missing key, which is why a missing Scale
            // falls back to 1 explicitly; the other placement values default to 0.
            scale = params.containsKey("Scale") ? params.getFloatValue("Scale") : 1f;
            rotation = params.getFloatValue("Degree");
            // A missing Mirror passes 'N', and any character fromValue can't match falls back to
            // NONE.
            MirrorMode mode = MirrorMode.Companion.fromValue(params.getString("Mirror") == null ? 'N' : params.getString("Mirror").charAt(0));
            mirrorMode = mode != null ? mode : MirrorMode.NONE;
        }
        result.setResult(this);
        return result;
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("IMAGE").value(imageUri.toString());
        // Without an editor callback, or when it returns no history, nothing is written between
        // IMAGE and Params.
        UndoHistory history = host.container.getEditorCallback() != null
                ? host.container.getEditorCallback().loadBitmap(imageUri) : null;
        if (history != null) {
            history.serialize(writer);
        }
        writer.name("Params");
        writer.beginObject();
        writer.name("TranslateX").value(translateX);
        writer.name("TranslateY").value(translateY);
        writer.name("Scale").value(scale);
        writer.name("Degree").value(rotation);
        // The mirror mode is written as a one-character string, matching parse, which reads only
        // its first character.
        writer.name("Mirror").value(String.valueOf(mirrorMode.value()));
        writer.endObject();
        writer.endObject();
    }
}

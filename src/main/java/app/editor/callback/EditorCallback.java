package app.editor.callback;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.fenvaro.lib.photos.editor.widget.EditorCurvesView;

import app.imagecache.EditHistory;
import app.imagecache.HistoryManager;
import app.imagecache.HistoryStep;
import app.imagecache.UndoHistory;
import app.pipeline.PipelineRequest;

import java.util.List;

/**
 * What the photo editor screen offers to its panels and to the editing core: the mode it was
 * started in and the colour style of its panels.
 */
public interface EditorCallback {

    enum EditorMode {
        Single, Collage, Free, Poster, Splicing
    }

    /**
     * The panels' colour style: DEFAULT is the dark style, WHITE the light one.
     */
    enum BackgroundType {
        DEFAULT, WHITE
    }

    EditorMode getEditorMode();

    /**
     * The colour style of the panels (named so by its callers).
     */
    BackgroundType getTouchListener();

    /**
     * Runs a layer's request in the editor's pipeline.
     */
    void applyFilter(PipelineRequest request);

    /**
     * Draws the document again after its layers changed.
     */
    void invalidate();

    /**
     * The rotate panel's operations on the picture.
     */
    RotateCallback getRotatePanel();

    /**
     * The main menu's handler.
     */
    MainMenuCallback getLayerPanel();

    /**
     * The edit history of the picture being edited (single mode); null before one is opened.
     */
    default EditHistory getImageSource() {
        return null;
    }

    /**
     * Takes a step made on the picture (focus, mosaic...) into its edit history.
     */
    default void setImageSink(HistoryStep step) {
        EditHistory history = getImageSource();
        if (history != null) {
            history.addStep(step);
        }
    }

    /**
     * The rendered results kept for the picture at uri; a screen that keeps none gives an empty
     * history.
     */
    default UndoHistory loadBitmap(Uri uri) {
        return new HistoryManager().getHistory(uri);
    }

    /**
     * Runs preview requests (from FilterListener.filterItems).
     */
    default void showStickers(List stickers) {
    }

    /**
     * Whether the collage is drawn without the frame around each picture.
     */
    default boolean isBorderHidden() {
        return false;
    }

    // The panels' calls; a screen without panels leaves them as they are here.

    /**
     * The filter side of the layer being edited, null while there is none.
     */
    default FilterListener getFilterPanel() {
        return null;
    }

    /**
     * The edit mode of the layer being edited, null while there is none.
     */
    default ShapeCallback getShapeCallback() {
        return null;
    }

    /**
     * Hears the multiple-sticker panel's type, null when the screen has none.
     */
    default StickerListener getFramePanel() {
        return null;
    }

    /**
     * The screen's side of the double exposure panel, null when the screen has none.
     */
    default EditorActionCallback getActionListener() {
        return null;
    }

    /**
     * Runs the layer's requests again (from FilterListener.getFilters); changed tells whether the
     * panel changed anything.
     */
    default void applyStickers(List requests, boolean changed) {
    }

    /**
     * Keeps the layer's requests as confirmed by a panel.
     */
    default void setStickerList(List requests) {
    }

    /**
     * Whether a nested edit runs, in which the panels keep the layer's requests as they are.
     */
    default boolean isEditing() {
        return false;
    }

    /**
     * Lets the picture take touches (a panel that works on the picture) or not.
     */
    default void setTouchEnabled(boolean enabled) {
    }

    /**
     * Closes a panel and brings the main menu back.
     */
    default void attachFragment(Fragment fragment) {
    }

    /**
     * The tone curves view over the picture, null on a screen without one.
     */
    default EditorCurvesView getCurvesView() {
        return null;
    }

    /**
     * The screen's intensity tool for the filter panel, null on a screen without one.
     */
    default ToolVisibilityCallback getVisibilityPanel() {
        return null;
    }

    /**
     * Preview requests (from FilterListener.filterItems) for the given filters; a screen without
     * previews leaves them.
     */
    default void updateStickers(List requests, List filters) {
    }

    /**
     * The doodle brush over the pictures, null on a screen without one.
     */
    default BorderCallback getBorderPanel() {
        return null;
    }

    /**
     * The brush side of the picture layer, null on a screen without one.
     */
    default AdjustCallback getAdjustPanel() {
        return null;
    }

    /**
     * The crop frame over the picture, null on a screen without one.
     */
    default CropListener getCropPanel() {
        return null;
    }

    // The collage panels' calls (layouts, borders and ratio); null on a screen without them.

    default PanelCallback getPanelCallback() {
        return null;
    }

    /** The collage's border settings. */
    default MenuCallback getMenuPanel() {
        return null;
    }

    /** The collage's background, which follows its ratio. */
    default app.layer.BackgroundSettings getOverlayPanel() {
        return null;
    }

    default RatioCallback getLayerCallback() {
        return null;
    }

    /** The collage's layout strip: its layouts and the one picked. */
    default OverlayCallback getOverlayCallback() {
        return null;
    }

    /** The poster panel's operations on the selected picture. */
    default FlipCallback getFlipPanel() {
        return null;
    }

    /** The free collage panel's operations on the selected picture. */
    default ZoomControlCallback getZoomPanel() {
        return null;
    }

    /**
     * Shows (true) or hides the screen's work indicator while a panel's slider is dragged.
     */
    default void setLoading(boolean loading) {
    }

    /**
     * Marks the screen busy while a panel's result is made, so the menu takes no taps.
     */
    default void setBusy(boolean busy) {
    }

    /**
     * Puts the picture's view back to its fitted place and size before a panel's result is made.
     */
    default void resetEditor() {
    }

    /**
     * The text panel's calls on the text being edited, null on a screen without texts.
     */
    default TextStyleCallback getTextStylePanel() {
        return null;
    }

    /** The poster cover panel's calls, null on a screen without poster covers. */
    default StickerCallback getTextPanel() {
        return null;
    }

    /** The splicing cover panel's calls, null on a screen without splicing covers. */
    default TextEditCallback getTextEditPanel() {
        return null;
    }
    /**
     * The picture's background, as the background panel sets it; null on a screen without one.
     */
    default SaveCallback getSavePanel() {
        return null;
    }

    /** The collage edit panel's calls on the collage, null on a screen without one. */
    default ViewCallback getViewPanel() {
        return null;
    }

    /** The collage whose borders the collage edit panel shows, null on a screen without one. */
    default app.layer.CollageLayer getPreviewPanel() {
        return null;
    }
}

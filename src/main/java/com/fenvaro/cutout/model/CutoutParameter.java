/*
 * Mutable holder of a cutout view's saved state. Plain getters and setters store and return each
 * value as given, with no checks, no copies and no side effects on other fields. A new instance
 * holds Java defaults: false flags, zero numbers, and null for the image path and both stroke
 * lists, so a reader must allow for those.
 */
package com.fenvaro.cutout.model;

import java.util.List;

/**
 * The state of a cutout view kept to restore it later: the source image, the strokes (all and the applied ones) and the view settings.
 */
public class CutoutParameter {
    /**
     * A flag kept apart from imagePath. Nothing here checks that the string matches it.
     */
    private boolean uri;
    private String imagePath;
    private boolean cutoutEnabled;
    /**
     * Not checked against either list, so it can be negative or past the end of both.
     */
    private int stepIndex;
    /**
     * Both lists stay null until set. They may hold the same CutoutData objects, since nothing
     * here copies them.
     */
    private List<CutoutData> allCutouts;
    private List<CutoutData> activeCutouts;
    /**
     * Edges of one rectangle. No ordering, such as left at or below right, is enforced.
     */
    private float boundLeft;
    private float boundTop;
    private float boundRight;
    private float boundBottom;
    private float offset;
    /**
     * These int codes accept any value, and no range is checked here.
     */
    private int operateMode;
    private int state;
    private boolean showPoint;
    /**
     * Stored as any int, with no check on its value.
     */
    private int lineColor;
    private int callbackType;
    private boolean useAi;
    private int saveType;
    private boolean showHint;
    private boolean showInGallery;
    /**
     * Any float is kept, including 0 or a negative width.
     */
    private float paintWidth;
    /**
     * Two positions stored as given, with no bound against any list.
     */
    private int shapePosition;
    private int shapeTitlePosition;
    /**
     * modified and noChanges are separate flags, so nothing here stops both from being true at
     * once.
     */
    private boolean modified;
    private boolean autoSave;
    /**
     * Independent flags. Setting one leaves the other as it was.
     */
    private boolean newStroke;
    private boolean newFree;
    private boolean noChanges;
    private boolean mirrored;

    public boolean isUri() {
        return uri;
    }

    public void setUri(boolean uri) {
        this.uri = uri;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isCutoutEnabled() {
        return cutoutEnabled;
    }

    public void setCutoutEnabled(boolean cutoutEnabled) {
        this.cutoutEnabled = cutoutEnabled;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    /**
     * Accepts any int, negative values included.
     */
    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public List<CutoutData> getAllCutouts() {
        return allCutouts;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list change this state as well.
     */
    public void setAllCutouts(List<CutoutData> allCutouts) {
        this.allCutouts = allCutouts;
    }

    public List<CutoutData> getActiveCutouts() {
        return activeCutouts;
    }

    /**
     * The same rule as setAllCutouts applies. Passing one list to both setters makes the two
     * fields the same list.
     */
    public void setActiveCutouts(List<CutoutData> activeCutouts) {
        this.activeCutouts = activeCutouts;
    }

    public float getBoundLeft() {
        return boundLeft;
    }

    public void setBoundLeft(float boundLeft) {
        this.boundLeft = boundLeft;
    }

    public float getBoundTop() {
        return boundTop;
    }

    public void setBoundTop(float boundTop) {
        this.boundTop = boundTop;
    }

    public float getBoundRight() {
        return boundRight;
    }

    public void setBoundRight(float boundRight) {
        this.boundRight = boundRight;
    }

    public float getBoundBottom() {
        return boundBottom;
    }

    public void setBoundBottom(float boundBottom) {
        this.boundBottom = boundBottom;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public int getOperateMode() {
        return operateMode;
    }

    public void setOperateMode(int operateMode) {
        this.operateMode = operateMode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isShowPoint() {
        return showPoint;
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getCallbackType() {
        return callbackType;
    }

    public void setCallbackType(int callbackType) {
        this.callbackType = callbackType;
    }

    public boolean isUseAi() {
        return useAi;
    }

    public void setUseAi(boolean useAi) {
        this.useAi = useAi;
    }

    public int getSaveType() {
        return saveType;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public boolean isShowHint() {
        return showHint;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public boolean isShowInGallery() {
        return showInGallery;
    }

    public void setShowInGallery(boolean showInGallery) {
        this.showInGallery = showInGallery;
    }

    public float getPaintWidth() {
        return paintWidth;
    }

    public void setPaintWidth(float paintWidth) {
        this.paintWidth = paintWidth;
    }

    public int getShapePosition() {
        return shapePosition;
    }

    public void setShapePosition(int shapePosition) {
        this.shapePosition = shapePosition;
    }

    public int getShapeTitlePosition() {
        return shapeTitlePosition;
    }

    public void setShapeTitlePosition(int shapeTitlePosition) {
        this.shapeTitlePosition = shapeTitlePosition;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean isAutoSave() {
        return autoSave;
    }

    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    public boolean isNewStroke() {
        return newStroke;
    }

    public void setNewStroke(boolean newStroke) {
        this.newStroke = newStroke;
    }

    public boolean isNewFree() {
        return newFree;
    }

    public void setNewFree(boolean newFree) {
        this.newFree = newFree;
    }

    public boolean isNoChanges() {
        return noChanges;
    }

    public void setNoChanges(boolean noChanges) {
        this.noChanges = noChanges;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    /**
     * Like every setter here, this changes only its own field.
     */
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }
}

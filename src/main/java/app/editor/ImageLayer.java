package app.editor;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.JsonWriter;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import app.pipeline.PipelineRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A request to render one image in the GPU stage (GpuProcessTask). Its type says how: 1 loads the
 * image with its filters, 2 applies the filters to what is shown, 3 applies the first step to a
 * given bitmap, 4 loads the image and replays its steps.
 */
public class ImageLayer extends PipelineRequest {
    public final int type;
    public Uri uri;
    public List filters = new ArrayList();
    public List steps = new ArrayList();
    public Bitmap bitmap;
    public boolean refresh;
    public boolean forceAll;
    public boolean fallbackMode;
    /** Which layer kind the request was made for ("collage", "poster"). */
    public String tag;
    public boolean previewMode;
    public boolean hasSteps;
    public boolean dirty;
    public int singleWidth;
    public int singleHeight;
    public int maxWidth;
    public int maxHeight;

    public ImageLayer(LayerSource source, int type) {
        super(source);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Uri getUri() {
        return uri;
    }

    public void setImageUri(Uri uri) {
        this.uri = uri;
    }

    /** The filter parameters (CurveFilter) to apply. */
    public List getLayers() {
        return filters;
    }

    public void setFilters(List filters) {
        this.filters = filters;
    }

    /** The history steps (HistoryStep) to replay. */
    public List getProcessList() {
        return steps;
    }

    public void setSteps(List steps) {
        this.steps = steps;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setSourceBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean needsRefresh() {
        return refresh;
    }

    public void setNeedsRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isForceAll() {
        return forceAll;
    }

    public void setForceAll(boolean forceAll) {
        this.forceAll = forceAll;
    }

    public void setSourceBitmap(Bitmap bitmap, boolean refresh) {
        this.bitmap = bitmap;
        this.refresh = refresh;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFallbackMode(boolean fallbackMode) {
        this.fallbackMode = fallbackMode;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public void setHasSteps(boolean hasSteps) {
        this.hasSteps = hasSteps;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** The size of one picture of the document and the largest size it is loaded at. */
    public void setSingleSize(int width, int height) {
        singleWidth = width;
        singleHeight = height;
    }

    public void setMaxSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
    }

    /** A preset keeps its type only; parseJson reads what serialize writes beside it. */
    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("ProcessType").value(type);
        writer.endObject();
    }

    public void parseJson(JSONObject json, LayerSource source) {
    }
}

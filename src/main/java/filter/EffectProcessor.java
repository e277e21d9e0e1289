/*
 * Keeps two lists of ImageProcess. The filters list is configured again on each process call. The
 * effects list holds at most one entry per filter type and is drawn over the stored source
 * whenever publish runs. Each render builds a fresh GpuImageProc sized to the bitmap, adds the
 * chain's algorithms, submits the bitmap and releases the processor, then returns the captured
 * image or else the input. setResult stores the source and clears cancelled before publishing.
 * cancel blocks later publishes until the next setResult, and release frees both lists' algorithms
 * and drops the source.
 */
package filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fenvaro.media.matrix.proc.GpuImageProc;
import com.fenvaro.media.matrix.proc.ProcOptions;
import com.fenvaro.media.matrix.proc.algorithms.Algorithm;
import com.fenvaro.media.matrix.proc.output.ImageDataOutput;

import image.filter.curves.CurveData;
import image.filter.curves.CurveFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the photo filters (ImageProcess algorithms) over a bitmap on the GPU processor. It keeps the
 * current source and effects, and hands every render to its ProcessCallback.
 */
public class EffectProcessor {
    public final Context context;
    public final boolean async;
    public final List<ImageProcess> filters = new ArrayList<>();
    public final List<ImageProcess> effects = new ArrayList<>();
    public ProcessCallback callback;
    public Bitmap source;
    /**
     * When true, publish hands the source to the callback without rendering the effects.
     */
    public boolean empty;
    /**
     * Set by cancel and cleared only by setResult; while it is set, publish does nothing.
     */
    public boolean cancelled;

    public EffectProcessor(Context context, boolean async) {
        this.context = context;
        this.async = async;
    }

    public void setCallback(ProcessCallback callback) {
        this.callback = callback;
    }

    public void addFilter(ImageProcess filter) {
        filters.add(filter);
    }

    public void clearFilters() {
        release(filters);
    }

    /** Runs the added filters, set from parameter, over bitmap. */
    public Bitmap process(CurveFilter parameter, Bitmap bitmap) {
        // Every filter is configured from the same parameter, and each one reads the part that
        // matches its own type.
        for (ImageProcess filter : filters) {
            configure(filter, parameter);
        }
        return render(filters, bitmap);
    }

    /** Runs parameter's filter alone over bitmap. */
    public Bitmap applyFilter(CurveFilter parameter, Bitmap bitmap) {
        // A new ImageProcess for each call, released after rendering, so the effects list is not
        // touched.
        ImageProcess filter = new ImageProcess(parameter.getFilterId(), context);
        configure(filter, parameter);
        List<ImageProcess> one = new ArrayList<>();
        one.add(filter);
        Bitmap result = render(one, bitmap);
        // Frees the temporary filter's algorithm and keeps only the rendered image.
        release(one);
        return result;
    }

    /** Sets parameter's filter among the current effects; with update, renders the source again. */
    public void applyFilter(CurveFilter parameter, boolean update) {
        ImageProcess filter = null;
        // Effects are added only below, and only when no entry has the type, so each filter type
        // appears at most once.
        for (ImageProcess effect : effects) {
            if (effect.getFilterType() == parameter.getFilterId()) {
                filter = effect;
            }
        }
        // A new type goes to the end, so effects render in the order their types were first
        // applied.
        if (filter == null) {
            filter = new ImageProcess(parameter.getFilterId(), context);
            effects.add(filter);
        }
        configure(filter, parameter);
        if (update) {
            publish();
        }
    }

    public void setEffects(List parameters, boolean update) {
        // Replaces rather than merges. Every old effect is released, the new ones are added with
        // update false, and publish then runs once at the end.
        clearOverlays();
        for (Object parameter : parameters) {
            applyFilter((CurveFilter) parameter, false);
        }
        if (update) {
            publish();
        }
    }

    /** Draws the given filters into bitmap itself. */
    public void applyLayers(List parameters, Bitmap bitmap) {
        // A null list or bitmap returns quietly and leaves the bitmap as it was.
        if (parameters == null || bitmap == null) {
            return;
        }
        for (Object parameter : parameters) {
            // Each layer runs on the bitmap as earlier layers left it, so their order matters.
            Bitmap result = applyFilter((CurveFilter) parameter, bitmap);
            // render returns the input itself when it produces nothing, so only a new image is
            // drawn over it.
            if (result != bitmap) {
                new Canvas(bitmap).drawBitmap(result, 0f, 0f, null);
            }
        }
    }

    public void clearOverlays() {
        release(effects);
    }

    /** Shows bitmap with the current effects. */
    public void setResult(Bitmap bitmap) {
        source = bitmap;
        cancelled = false;
        publish();
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        clearFilters();
        clearOverlays();
        source = null;
    }

    void publish() {
        // Nothing is published before setResult, after cancel or without a callback.
        if (source == null || cancelled || callback == null) {
            return;
        }
        callback.onBitmapReady(empty ? source : render(effects, source));
    }

    void configure(ImageProcess filter, CurveFilter parameter) {
        float intensity = parameter.getIntensity();
        filter.copySettingsFrom(filter, intensity);
        switch (filter.getFilterType()) {
            case CURVES:
                // With any channel missing, applyCurves is skipped.
                CurveData curves = parameter.getCurvesItem();
                if (curves.getRCurve() != null && curves.getGCurve() != null && curves.getBCurve() != null) {
                    filter.applyCurves(curves.getRCurve(), curves.getGCurve(), curves.getBCurve());
                }
                break;
            case GRAIN:
                filter.setGrain(parameter.getAmountSize(), parameter.getGrainSize());
                break;
            case BLUR:
            // Both blur types take the same five values.
            case LEN_BLUR:
                filter.setBlurParams(intensity, parameter.getRadius(), parameter.getGradientRadius(),
                        parameter.getTouchX(), parameter.getTouchY());
                break;
            case LUT:
                // 0 is not a valid resource id, so a lut of 0 skips loading.
                if (parameter.getLut() != 0) {
                    filter.loadLut(context.getResources(), parameter.getLut(), true, intensity);
                }
                break;
            case SKETCH:
                filter.setSketchParams(intensity, parameter.getColorSketch(), parameter.getUseSketch());
                break;
            case VIGNETTE:
                filter.setVignetteParams(intensity, parameter.getRadius());
                break;
            case W_BALANCE:
                filter.setWhiteBalance(intensity, parameter.getExtra());
                break;
            case MOSAIC:
                filter.setMosaicSize(intensity);
                break;
            // Any other type is configured only by the copySettingsFrom call above.
            default:
                break;
        }
    }

    /**
     * One pass of the GPU processor over bitmap. The processor hands its image to onImage; when it
     * hands none back, the bitmap comes back as it was.
     */
    Bitmap render(List<ImageProcess> chain, Bitmap bitmap) {
        // A null, recycled or empty input returns at once without creating a processor.
        if (bitmap == null || bitmap.isRecycled() || chain.isEmpty()) {
            return bitmap;
        }
        // A one-element array lets the anonymous callback store a value, since Java lambdas and
        // inner classes can capture only effectively final locals.
        final Bitmap[] output = new Bitmap[1];
        GpuImageProc proc = new GpuImageProc(new ProcOptions(new ImageDataOutput() {
            @Override
            public void onImage(Bitmap image) {
                output[0] = image;
            }
        }, bitmap.getWidth(), bitmap.getHeight(), 0));
        for (ImageProcess filter : chain) {
            Algorithm algorithm = filter.getAlgorithm();
            // Filters without an algorithm are left out of the pass.
            if (algorithm != null) {
                proc.addAlgorithm(algorithm);
            }
        }
        proc.submitBitmap(bitmap);
        proc.release();
        // output is read after submitBitmap and release return, so an image handed over any later
        // is not seen and the input comes back.
        return output[0] != null ? output[0] : bitmap;
    }

    /**
     * Shared by clearFilters, clearOverlays and the single-filter applyFilter. It frees each
     * algorithm and then empties the list, so cleared filters must be added again before use.
     */
    static void release(List<ImageProcess> list) {
        for (ImageProcess filter : list) {
            if (filter.getAlgorithm() != null) {
                filter.getAlgorithm().release();
            }
        }
        list.clear();
    }
}

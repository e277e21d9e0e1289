/*
 * Turns queued ImageLayer requests into rendered pictures. processTask takes a pooled HistoryItem
 * from the UndoHistory, then drives the EffectProcessor according to the task's type, loading
 * pictures through a Glide builder sized to the preview. The rendered bitmap later fills
 * currentResult in onBitmapReady and goes out through notifyResult. hasResult is cleared before
 * types 2, 3 and 4 render, so a deliver call reaches listeners only if a bitmap has arrived since
 * then. currentTask, currentResult, hasResult and sourceUri describe the task in progress and are
 * overwritten by the next one.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.imagecache.EditHistory;
import app.imagecache.EditHistory.StepType;
import app.imagecache.HistoryItem;
import app.imagecache.HistoryStep;
import app.imagecache.UndoHistory;
import app.photo.filter.BrushFilter;
import app.photo.filter.CoverFilter;
import app.photo.filter.SmootherFilter;
import app.pipeline.PipelineHandler;
import app.pipeline.PipelineRequest;
import app.pipeline.PipelineStage;
import filter.EffectProcessor;
import filter.ProcessCallback;
import image.filter.curves.CurveFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Pipeline stage that runs each ImageLayer on processView and publishes a HistoryItem. As the
 * view's ProcessCallback, it gets the rendered bitmap back through onBitmapReady.
 */
public class GpuProcessTask extends PipelineStage implements ProcessCallback {
    public final String tag;
    /**
     * Raw list of pending layers, newest first: enqueueTask inserts at index 0 and processTask
     * removes the task it starts.
     */
    public ArrayList taskQueue;
    /**
     * Set only in onBitmapReady and cleared at the start of the type 2, 3 and 4 branches;
     * notifyResult calls listeners only while it is true.
     */
    public boolean hasResult;
    public Context context;
    public EditHistory layerStack;
    public EffectProcessor processView;
    public ImageLayer currentTask;
    /**
     * Pooled item for the task being processed; onBitmapReady writes the rendered bitmap into it,
     * and renderPreview recycles it and then refills it.
     */
    public HistoryItem currentResult;
    public RequestOptions requestOptions;
    public RequestBuilder requestBuilder;
    public app.photo.filter.SmootherFilter smoothEffect;
    public CoverFilter doubleExposureEffect;
    public BrushFilter mosaicEffect;
    /**
     * Pool that hands out HistoryItems through createPooled; renderPreview clears it and re-adds
     * the current result.
     */
    public UndoHistory taskManager;
    public PipelineHandler processor;
    /** The picture the processor holds, loaded for the last task of type 1 or 4. */
    public Uri sourceUri;

    /**
     * preview is the side length passed to override, so every picture loaded here is scaled to fit
     * a preview by preview box.
     */
    public GpuProcessTask(Context context, UndoHistory taskManager, EffectProcessor view, PipelineHandler processor, int preview, final EditHistory layerStack) {
        super(processor);
        tag = "GpuProcessTask";
        taskQueue = new ArrayList();
        hasResult = false;
        this.context = context;
        processView = view;
        this.layerStack = layerStack;
        // Registers this stage as the view's callback before any task runs, so no rendered bitmap
        // can arrive unhandled.
        view.setCallback(this);
        this.processor = processor;
        this.taskManager = taskManager;
        requestOptions = new RequestOptions().override(preview, preview);
        // Disk and memory caches are both bypassed, so each load decodes the picture again at the
        // preview size.
        requestBuilder = Glide.with(context)
                .asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .apply(requestOptions)
                .dontAnimate();
        smoothEffect = new app.photo.filter.SmootherFilter();
        doubleExposureEffect = new CoverFilter(context);
        mosaicEffect = new BrushFilter();
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Reads currentResult and sets hasResult under the stage's lock; when no pooled item
        // exists yet, the bitmap is dropped and nobody is notified.
        synchronized(this) {
            if (this.currentResult != null) {
                this.hasResult = true;
                this.currentResult.setBitmap(bitmap);
                this.notifyResult(this.currentResult);
            }
        }
    }

    public void cancelProcess() {
        if (processView != null) {
            processView.cancel();
        }
    }

    @Override
    public Object buildPayload(PipelineRequest request) {
        // The cast means a request that is not an ImageLayer fails with a ClassCastException here.
        return processTask((ImageLayer) request);
    }

    @Override
    public StageKey getKey() {
        return LayerSource.Preview;
    }

    @Override
    public void onResult(Object result) {
        // Forwards to onTaskResult, which does nothing in this class.
        onTaskResult((HistoryItem) result);
    }

    @Override
    public void deliver(Object result) {
        notifyResult((HistoryItem) result);
    }

    /**
     * The superclass is always told. The owner's RequestTarget (getResult) is called only when
     * hasResult is true and both the owner and the listener are non-null.
     */
    public void notifyResult(HistoryItem result) {
        // The superclass hears of every result, null included, before the hasResult gate is
        // checked.
        super.onResult(result);
        if (result != null && this.hasResult) {
            PipelineRequest request = result.getOwner();
            if (request != null) {
                RequestTarget listener = request.getResult();
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        }
    }

    /**
     * Empty hook reached from onResult; a subclass can override it to react to finished items.
     */
    public void onTaskResult(HistoryItem item) {}

    /**
     * Returns the pooled item for the task, or null when the task is already loaded or memory runs
     * out. Type 2 applies curve filters, type 4 reloads the picture and replays its steps, type 3
     * applies one step to the task's own bitmap, and type 1 loads a fresh preview. Any other type
     * only pulls a pooled item and returns it. On OutOfMemoryError, notifyFinished is skipped.
     */
    public HistoryItem processTask(final ImageLayer task) {
        this.currentTask = task;
        // ArrayList.remove uses equals, so only the first matching entry leaves the queue.
        taskQueue.remove(task);
        if (!task.isLoaded()) {
            try {
                task.notifyStarted();
                UndoHistory cache = taskManager;
                currentResult = cache.createPooled(task, task.getUri());
                currentResult.setDirty(false);
                if (this.currentResult != null) {
                    if (task.getType() == 2) {
                        hasResult = false;
                        // A collage asks for each of its pictures in turn: the processor takes up
                        // the task's own picture before filtering it.
                        if (sourceUri != null && !sourceUri.equals(task.getUri())) {
                            final Bitmap bmp = loadBitmap(task.getUri());
                            if (bmp != null) {
                                sourceUri = task.getUri();
                                processView.setResult(bmp);
                                hasResult = false;
                            }
                        }
                        // Each entry is cast to CurveFilter, and the second argument negates
                        // forceAll through XOR: forceAll true passes false, and false passes true.
                        final List effectList = task.getLayers();
                        if (task.needsRefresh()) {
                            // An empty filter list sets the empty state to true, and a non-empty
                            // one sets it back to false.
                            processView.setEmpty(effectList.size() == 0);
                        }
                        final boolean forceAll = task.isForceAll();
                        final Iterator iterator = effectList.iterator();
                        while(iterator.hasNext()) {
                            processView.applyFilter((CurveFilter)iterator.next(), forceAll ^ true);
                        }
                    } else if (task.getType() == 4) {

                        this.hasResult = false;
                        final Bitmap bmp = loadBitmap(task.getUri());
                        if (bmp != null) {
                            sourceUri = task.getUri();
                            final List operators = task.getProcessList();
                            if (operators.size() > 0) {
                                // When hasMaskStep is false, applyEffects skips replaying the
                                // steps and only shows the loaded bitmap and reapplies the current
                                // step's filters.
                                final boolean needsRefresh = layerStack.hasMaskStep(operators);
                                this.applyEffects(bmp, operators, needsRefresh);
                            } else {
                                // With no steps to replay, the plain loaded picture is shown with
                                // overlays cleared.
                                this.processView.clearOverlays();
                                this.processView.setResult(bmp);
                            }
                        }
                    } else if (task.getType() == 3) {
                        // Only the first step of the process list is applied; a missing or
                        // recycled bitmap leaves the view untouched.
                        hasResult = false;
                        final List operators = task.getProcessList();
                        final Bitmap bitmap = task.getBitmap();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            if (operators.size() > 0) {
                                final HistoryStep step = (HistoryStep) operators.get(0);
                                final Bitmap finalBitmap = applyEffect(step, bitmap);
                                processView.clearOverlays();
                                if (finalBitmap != null && !finalBitmap.isRecycled()) {
                                    processView.setResult(finalBitmap);
                                }
                            }
                        }
                    } else if (task.getType() == 1) {
                        this.renderPreview(task, cache);
                    }
                }

                // Reached after every branch, including types that did no rendering.
                task.notifyFinished();
                return this.currentResult;
            } catch (OutOfMemoryError error) {
                // The error is swallowed after asking for a collection, and the caller receives
                // null.
                System.gc();
            }
        }
        return null;
    }

    /**
     * Blocks the calling thread until Glide finishes decoding; Glide's submit().get() may not be
     * called on the main thread. An interrupt or a failed load yields null.
     */
    public final Bitmap loadBitmap(Uri uri) {
        try {
            return (Bitmap) ((RequestBuilder) requestBuilder.load(uri).apply(requestOptions).dontAnimate()).submit().get();
        }  catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * SMOOTH_HAND and BLUR_HAND go to the smoother, MOSAIC to the brush and DOUBLE_EXPOSURE to the
     * cover filter, which all work on the given bitmap. CROP can return a new bitmap after
     * recycling the input, so callers must keep the returned value; any other type returns the
     * input unchanged.
     */
    public final Bitmap applyEffect(HistoryStep step, Bitmap ret) {
        final StepType type = step.getType();
        if (type != StepType.SMOOTH_HAND && type != StepType.BLUR_HAND) {
            if (type == StepType.MOSAIC) {
                mosaicEffect.applyBrush(step, ret, processView);
            } else if (type == StepType.DOUBLE_EXPOSURE) {
                this.doubleExposureEffect.applyCover(ret, step, this.requestBuilder);
            } else if (type == StepType.CROP) {
                final Bitmap cropImg = step.getParameter().cropBitmap(ret, false);
                if (cropImg != null && ret != null
                        && !ret.isRecycled() && !cropImg.isRecycled()) {
                    ret.recycle();
                    ret = cropImg;
                }
                // Marks the result dirty for every crop step, even when cropping produced no
                // usable bitmap.
                this.currentResult.setDirty(true);
            }
        } else {
            this.smoothEffect.applySmoother(step, ret, this.processView);
        }
        return ret;
    }

    /**
     * Loads the picture before recycling the current result and emptying the pool. When the load
     * fails, the pool stays empty and the recycled item is still returned by processTask.
     */
    public final void renderPreview(ImageLayer task, UndoHistory pool) {
        Bitmap resultBitmap = loadBitmap(task.getUri());
        this.processView.clearOverlays();
        this.currentResult.recycle();
        pool.clear();
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            // RGBA_F16 exists only from API 26; such a bitmap is copied to ARGB_8888 so the view
            // and the result hold an 8-bit-per-channel bitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && resultBitmap.getConfig() == Bitmap.Config.RGBA_F16) {
                resultBitmap = resultBitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
            this.processView.setEffects(task.getLayers(), false);
            sourceUri = task.getUri();
            this.processView.setResult(resultBitmap);
            this.currentResult.setBitmap(resultBitmap);
            pool.add(this.currentResult);
        }
    }

    /**
     * For each step, its extras are applied as layers before the step's own effect, in list order.
     * workingBitmap is reassigned because a crop can replace it. Without needsRefresh, the bitmap
     * is shown as given.
     */
    public final void applyEffects(Bitmap workingBitmap, List<HistoryStep> stepList, boolean needsRefresh) {
        if (workingBitmap != null && stepList.size() > 0) {
            if (needsRefresh) {
                for(HistoryStep step : stepList) {
                    final List filters = step.getExtras();
                    this.processView.applyLayers(filters, workingBitmap);
                    workingBitmap = applyEffect(step, workingBitmap);
                }
            }
            this.processView.clearOverlays();
            this.processView.setResult(workingBitmap);
            // After the result is set, the current history step's filters are applied again over
            // it.
            this.updateAllLayers();
        }
    }

    @Override
    public boolean enqueue(PipelineRequest request) {
        return enqueueTask((ImageLayer) request);
    }

    /**
     * When the queue head equals the incoming task, the head is marked unloaded if the new task is
     * delayed and loaded otherwise. processTask returns null at once for a loaded task, so a
     * non-delayed repeat makes the older entry skip rendering.
     */
    public boolean enqueueTask(ImageLayer task) {
        if (this.taskQueue.size() > 0) {
            try {
                final ImageLayer head = (ImageLayer) this.taskQueue.get(0);
                if (head != null && head.equals(task)) {
                    if (task.isDelayed()) {
                        head.setLoaded(false);
                    } else {
                        head.setLoaded(true);
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                Log.e("GpuProcessTask", "Index: 0, Size: 0");
            }
        }
        // The new task always goes to the front, whatever the check above found.
        this.taskQueue.add(0, task);
        return super.enqueue(task);
    }

    /**
     * Does nothing without a layer stack or view. Each entry of the current step's process list is
     * cast to CurveFilter, so any other element type throws.
     */
    public final void updateAllLayers() {
        if (layerStack != null && processView != null) {
            for (final CurveFilter filter : (List<CurveFilter>) (List) this.layerStack.getCurrentStep().getProcessList()) {
                processView.applyFilter(filter, true);
            }
        }
    }
}

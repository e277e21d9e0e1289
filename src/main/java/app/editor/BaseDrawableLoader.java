package app.editor;

import app.pipeline.PipelineRequest;

/**
 * A request that loads one drawable off the main thread (ExtendPipelineHandler) and hands it to its
 * result on the thread that posted it.
 */
public abstract class BaseDrawableLoader extends PipelineRequest {
    public Object target;

    public BaseDrawableLoader() {
        super(LayerSource.Extend);
    }

    public abstract Object loadDrawable();

    public void setTarget(Object target) {
        this.target = target;
    }

    public void deliverResult(Object drawable) {
        RequestTarget receiver = getResult();
        if (receiver == null && target instanceof RequestTarget) {
            receiver = (RequestTarget) target;
        }
        if (receiver != null) {
            receiver.onResult(drawable);
        }
    }
}

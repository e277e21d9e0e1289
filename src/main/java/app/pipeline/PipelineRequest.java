/*
 * Carries one unit of work through the pipeline, tagged with the stage key that decides where it
 * runs. Besides its flags and result target, it offers two kinds of notification. notifyStarted
 * and notifyFinished call the RequestListener directly on the caller's thread. sendProgress posts
 * a value through a handler on the main looper to the ResultCallback.
 */
package app.pipeline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.editor.RequestTarget;

import java.lang.ref.WeakReference;

import app.json.JsonSerializable;

public abstract class PipelineRequest implements JsonSerializable {
    public final PipelineStage.StageKey key;
    public boolean loaded;
    public ResultCallback listener;
    public Handler handler;
    public RequestListener callback;
    public RequestTarget result;
    public boolean delayed = false;

    public PipelineRequest(PipelineStage.StageKey key) {
        this.key = key;
    }

    /**
     * Lets the nested handler read the current listener when a message is delivered.
     */
    public static ResultCallback getListener(PipelineRequest pipelineRequest) {
        return pipelineRequest.listener;
    }

    public RequestTarget getResult() {
        return result;
    }

    public PipelineStage.StageKey getKey() {
        return this.key;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public boolean isDelayed() {
        return this.delayed;
    }

    public final void notifyStarted() {
        RequestListener requestListener = this.callback;
        if (requestListener != null) {
            requestListener.onStart(this);
        }
    }

    public final void notifyFinished() {
        RequestListener requestListener = this.callback;
        if (requestListener != null) {
            requestListener.onFinish(this);
        }
    }

    /**
     * Does nothing until setListener has created the handler, so progress sent before that is
     * lost. what 1 marks progress, and arg1 carries n.
     */
    public final void sendProgress(int n) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.obtainMessage(1, n, 0).sendToTarget();
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * A second call swaps the listener but keeps the existing handler, which looks up the listener
     * only at delivery time.
     */
    public void setListener(ResultCallback resultCallback) {
        this.listener = resultCallback;
        if (this.handler == null) {
            this.handler = new WeakRequestHandler(this);
        }
    }

    public void setDelayed(boolean delayed) {
        this.delayed = delayed;
    }

    public void setCallback(RequestListener requestListener) {
        this.callback = requestListener;
    }

    public void setResult(RequestTarget target) {
        this.result = target;
    }

    // Posts progress to the listener on the main thread without keeping the request alive
    public static class WeakRequestHandler extends Handler {
        /**
         * Weak, so a pending progress message does not keep the request from being garbage
         * collected. Once the request is collected, its messages do nothing.
         */
        public final WeakReference reference;

        public WeakRequestHandler(PipelineRequest pipelineRequest) {
            super(Looper.getMainLooper());
            this.reference = new WeakReference(pipelineRequest);
        }

        public void handleMessage(Message message) {
            PipelineRequest pipelineRequest = (PipelineRequest) this.reference.get();
            if (pipelineRequest != null && PipelineRequest.getListener(pipelineRequest) != null) {
                if (message.what == 1) {
                    PipelineRequest.getListener(pipelineRequest).onResult(pipelineRequest, message.arg1);
                }

            }
        }
    }

}

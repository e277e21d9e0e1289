/*
 * Defines one step of the pipeline. enqueue puts a request on the shared worker queue under this
 * stage's key. process builds the payload on the worker and posts it to the callback handler.
 * Subclasses choose the queueing mode through isPriority and isAsync.
 */
package app.pipeline;

import android.os.Handler;
import android.os.Message;

/**
 * workerHandler is the pipeline's worker handler and callbackHandler its callback handler. Requests
 * queue on the worker, and payloads go back through the callback.
 */
public abstract class PipelineStage {
    /**
     * Cleared by the first process call. The first payload goes out with arg1 set to 1, and each
     * later one with 2.
     */
    public boolean firstPayloadPending = true;
    public final Handler workerHandler;
    public final Handler callbackHandler;

    public PipelineStage(PipelineHandler pipelineHandler) {
        this.workerHandler = pipelineHandler.getWorkerHandler();
        this.callbackHandler = pipelineHandler.getCallbackHandler();
    }

    public boolean isAsync() {
        return false;
    }

    public boolean isPriority() {
        return false;
    }

    public void onResult(Object object) {}

    public abstract Object buildPayload(PipelineRequest request);

    public abstract void deliver(Object result);

    public abstract StageKey getKey();

    public boolean enqueue(PipelineRequest request) {
        StageKey stageKey = getKey();
        if (stageKey != null) {
            int stageKeyValue = stageKey.getValue();
            Message message = this.workerHandler.obtainMessage(stageKeyValue);
            message.obj = request;
            // Priority wins over async when both are true. If a message for this key is already
            // pending, the new request is dropped and false is returned. Otherwise the request
            // jumps to the front of the queue.
            if (isPriority()) {
                if (this.workerHandler.hasMessages(stageKeyValue)) {
                    return false;
                }
                this.workerHandler.sendMessageAtFrontOfQueue(message);
            } else if (isAsync()) {
                if (this.workerHandler.hasMessages(stageKeyValue)) {
                    this.workerHandler.removeMessages(stageKeyValue);
                }
                this.workerHandler.sendMessageDelayed(message, 300L);
            } else {
                this.workerHandler.sendMessage(message);
            }
            return true;
        }
        return false;
    }

    public void process(PipelineRequest request) {
        StageKey stageKey = getKey();
        if (stageKey != null) {
            int stageKeyValue = stageKey.getValue();
            Object payload = buildPayload(request);
            Message message = callbackHandler.obtainMessage(stageKeyValue);
            message.obj = payload;
            if (this.firstPayloadPending) {
                this.firstPayloadPending = false;
                message.arg1 = 1;
            } else {
                message.arg1 = 2;
            }

            callbackHandler.sendMessage(message);
        }
    }

    public interface StageKey {
        int getValue();
    }
}

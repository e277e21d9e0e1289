/*
 * Owns a worker thread and routes requests to registered stages by key value. dispatch finds the
 * stage and calls its enqueue, which queues a message on workerHandler with the key as what.
 * handleMessage then runs that stage's process on the worker. process posts the payload to
 * callbackHandler, and handleCallback sends it to deliver or onResult according to arg1. The
 * stages map is read on both threads, so register stages before dispatching.
 */
package app.pipeline;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.HashMap;

public class PipelineHandler implements Handler.Callback {
    public HandlerThread thread = null;
    public Handler workerHandler = null;
    /**
     * Keys are StageKey values boxed to Integer. Registering a second stage with the same value
     * replaces the first.
     */
    public HashMap stages = new HashMap();
    public PipelineStage.StageKey activeKey = null;
    public final Handler callbackHandler;

    public PipelineHandler() {
        Handler.Callback callback = this::handleCallback;
        // Bound to the looper of the constructing thread, which is where deliver and onResult run.
        this.callbackHandler = new Handler(callback);
        this.thread = new HandlerThread("Pipeline", Process.THREAD_PRIORITY_FOREGROUND);
        this.thread.start();
        this.workerHandler = new Handler(this.thread.getLooper(), this);
    }

    private boolean handleCallback(Message message) {
        PipelineStage stage = (PipelineStage) this.stages.get(message.what);
        if (stage != null) {
            // arg1 == 1 marks the first result a stage delivers
            int n = message.arg1;
            if (n == 1) {
                stage.deliver(message.obj);
            } else if (n == 2) {
                stage.onResult(message.obj);
            } else {
                Log.w("Pipeline", "received unknown message! " + message.arg1);
            }
        }
        return true;
    }

    public void registerStage(PipelineStage stage) {
        this.stages.put(stage.getKey().getValue(), stage);
    }

    public Handler getCallbackHandler() {
        return this.callbackHandler;
    }

    public Handler getWorkerHandler() {
        return this.workerHandler;
    }

    public void dispatch(PipelineRequest request) {
        if (request != null) {
            int n = request.getKey().getValue();
            ((PipelineStage) this.stages.get(n)).enqueue(request);
        }
    }

    public void quit() {
        this.thread.quit();
    }

    public boolean handleMessage(Message message) {
        ((PipelineStage) this.stages.get(message.what)).process((PipelineRequest) message.obj);
        return true;
    }
}

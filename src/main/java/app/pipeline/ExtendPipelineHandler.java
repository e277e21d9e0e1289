/*
 * Runs drawable loading off the main thread and hands the results back. post queues a loader on a
 * dedicated worker thread, and handleMessage calls loadDrawable there. dispatchResult pairs the
 * loader with its result and sends the pair to mainHandler. mainHandler passes the result to that
 * loader's deliverResult on its own thread. quit stops the worker.
 */
package app.pipeline;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import androidx.core.util.Pair;

import app.editor.BaseDrawableLoader;

public class ExtendPipelineHandler implements Handler.Callback {
    public HandlerThread thread = null;
    public Handler workerHandler = null;

    /**
     * what 1 is the only code mainHandler acts on. The Pair carries the loader so that each result
     * returns to the loader that produced it.
     */
    public final void dispatchResult(BaseDrawableLoader loader, Object result) {
        Message message = this.mainHandler.obtainMessage();
        message.what = 1;
        message.obj = new Pair<>(loader, result);
        this.mainHandler.sendMessage(message);
    }

    /**
     * Built with no looper argument, so it uses the looper of the thread that constructs this
     * object. That thread must have a looper.
     */
    public final Handler mainHandler = new Handler() {
        public void handleMessage(Message message) {
            if (message != null) {
                Object object = message.obj;
                if (object instanceof Pair) {
                    if (1 == message.what && ((Pair) object).first instanceof BaseDrawableLoader) {
                        ((BaseDrawableLoader) ((Pair) object).first).deliverResult(((Pair) object).second);
                    }
                }
            }
        }
    };

    public ExtendPipelineHandler() {
        // THREAD_PRIORITY_FOREGROUND (-2) runs the worker above the default priority of 0.
        this.thread = new HandlerThread("ExtendPipeline", Process.THREAD_PRIORITY_FOREGROUND);
        this.thread.start();
        this.workerHandler = new Handler(this.thread.getLooper(), this);
    }

    public void post(BaseDrawableLoader loader) {
        Message message = this.workerHandler.obtainMessage();
        message.obj = loader;
        message.sendToTarget();
    }

    public void quit() {
        this.thread.quit();
    }

    public boolean handleMessage(Message message) {
        Object object = message.obj;
        if (object instanceof BaseDrawableLoader) {
            BaseDrawableLoader loader = (BaseDrawableLoader) object;
            Object result = loader.loadDrawable();
            this.dispatchResult(loader, result);
        }
        return true;
    }
}

package app.image;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.core.util.Pair;

/**
 * Runs each task's loadDrawable on a background HandlerThread, then delivers the result on the main
 * thread.
 */
public class CallbackDispatcher implements Handler.Callback {
    
    public HandlerThread thread = null;
    
    public Handler workerHandler = null;
    
    public final Handler mainHandler;
    
    public CallbackDispatcher() {
        // Delivers computed results back on the main thread
        mainHandler = new android.os.Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Only messages with what 0x01 carrying a ResultTask are delivered. Other messages
                // sent to this handler are ignored.
                if (message != null) {
                    Object obj = message.obj;
                    if (obj instanceof Pair && 
                        0x01 == message.what && 
                        ((Pair) obj).first instanceof ResultTask) {
                        ((ResultTask) ((Pair) obj).first).deliver(((Pair) obj).second);
                    }
                }
            }
        };
        
        thread = new HandlerThread("ExtendPipeline", Process.THREAD_PRIORITY_FOREGROUND);
        
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        thread.start();
        
        workerHandler = new android.os.Handler(thread.getLooper(), this);
    }
    
    public final void postResult(ResultTask task, Object payload) {
        // obtainMessage takes a Message from the pool rather than allocating one.
        final Message message = mainHandler.obtainMessage();
        message.what = 0x01;
        message.obj = new Pair<>(task, payload);
        mainHandler.sendMessage(message);
    }
    
    public void enqueue(ResultTask task) {
        final Message message = workerHandler.obtainMessage();
        message.obj = task;
        message.sendToTarget();
    }
    
    // Runs on the worker thread
    @Override
    public boolean handleMessage(Message message) {
        final Object data = message.obj;

        if (data instanceof ResultTask) {
            ResultTask task = (ResultTask) data;
            // loadDrawable may block, as the image loads do, so it runs here on the worker thread.
            // The result, even a null one, is still posted back.
            Object result = task.loadDrawable();
            postResult(task, result);
        }

        // Returns true for every message, including ones without a task.
        return true;
    }
}

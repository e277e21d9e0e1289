/*
 * Base for work run by CallbackDispatcher: attach queues the task on its worker thread, and the
 * loadDrawable result comes back to deliver on the main thread.
 */
package app.image;

import app.editor.RequestTarget;
import app.pipeline.PipelineRequest;

public abstract class ResultTask extends PipelineRequest {
    
    public ResultTask() {
        super(null);
    }
    
    public abstract Object loadDrawable();
    
    public final void deliver(Object result) {
        RequestTarget receiver = getResult();
        if (receiver != null) {
            receiver.onResult(result);
        }
        notifyFinished();
    }
    
    
    public void attach(CallbackDispatcher dispatcher) {
        if (dispatcher != null) {
            dispatcher.enqueue(this);
        }
    }
}

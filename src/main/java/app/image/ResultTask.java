package app.image;

import task.ResultReceiver;
import task.TaskBase;

/**
 * A task whose result is computed off the main thread and then delivered on it.
 */
public abstract class ResultTask extends TaskBase {
    
    public ResultTask() {
        super(null);
    }
    
    public abstract Object getResult();
    
    /**
     * Passes the result to the receiver if there is one. The task then always finishes, even with
     * no receiver.
     */
    public final void deliver(Object result) {
        ResultReceiver receiver = getReceiver();
        if (receiver != null) {
            receiver.onResult(result);
        }
        finish();
    }
    
    
    /**
     * With a null dispatcher the task is never queued or run.
     */
    public void attach(CallbackDispatcher dispatcher) {
        if (dispatcher != null) {
            dispatcher.enqueue(this);
        }
    }
}

/*
 * Receives progress values that a request posts, delivered on the main thread.
 */
package app.pipeline;

public interface ResultCallback {
    void onResult(PipelineRequest pipelineRequest, int n);
}

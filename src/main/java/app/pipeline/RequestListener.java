/*
 * Receives start and finish notices from a request, on the caller's thread.
 */
package app.pipeline;

public interface RequestListener {
    void onStart(PipelineRequest pipelineRequest);

    void onFinish(PipelineRequest pipelineRequest);
}

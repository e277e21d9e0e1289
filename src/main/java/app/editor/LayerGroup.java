/*
 * Collects the pipeline requests a deserialized document must load, tagged with the stage they run
 * in, in the order they were added.
 */
package app.editor;

import app.pipeline.PipelineRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything a deserialized document must load, in the order the layers were read.
 */
public class LayerGroup {
    public final LayerSource source;
    public final List<PipelineRequest> requests = new ArrayList<>();

    public LayerGroup(LayerSource source) {
        this.source = source;
    }

    public void addGroup(PipelineRequest request) {
        // Null is dropped, so callers can pass a layer's request without checking it first.
        if (request != null) {
            requests.add(request);
        }
    }

    public void addReferences(List refs) {
        // A null list adds nothing; otherwise items are appended in the list's order.
        if (refs != null) {
            requests.addAll(refs);
        }
    }

    public List<PipelineRequest> getRequests() {
        return requests;
    }

    public LayerSource getSource() {
        return source;
    }
}

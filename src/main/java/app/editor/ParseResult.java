/*
 * Holds what deserialization recovered for one layer: the uri of its image, an ordered list of
 * requests that restore it, and an untyped source object.
 */
package app.editor;

import android.net.Uri;

import app.pipeline.PipelineRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests read back for one layer: the image it comes from and the requests that restore it.
 */
public class ParseResult extends PipelineRequest {
    public final Uri uri;
    public final List<PipelineRequest> requests = new ArrayList<>();
    public Object source;

    public ParseResult(LayerSource source, Uri uri) {
        super(source);
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public List<PipelineRequest> getRequests() {
        // Returns the live list, so changes to it change this result.
        return requests;
    }

    /**
     * addRequest, addLayer and addItem all lead here, so their requests end up in one list in call
     * order.
     */
    public void add(PipelineRequest request) {
        requests.add(request);
    }

    public void addRequest(PipelineRequest request) {
        add(request);
    }

    public void addLayer(PipelineRequest request) {
        add(request);
    }

    public void addItem(PipelineRequest request) {
        add(request);
    }

    public void addReferences(List refs) {
        if (refs != null) {
            // A null list adds nothing; otherwise items are appended in order.
            requests.addAll(refs);
        }
    }

    public void setSource(Object source) {
        // setSource and setSourceLayer write the same field; the last call wins.
        this.source = source;
    }

    public void setSourceLayer(Object source) {
        this.source = source;
    }
}

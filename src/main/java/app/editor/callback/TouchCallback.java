package app.editor.callback;

import android.net.Uri;
import android.view.MotionEvent;

import app.editor.LayerGroup;
import app.editor.overlay.CollageCell;
import app.pipeline.PipelineRequest;

/**
 * What the collage asks of the editor screen: run render requests, and hear selections, long
 * presses and replaced pictures.
 */
public interface TouchCallback {
    void dispatch(LayerGroup layers);

    void dispatch(PipelineRequest request);

    void onElementSelected(CollageCell element, boolean selected);

    void onLongPressed(MotionEvent event);

    void onImageReplaced(Uri uri);
}

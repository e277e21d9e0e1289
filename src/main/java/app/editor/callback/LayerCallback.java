package app.editor.callback;

import java.util.ArrayList;

import filter.ImageProcess;
import image.filter.curves.CurveFilter;

/**
 * A view that edits one filter of the layer's filter list (the curves view): it is handed the
 * list and its entry, keeps one entry per filter type, and can be hidden for a comparison.
 */
public interface LayerCallback {
    void setParameters(ArrayList<CurveFilter> parameterList, CurveFilter parameter);

    void updateParameter(ImageProcess.FilterType id, CurveFilter parameter);

    void setHidden(boolean hide);
}

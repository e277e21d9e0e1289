package app.editor.callback;

import java.util.ArrayList;

import filter.ImageProcess;
import image.filter.curves.CurveFilter;

/**
 * The panel that a picture layer reports to (the curves view): it is handed the layer's filter
 * list and its entry, keeps one entry per filter type, and can be hidden for a comparison.
 */
public interface LayerCallback {
    void setParameters(ArrayList<CurveFilter> parameterList, CurveFilter parameter);

    void updateParameter(ImageProcess.FilterType id, CurveFilter parameter);

    void setHidden(boolean hide);
}

package editor.splicing;

import app.layout.PathShape;

/**
 * A path region of a splicing layout, drawn in the layout's parent size.
 */
public class SplicingPathShape extends PathShape {
    public boolean useTemplates;

    public SplicingPathShape(int id, String pathData, int width, int height) {
        super(id, pathData, width, height);
    }

    public boolean isUseTemplates() {
        return useTemplates;
    }

    public void setUseTemplates(boolean useTemplates) {
        this.useTemplates = useTemplates;
    }
}

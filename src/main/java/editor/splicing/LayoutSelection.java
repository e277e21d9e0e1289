/*
 * Holds one chosen splicing layout together with a path, a sticker template and an integer id. All
 * four fields are public and start unset until their setters run.
 */
package editor.splicing;

import model.SplicingSticker;

public class LayoutSelection {
    public String path;
    public SplicingLayout layout;
    public SplicingSticker template;
    public int id;

    public String getPath() {
        return path;
    }

    public SplicingLayout getLayout() {
        return layout;
    }

    public SplicingSticker getTemplate() {
        return template;
    }

    /**
     * id can be set here but has no getter, so readers use the public field.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setLayout(SplicingLayout layout) {
        this.layout = layout;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTemplate(SplicingSticker template) {
        this.template = template;
    }
}

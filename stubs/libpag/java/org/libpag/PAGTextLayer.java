// Stand-in for libpag's PAGTextLayer (see PAGLayer).
package org.libpag;

public class PAGTextLayer extends PAGLayer {
    private String text = "";
    /**
     * Fixed here; libpag takes the size from the file.
     */
    private float fontSize = 24f;
    private PAGFont font = new PAGFont();

    @Override
    public int layerType() { return LayerTypeText; }
    public String text() { return text; }
    public void setText(String text) { this.text = text; }
    public float fontSize() { return fontSize; }
    public void setFontSize(float size) { fontSize = size; }
    public PAGFont font() { return font; }
    public void setFont(PAGFont font) { this.font = font; }
}

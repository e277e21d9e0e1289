package app.editor;

import app.pipeline.PipelineStage;

/**
 * Pipeline stage a layer's requests run in: Preview for the edited images, Extend for decorations.
 */
public enum LayerSource implements PipelineStage.StageKey {
    Preview(1),
    Extend(2);

    private final int value;

    LayerSource(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}

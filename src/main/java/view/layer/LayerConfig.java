package view.layer;

/**
 * The look a layer of the video overlays is made with; the layers keep no setting of it yet.
 */
public class LayerConfig {
}

package j7

/** One item of an overlay layer view, drawn and laid out through the view's LayerCallback. */
interface OverlayLayer

package app.touch

/** One item of an overlay layer view, drawn and laid out through the view's LayerCallback. */
interface OverlayLayer

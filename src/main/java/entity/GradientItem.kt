package entity

/**
 * A gradient swatch of the colour lists; CircleColorView takes one but draws plain colours only.
 */
class GradientItem

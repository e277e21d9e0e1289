/*
 * Holds one overlay element's placement as plain values. The no-argument constructor leaves scale
 * at 1 and every other field at zero or false; the full constructor and copy build a state from
 * explicit values. With no setters, a changed placement has to come as a new instance. equals
 * compares all nine fields, so two states match only when every value is identical.
 */
package sticker.layers.bean;

import java.util.Objects;

/**
 * Where an overlay element sits on its frame: its centre (translateX/Y), scale and rotation, the
 * frame size they were taken on, its state code, and whether it has been placed (initialized). A
 * new state is not placed, so the element gets its first placement.
 */
public class ElementState {
    private boolean flipped;
    private float translateX;
    private float translateY;
    /**
     * Defaults to 1, the identity scale, rather than 0.
     */
    private float scale = 1f;
    private float frameWidth;
    private float frameHeight;
    private float rotation;
    private int stateCode;
    private boolean initialized;

    public ElementState() {
    }

    public ElementState(boolean flipped, float translateX, float translateY, float scale, float frameWidth,
                        float frameHeight, float rotation, int stateCode, boolean initialized) {
        this.flipped = flipped;
        this.translateX = translateX;
        this.translateY = translateY;
        this.scale = scale;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.rotation = rotation;
        this.stateCode = stateCode;
        this.initialized = initialized;
    }

    /**
     * Every field is a primitive, so the copy shares nothing with this instance.
     */
    public ElementState copy() {
        return new ElementState(flipped, translateX, translateY, scale, frameWidth, frameHeight, rotation, stateCode, initialized);
    }

    public boolean isFlipped() { return flipped; }
    public float getTranslateX() { return translateX; }
    public float getTranslateY() { return translateY; }
    public float getScale() { return scale; }
    public float getFrameWidth() { return frameWidth; }
    public float getFrameHeight() { return frameHeight; }
    public float getRotation() { return rotation; }
    public int getStateCode() { return stateCode; }
    public boolean isInitialized() { return initialized; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ElementState that = (ElementState) o;
        // Floats are compared with ==, so values must match exactly; a scale of 1.0f and one of
        // 1.0000001f make two states unequal.
        return flipped == that.flipped && translateX == that.translateX && translateY == that.translateY
                && scale == that.scale && frameWidth == that.frameWidth && frameHeight == that.frameHeight
                && rotation == that.rotation && stateCode == that.stateCode && initialized == that.initialized;
    }

    @Override
    public int hashCode() {
        // Built from the same nine fields that equals compares.
        return Objects.hash(flipped, translateX, translateY, scale, frameWidth, frameHeight, rotation, stateCode, initialized);
    }

    @Override
    public String toString() {
        // flipped is left out of the text, and "placed" appears only when initialized is true. For
        // example, a state at 10,20 with scale 2 on a 100x200 frame, rotation 0 and code 0 prints
        // ElementState{10.0,20.0 x2.0 on 100.0x200.0 0.0deg state 0}.
        return "ElementState{" + translateX + "," + translateY + " x" + scale + " on " + frameWidth + "x" + frameHeight
                + " " + rotation + "deg state " + stateCode + (initialized ? " placed" : "") + "}";
    }
}

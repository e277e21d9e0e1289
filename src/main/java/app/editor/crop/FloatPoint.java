/*
 * Mutable float point; setPosition overwrites both coordinates together.
 */
package app.editor.crop;

public class FloatPoint {
    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float x;
    public float y;

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

package app.layout;

/**
 * A corner of a collage layout, in percent of the layout size, known by its id.
 */
public class Point {
    public final int id;
    public float x;
    public float y;

    public Point(int id, float x, float y) {
        this.id = id;
        this.x = x;
        this.y = y;
    }

    public int getId() {
        return id;
    }
}

package app.layout;

/**
 * Represents the relationship between line segments, each line segment
 * gets at most one relation.
 */

public final class Relation {

    /**
     * The relation indicates that the referenced line is the parent line of this line.
     */
    public static final int TYPE_PARENT = 1;

    /**
     * The relation indicates that the referenced line is a neighbor of this line.
     */
    public static final int TYPE_NEIGHBOR = 2;

    public final int type;
    public final int id;

    /**
     *
     * @param type, The relation between two lines, value is one of {@link #TYPE_PARENT}
     *              and {@link #TYPE_NEIGHBOR}.
     * @param id, The Id of the parent or neighbor.
     */
    public Relation(int type, int id) {
        this.type = type;
        this.id = id;
    }

    /**
     * The type is not checked here; Line.serialize rejects anything other than TYPE_PARENT or
     * TYPE_NEIGHBOR.
     */
    public static Relation create(int type, int id) {
        return new Relation(type, id);
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}

/*
 * Lists the kinds of shape, QUADRANGLE and PATH, with no attached data.
 */
package app.layout;

public enum ShapeType {
    QUADRANGLE, PATH;
}

/*
 * Two selection modes, RANGE and PATH, with no behaviour attached.
 */
package app.selection;

public enum SelectionMode {
    RANGE,
    PATH,
}

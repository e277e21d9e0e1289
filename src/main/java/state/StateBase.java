package state;

/**
 * Marks application state that the ads and editor read from the application object.
 */
public interface StateBase {
}

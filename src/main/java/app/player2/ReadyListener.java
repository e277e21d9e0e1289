/*
 * Data listener whose defaults report not ready and ignore onReady.
 */
package app.player2;

public interface ReadyListener<T> extends DataListener<T> {

    default boolean isReady() {
        return false;
    }
    
	default void onReady() {}
}

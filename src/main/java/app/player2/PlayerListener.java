package app.player2;

/**
 * A data listener that can also be prepared and reset.
 */
public interface PlayerListener<T> extends DataListener<T> {

	default boolean isPrepared() {
		return true;
	}

	default void prepare() {}
	
	default void reset() {}

	/** An ad is ready (null when ads are off); by default it goes to onResult. */
	default void onAdReady(T content) {
		onResult(content);
	}
}

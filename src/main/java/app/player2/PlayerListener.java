package app.player2;

/**
 * A data listener that can also be prepared and reset.
 */
public interface PlayerListener extends DataListener {

	boolean isPrepared();

	void prepare();
	
	void reset();
}

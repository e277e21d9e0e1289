package app.player2;

/**
 * A data listener that also reports and signals readiness.
 */
public interface ReadyListener extends DataListener {

    boolean isReady();
    
	void onReady();
}

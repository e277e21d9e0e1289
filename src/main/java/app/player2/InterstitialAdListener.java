package app.player2;

/**
 * Hears the result of a full-screen ad load.
 */
public interface InterstitialAdListener extends DataListener<Object> {
}

package app.player2;

/**
 * Receives either a result object or an error message string.
 */
public interface DataListener {
    void onResult(Object data);

    void onError(String error);
}

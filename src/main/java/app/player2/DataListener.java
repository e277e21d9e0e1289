/*
 * Callback pair: a typed result on success, or an error string.
 */
package app.player2;

public interface DataListener<T> {
    void onResult(T data);

    void onError(String error);
}

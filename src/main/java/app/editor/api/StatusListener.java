/*
 * Reports completion, or an error with a message string, to a caller.
 */
package app.editor.api;

public interface StatusListener {

    void onComplete();

    void onError(String error);
}

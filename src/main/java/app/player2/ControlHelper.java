/*
 * canHandle always returns true, and handle does nothing with its listener.
 */
package app.player2;

public abstract class ControlHelper {

    public static boolean canHandle(ReadyListener listener) {
        return true;
    }

    public static void handle(ReadyListener listener) {}
}

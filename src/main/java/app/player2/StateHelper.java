/*
 * canPlay always returns true, while enter and exit do nothing with the listener.
 */
package app.player2;

public abstract class StateHelper {
    public static boolean canPlay(PlayerListener listener) {
        return true;
    }

    public static void enter(PlayerListener listener) {
    }

    public static void exit(PlayerListener listener) {
    }
}

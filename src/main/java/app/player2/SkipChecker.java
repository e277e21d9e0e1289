/*
 * shouldSkip returns false for every player state it is given.
 */
package app.player2;

public abstract class SkipChecker {
    public static boolean shouldSkip(PlayerState state) {
        return false;
    }
}

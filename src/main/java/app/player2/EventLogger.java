/*
 * log accepts a text listener and a tag, and does nothing.
 */
package app.player2;

public abstract class EventLogger {

    public static void log(TextListener listener, String tag) {}

}

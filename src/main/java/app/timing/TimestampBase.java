/*
 * Captures a start time supplied by the subclass once, at construction, and exposes it read-only.
 */
package app.timing;

public abstract class TimestampBase {
    public final long startTime;

    public TimestampBase() {
        // computeStartTime runs here, before subclass field initializers.
        startTime = computeStartTime();
    }

    public final long getStartTime() {
        return startTime;
    }

    public abstract long computeStartTime();
}

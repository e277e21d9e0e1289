/*
 * Holds the state of a counted task: a fixed total plus mutable progress, cancelled and finished
 * values that start at 0 and false.
 */
package app.progress;

public final class ProgressData {
    public final int totalCount;
    public int progress;
    public boolean cancelled;
    public boolean finished;

    public ProgressData(int totalCount) {
        this.totalCount = totalCount;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final boolean isCancelled() {
        return this.cancelled;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * equals, hashCode and toString use totalCount only. Two instances with the same total are
     * equal whatever their progress or flags.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ProgressData)) {
            return false;
        }
        ProgressData other = (ProgressData) object;
        return this.totalCount == other.totalCount;
    }

    /**
     * Stored as given, with no check against totalCount.
     */
    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public int hashCode() {
        return this.totalCount;
    }

    public String toString() {
        return "ProgressData(totalCount=" + this.totalCount + ")";
    }
}

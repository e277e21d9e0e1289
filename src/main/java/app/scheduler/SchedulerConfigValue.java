/*
 * Immutable value holder that pairs a clock with a map of values and rejects null for either in
 * the constructor. equals accepts any SchedulerConfigBase and compares through its getters, so it
 * can equal another implementation that has the same clock and values.
 */
package app.scheduler;

import java.util.Map;

public final class SchedulerConfigValue extends SchedulerConfigBase {
    public final be.a_2 clock;
    public final Map values;

    public SchedulerConfigValue(be.a_2 clock, Map values) {
        if (clock == null) {
            throw new NullPointerException("Null clock");
        }
        this.clock = clock;
        if (values != null) {
            this.values = values;
        } else {
            throw new NullPointerException("Null values");
        }
    }

    @Override
    public be.a_2 getClock() {
        return this.clock;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SchedulerConfigBase)) {
            return false;
        }
        SchedulerConfigBase other = (SchedulerConfigBase) obj;
        if (this.clock.equals(other.getClock()) && this.values.equals(other.getValues())) {
            return true;
        }
        return false;
    }

    @Override
    public Map getValues() {
        return this.values;
    }

    public int hashCode() {
        // The clock's hash is XORed with 1000003, multiplied by 1000003, then XORed with the map's
        // hash, so objects that are equal by equals hash alike.
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    public String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}

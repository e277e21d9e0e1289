/*
 * Declares a contract for reporting an on/off state and a string label.
 */
package analytics;

public interface NamedToggle {
    boolean isEnabled();
    String getLabel();
}

/*
 * Single-method contract for releasing held state, extended by AdHolderBase and each ad interface.
 */
package app.ads;

public interface Clearable {
    void clear();
}

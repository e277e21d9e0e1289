/*
 * Holds one hard-coded int constant, EXTRA_LOWER_A, in a class with no methods.
 */
package app;

public abstract class ExtraResources {
	public static final int EXTRA_LOWER_A = 2131623936;
}

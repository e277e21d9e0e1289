/*
 * Holds one shared jl.c_2 built from the name kotlin.internal.PlatformDependent, reachable as a
 * field or through a getter.
 */
package app.classnames;

public abstract class PlatformDependentNames {
    public static final jl.c_2 platformDependent = new jl.c_2("kotlin.internal.PlatformDependent");

    public static final jl.c_2 getPlatformDependent() {
        return platformDependent;
    }
}

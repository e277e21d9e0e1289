/*
 * Contract with three lookups keyed by jl types: resolving one class id, listing a package's
 * classes, and a name check.
 */
package app.classnames;

import java.util.Collection;

import jl.f_2;

public interface ClassResolver  {
  kotlin.reflect.jvm.internal.impl.descriptors.e_2 resolveDescriptor(jl.b_2 classId);

  Collection resolveClasses(jl.c_2 packageName);

  boolean isAccessible(jl.c_2 packageName, f_2 name);
}

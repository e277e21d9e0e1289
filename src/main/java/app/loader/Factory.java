package app.loader;

import java.lang.reflect.InvocationTargetException;

// Creates new instances of the type it was set up for.
public interface Factory
{
	/**
	 * Implementations may fail with any of the reflective exceptions below.
	 */
	Object create() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}

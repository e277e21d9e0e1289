package app.loader;

import android.graphics.Bitmap;

import java.lang.reflect.InvocationTargetException;

/**
 * Factory implementation using reflection. <br>
 * When a bitmap config is set, it is passed to the constructor that takes a <code>Bitmap.Config</code>;
 * otherwise the no-argument constructor is used.
 */
public class ReflectiveFactory implements Factory {

    /**
     * Raw class; create() needs a no-argument constructor or a public one taking Bitmap.Config.
     */
    public final Class clazz;
    /**
     * Null selects the no-argument constructor.
     */
    public final Bitmap.Config config;

    public ReflectiveFactory(Class clazz) {
        this(clazz, null);
    }

    public ReflectiveFactory(Class clazz, Bitmap.Config config) {
        this.clazz = clazz;
        this.config = config;
    }

    @Override
    public Object create() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Only a public constructor is found by getConstructor; the config is passed unchanged.
        return config == null ? clazz.newInstance() : clazz.getConstructor(Bitmap.Config.class).newInstance(config);
    }
}

/*
 * Probes at run time whether Android pieces are present, so callers can avoid touching them
 * elsewhere. hasMainLooper uses reflection only, so it needs no compile-time Android dependency.
 * loadComponents builds the implementation reflectively and turns every failure into null, which
 * AndroidComponents stores as "not available".
 */
package app.eventbus.android;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public abstract class AndroidComponentsDetector {
    public static boolean hasAndroidClasses() {
        try {
            // keeps the checked catch below legal
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // touching the implementation class probes its presence
            int d = AndroidComponentsImpl.d;
            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    public static AndroidComponents loadComponents() {
        try {
            // Reading the static field forces the implementation class to load before the
            // reflective constructor call.
            int d = AndroidComponentsImpl.d;
            return AndroidComponentsImpl.class.getConstructor().newInstance();
        } catch (Throwable ex) {
            return null;
        }
    }

    public static boolean hasMainLooper() {
        try {
            Class<?> looperClass = Class.forName("android.os.Looper");
            Method getMainLooperMethod = looperClass.getDeclaredMethod("getMainLooper");
            // getMainLooper is static, hence the null receiver; true only when a main looper
            // already exists.
            return getMainLooperMethod.invoke(null) != null;
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException
                | IllegalAccessException ignored) {
            return false;
        }
    }
}

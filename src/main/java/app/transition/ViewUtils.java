/*
 * Static front for view operations whose handling differs by platform level. Each call is
 * forwarded to one shared m0_2 picked at class load, while getOverlay and getWindowId wrap the
 * view in a new object per call. Two Property objects let Property-based code read and write a
 * view's transition alpha and clip bounds.
 */
package app.transition;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public abstract class ViewUtils {
    public static void saveNonTransitionAlpha(View view) {
        impl.a(view);
    }

    /**
     * Returns a new y_2 each call, so callers should not compare results by identity.
     */
    public static z_2 getOverlay(View view) {
        return new y_2(view);
    }

    public static float getTransitionAlpha(View view) {
        return impl.b(view);
    }

    public static p0_2 getWindowId(View view) {
        return new o0_2(view);
    }

    public static void clearNonTransitionAlpha(View view) {
        impl.c(view);
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.d(view, left, top, right, bottom);
    }

    public static void setTransitionAlpha(View view, float alpha) {
        impl.e(view, alpha);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        impl.f(view, visibility);
    }

    public static void transformMatrixToGlobal(View view, Matrix matrix) {
        impl.g(view, matrix);
    }

    public static void transformMatrixToLocal(View view, Matrix matrix) {
        impl.h(view, matrix);
    }

    /**
     * Chosen once in the static block below; every delegating method above reads it on each call.
     */
    public static m0_2 impl;
    public static final Property translationAlphaProperty;
    public static final Property clipBoundsProperty;

    static {
        Object obj;
        // SDK 29 and above gets l0_2, anything older gets k0_2; both are used only through m0_2.
        if (Build.VERSION.SDK_INT >= 29) {
            obj = new l0_2();
        } else {
            obj = new k0_2();
        }
        impl = (m0_2) obj;
        // Reads and writes go through getTransitionAlpha and setTransitionAlpha, so they follow
        // whichever impl was chosen.
        translationAlphaProperty = new Property(Float.class, "translationAlpha") {
            public Float getAlpha(View view) {
                return getTransitionAlpha(view);
            }

            public void setAlpha(View view, Float alpha) {
                setTransitionAlpha(view, alpha.floatValue());
            }

            @Override
            public Object get(Object object) {
                return getAlpha((View) object);
            }

            @Override
            public void set(Object object, Object value) {
                // The value must be a non-null Float, because setAlpha unboxes it.
                setAlpha((View) object, (Float) value);
            }
        };
        // Gets and sets a view's clip bounds through androidx.core.view.k0_2 rather than calling
        // the view directly.
        clipBoundsProperty = new Property(Rect.class, "clipBounds") {
            public Rect getClipBounds(View view) {
                return androidx.core.view.k0_2.u(view);
            }

            public void setClipBounds(View view, Rect clipBounds) {
                androidx.core.view.k0_2.y0(view, clipBounds);
            }

            @Override
            public Object get(Object object) {
                return getClipBounds((View) object);
            }

            @Override
            public void set(Object object, Object value) {
                setClipBounds((View) object, (Rect) value);
            }
        };
    }
}

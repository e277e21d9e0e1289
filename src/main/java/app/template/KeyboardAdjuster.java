/*
 * Shifts a content view upward when the soft keyboard covers a large part of the screen, by
 * checking the visible window frame on each global layout pass of a chosen view. The screen height
 * is measured by the first instance and cached in a static that every instance shares.
 * removeListener only has an effect after addListener has stored a view and a listener.
 */
package app.template;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardAdjuster {
    public static int screenHeight = 0;
    public View targetView;
    public Activity activity;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public KeyboardAdjuster(Activity activity) {
        this.activity = activity;
        // Measured only while the cached value is still 0, so later instances reuse the first
        // measurement.
        if (screenHeight == 0) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            screenHeight = point.y;
        }
    }

    public static Activity getActivity(KeyboardAdjuster adjuster) {
        return adjuster.activity;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public void addListener(View view, View contentView) {
        targetView = view;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visibleRect = new Rect();
                getActivity(KeyboardAdjuster.this).getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
                // The covered height is the screen height minus the visible frame. For example, a
                // 1920 px screen with a visible frame from 0 to 1000 gives 920, which is above
                // 640, so the content moves up 920 px at once.
                int keyboardHeight = getScreenHeight() - (visibleRect.bottom - visibleRect.top);
                // 遮挡超过屏幕三分之一时视为键盘弹出，将内容上移
                if (keyboardHeight > (getScreenHeight() / 3)) {
                    contentView.animate().translationY(-keyboardHeight).setDuration(0).start();
                } else {
                    // Otherwise the content animates back to its resting position with the default
                    // duration.
                    contentView.animate().translationY(0).start();
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void removeListener() {
        // Does nothing if addListener was never called; the fields are not cleared afterwards.
        if ((null != layoutListener) && (null != targetView)) {
            targetView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}

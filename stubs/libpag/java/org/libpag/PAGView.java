/*
 * Stand-in for libpag's PAGView (a native OpenGL renderer of PAG animations that can't load here):
 * a plain view that takes the calls and draws nothing.
 */
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {
  public PAGView(Context context) {
    super(context);
  }

  public PAGView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

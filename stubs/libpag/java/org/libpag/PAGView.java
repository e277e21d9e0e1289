// Stand-in for libpag's PAGView (see PAGLayer): an empty view where the animation would play.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {
    public PAGView(Context context) { super(context); }
    public PAGView(Context context, AttributeSet attrs) { super(context, attrs); }
}

/*
 * Creates press-feedback drawables: a colour list that uses pressedColor for the pressed, focused
 * and activated states and normalColor for all other states, and a RippleDrawable that wraps a
 * given drawable with that list.
 */
package videoeditor.effect.videomaker.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

public abstract class RippleUtils {


  public static ColorStateList createColorStateList(int normalColor, int pressedColor){

    // The first state set that matches wins, so the empty set must come last to act as the
    // fallback.
    int[][]  states = new int[][]{
            new int[]{android.R.attr.state_pressed},
            new int[]{android.R.attr.state_focused},
            new int[]{android.R.attr.state_activated},
            new int[]{}
    };


    int[] colors = {
            pressedColor,
            pressedColor,
            pressedColor,
            normalColor
    };


    return new ColorStateList(states,colors);
  }

  public static RippleDrawable createRippleDrawable(Drawable drawable, int normalColor, int pressedColor){

    ColorStateList colors = createColorStateList(normalColor,pressedColor);

    // With a null mask, the ripple is limited to the content drawable's shape. A null content
    // drawable gives an unbounded ripple.
    RippleDrawable rippleDrawable = new RippleDrawable(colors,drawable,null);

    return rippleDrawable;
  }

}

/*
 * Stand-in for libpag's PAGView (a native OpenGL renderer of PAG animations that can't load here):
 * a plain view that keeps the composition it is given and whether it plays, and draws nothing.
 */
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {
  private PAGComposition composition;
  private int repeatCount = 1;
  private boolean playing;

  public PAGView(Context context) {
    super(context);
  }

  public PAGView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setComposition(PAGComposition composition) {
    this.composition = composition;
  }

  public PAGComposition getComposition() {
    return composition;
  }

  /** 0 repeats for ever. */
  public void setRepeatCount(int repeatCount) {
    this.repeatCount = repeatCount;
  }

  public void play() {
    playing = composition != null;
  }

  public boolean isPlaying() {
    return playing;
  }
}

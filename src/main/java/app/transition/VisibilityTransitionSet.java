package app.transition;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public class VisibilityTransitionSet extends TransitionSet {
  public VisibilityTransitionSet() {
    initialize();
  }

  public final void initialize() {
    setOrdering(ORDERING_SEQUENTIAL);
    // Children are added in this order, with Fade variants at both ends; keep the order when
    // editing.
    addTransition(new Fade(Fade.OUT))
      .addTransition(new ChangeBounds())
      .addTransition(new Fade(Fade.IN));
  }
}

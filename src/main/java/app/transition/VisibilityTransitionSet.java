package app.transition;

public class VisibilityTransitionSet extends p_2 {
  public VisibilityTransitionSet() {
    initialize();
  }

  public final void initialize() {
    u0(1);
    // Children are added in this order, with d_2 variants at both ends; keep the order when
    // editing.
    l0(new d_2(2))
      .l0(new c_2())
      .l0(new d_2(1));
  }
}

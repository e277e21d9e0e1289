/*
 * Callback contract built on StateBase: a touch-result hook, an active flag and a Strategy getter.
 */
package app.editor.api;

import android.app.Activity;

import app.player2.ControlListener;
import app.strategy.Strategy;

import state.StateBase;

public interface EditorCallback extends StateBase {

    boolean onTouchResult(Activity activity, ControlListener controlListener);

    boolean isActive();

    Strategy getLayerBridge();

}

/*
 * Control listener that also receives text through onText.
 */
package app.player2;

public interface TextListener extends ControlListener {

    void onText(String text);
}

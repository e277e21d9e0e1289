/*
 * Two playback commands, play and pause, left to each implementer.
 */
package app.player2;

public interface ControlListener {
    void play();
    
	void pause();
}

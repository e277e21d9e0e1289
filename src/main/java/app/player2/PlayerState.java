package app.player2;

import java.util.List;

/**
 * Exposes player lists, position and status flags; both lists are raw-typed.
 */
public interface PlayerState extends state.StateBase {
	List getItems();

	List getQueue();

	int getPosition();

	boolean isPlaying();

	boolean isLoading();

	boolean isEnded();

	String formatRange(int start, int end);

	/** The ad unit id of this source and key; empty when there is none. */
	String getAdsKey(int source, int type);
}

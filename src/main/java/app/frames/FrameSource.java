/*
 * Contract for preparing a path at a time and fetching a frame bitmap at a given size.
 */
package app.frames;

import android.graphics.Bitmap;

public interface FrameSource
{
	
	public void prepare(String path, long timeUs);
	public Bitmap getFrame(String path, long timeUs, int width, int height);
	
}

/*
 * Contract for measuring the image at a uri, reporting readiness, decoding a rectangle at a sample
 * factor, and resetting.
 */
package app.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface RegionDecoder
{
	Point measure(Context context, Uri uri) throws Exception;
	
	boolean isReady();

	Bitmap decodeRegion(Rect area, int sample);
	
	void reset();
}

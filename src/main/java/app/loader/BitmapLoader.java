/*
 * Contract for loading a bitmap for a uri with a context, failing with NameNotFoundException or
 * IOException.
 */
package app.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

public interface BitmapLoader
{
	Bitmap load(Context context, Uri uri) throws PackageManager.NameNotFoundException, IOException;
}

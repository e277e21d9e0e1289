package app.imagecache;

import android.graphics.Bitmap;
import android.net.Uri;

public abstract class CachedImage
{
	public Bitmap bitmap;
	public Uri uri;
	
	public BitmapPool pool;
	public boolean recycled = false;
	
	public CachedImage(Uri uri)
	{
		this.uri = uri;
	}
	
	public final Bitmap getBitmap()
	{
		return bitmap;
	}

	// Copies the bitmap through the pool, falling back to a plain copy.
	public final Bitmap obtainCopy()
	{
		Bitmap copy = null;
		if (bitmap != null)
		{
			if (pool != null)
				copy = pool.copy(bitmap);
			if (copy == null)
				copy = Bitmap.createBitmap(bitmap);
		}
		return copy;
	}
		
	public Uri getUri()
	{
		return uri;
	}
	
	public final boolean isRecycled()
	{
		return this.recycled;
	}
	
	/**
	 * Acts once, and only with both a bitmap and a pool. The flag is set even when put returns
	 * false, so the bitmap is then kept.
	 */
	public void recycle()
	{
		if (!recycled && bitmap != null && pool != null)
		{
			recycled = true;
			// put returns true for a null or immutable bitmap or a full pool; only then is it
			// freed here.
			if (pool.put(bitmap))
			{
				bitmap.recycle();
				bitmap = null;
			}
		}
	}

	public final void setBitmap(Bitmap bmp)
	{
		bitmap = bmp;
	}

	public final void setPool(BitmapPool pool)
	{
		this.pool = pool;
	}

	public void setUri(Uri uri)
	{
		this.uri = uri;
	}
	
	
}

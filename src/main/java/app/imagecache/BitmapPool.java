/*
 * Pools mutable bitmaps by exact size so they can be reused instead of allocated again. Each width
 * and height pair maps to a SizeBucket that holds up to 36 weak references, so the garbage
 * collector can still reclaim pooled bitmaps. put files a bitmap under its size, get takes one
 * back or allocates a new ARGB_8888 one, and copy draws a source into a pooled bitmap. put, get
 * and copy lock on the pool. clear does not lock; it recycles every held bitmap and leaves the
 * emptied buckets in the map.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import app.pool.ObjectPool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BitmapPool
{
	/**
	 * Raw map from the packed size key to its SizeBucket; get removes a bucket once it is empty.
	 */
	public HashMap bitmaps;
	
	public BitmapPool()
	{
		this.bitmaps = new HashMap();
	}
	
	// Packs the width into the high 32 bits and the height into the low ones.
	public final Long key(long width, long height)
	{
		// e.g. key(100, 50) is 100 × 2^32 + 50 = 429496729650, so each pair of non-negative int
		// sizes gets its own key.
		return (width << 32) | height;
	}
	
	public synchronized boolean put(Bitmap bitmap)
	{
		// A null bitmap reports true, the same answer as a full bucket.
		if (bitmap == null) return true;
		
		if (!bitmap.isMutable())
		{
			Log.e ("BitmapPools", "Trying to cache a non mutable bitmap");
			return true;
		}
		
		Long key = key (bitmap.getWidth(), bitmap.getHeight());
		SizeBucket bucket = (SizeBucket) bitmaps.get(key);
		
		if (bucket == null)
		{
			bucket = new SizeBucket();
			bitmaps.put(key, bucket);
		}
		
		// True when the bucket is full, false when the bitmap is added or already held.
		return bucket.addIfAbsent(bitmap);
	}
	
	public synchronized Bitmap get(int width, int height)
	{
		Bitmap bitmap = null;
		Long key = key(width, height);
		SizeBucket bucket = (SizeBucket) bitmaps.get(key);
		
		if (bucket != null)
		{
			bitmap = bucket.poll();
			
			// Dropping an empty bucket keeps the map from filling with unused sizes; put creates
			// it again when needed.
			if ((bitmap == null) || (bucket.size() == 0))
				bitmaps.remove(key);
		}
		try
		{
			// The size check also covers a pooled bitmap whose dimensions no longer match its key.
			if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height)
			{
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
		}
		catch (OutOfMemoryError e)
		{
			// When allocation fails, a bitmap taken from the pool is recycled to free memory and
			// allocation is tried once more; with no pooled bitmap the method returns null.
			if ((bitmap != null) && (!bitmap.isRecycled()))
			{
				bitmap.recycle();
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
			
		}
		return bitmap;
	}
	
	public synchronized Bitmap copy (Bitmap bitmap)
	{
		Bitmap newBmp = get (bitmap.getWidth(), bitmap.getHeight());
		try
		{
			new Canvas(newBmp).drawBitmap(bitmap, 0, 0, null);
			return newBmp;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
		// If drawing fails, the source bitmap itself is returned, so callers may get back the
		// object they passed in.
		return bitmap;
	}
	
	public final void clear()
	{
		final Set<Map.Entry<Long, SizeBucket>> entries = bitmaps.entrySet();
		
		for (Map.Entry<Long, SizeBucket> e : entries)
		{
			final SizeBucket set = e.getValue();
			set.recycleAll();
		}
	}
	
	public final class SizeBucket implements ObjectPool
	{
		public final ArrayList refs;
		public final int maxSize;
		
		public SizeBucket()
		{
			this.maxSize = 36;
			this.refs = new ArrayList();
		}
		
		@Override
		public boolean offer(Object bitmap)
		{
			return addIfAbsent((Bitmap) bitmap);
		}

		@Override
		public Bitmap poll()
		{
			// Removes references whose bitmaps were collected before taking one; the index
			// advances only when nothing is removed.
			for (int i = 0; i < refs.size();)
			{
				if (((WeakReference)refs.get(i)).get() == null)
				{
					refs.remove(i);
				}
				else ++i;
			}
			
			if (refs.size() > 0)
			{
				// Takes the oldest entry first.
				return (Bitmap) ((WeakReference)refs.remove(0)).get();
			}
			
			return null;
		}
		
		public final void recycleAll()
		{
			while (!refs.isEmpty())
			{
				final Bitmap ref = (Bitmap) ((WeakReference)refs.remove(0)).get();
				if (ref != null && !ref.isRecycled())
				{
					ref.recycle();
				}
			}
		}
		
		// Returns true if the bitmap is not kept, because the bucket is full.
		public boolean addIfAbsent(Bitmap bm)
		{
			for (int i = 0; i < refs.size(); ++i)
			{
				if (((WeakReference)refs.get(i)).get() == bm)
					return false;
			}
			// A full bucket refuses new bitmaps.
			if (refs.size() >= maxSize) return true;
			
			refs.add(new WeakReference(bm));
			return false;
		}
		
		public int size()
		{
			return refs.size();
		}
		
	}
}

/*
 * A cached image entry in an undo history, tied to the pipeline request that owns it. While it is
 * marked loading it ignores recycle, so its bitmap stays in place; reset prepares a reused item
 * for a new owner and uri.
 */
package app.imagecache;

import android.net.Uri;
import app.pipeline.PipelineRequest;

public class HistoryItem extends CachedImage
{
	public boolean loading;
	public boolean preview = false;
	public boolean dirty = false;
	public int[] pixels;
	
	public PipelineRequest owner;
	
	public HistoryItem(PipelineRequest req, Uri uri)
	{
		super(uri);
		this.pixels = new int[768];
		this.owner = req;
	}
	
	@Override
	public void recycle()
	{
		if (!loading)
			super.recycle();
	}

	public PipelineRequest getOwner()
	{
		return owner;
	}
	
	public boolean isPreview()
	{
		return preview;
	}

	public boolean isDirty()
	{
		return dirty;
	}

	public boolean isLoading()
	{
		return loading;
	}
	
	public final void reset(PipelineRequest req, Uri uri)
	{
		setUri(uri);
		this.owner = req;
		// Bitmap, preview, dirty and pixels are left as they were.
		this.recycled = false;
		this.loading = false;
	}
	
	public void setPreview(boolean preview)
	{
		this.preview = preview;
	}

	public void setDirty(boolean dirty)
	{
		this.dirty = dirty;
	}

	public void setLoading(boolean loading)
	{
		this.loading = loading;
	}
	
	
}

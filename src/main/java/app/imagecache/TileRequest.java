package app.imagecache;

import filter.ImageProcess;
import image.filter.curves.CurveFilter;

/**
 * Mutable bundle of a filter type, a level, a priority and a curve filter. The constructor stores
 * the preview filter as factory, the preview resolution as level and the curve filter as source.
 * The no-argument form leaves both objects null, level at 0 and priority at -1.
 */
public final class TileRequest
{
	public int level;
	public CurveFilter source;
	public ImageProcess.FilterType factory;
	public int priority;
	
	public TileRequest(ImageProcess.FilterType previewFilter, int previewRez, int priority, CurveFilter curveFilter)
	{
		factory = previewFilter;
		level = previewRez;
		this.priority = priority;
		source = curveFilter;
	}
	
	public TileRequest()
	{
		this(null, 0, -1, null);
	}

	public final int getPriority()
	{
		return priority;
	}

	public final int getLevel()
	{
		return level;
	}

	public final void setPriority(int priority)
	{
		this.priority = priority;
	}


	public final void setSource(CurveFilter source)
	{
		this.source = source;
	}

	public final void setFactory(ImageProcess.FilterType factory)
	{
		this.factory = factory;
	}

	public final void setLevel(int level)
	{
		this.level = level;
	}
	
	
}

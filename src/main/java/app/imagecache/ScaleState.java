package app.imagecache;

/**
 * Mutable holder for a scale target, horizontal and vertical scale factors and a pivot; the
 * no-argument constructor starts with a null target and every value at zero.
 */
public final class ScaleState
{
	public ConstructorMarker.Target target;
	public float scaleX, scaleY;
	public float pivot;
	
	public ScaleState(ConstructorMarker.Target target, float scaleX, float scaleY, float pivot)
	{
		this.target = target;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.pivot = pivot;
	}
	
	public ScaleState()
	{
		this(null, 0f, 0f, 0f);
	}

	public final float getScaleY()
	{
		return scaleY;
	}

	public final float getScaleX()
	{
		return scaleX;
	}

	public final void setScaleY(float scaleY)
	{
		this.scaleY = scaleY;
	}

	public final void setTarget(ConstructorMarker.Target target)
	{
		this.target = target;
	}

	public final void setScaleX(float scaleX)
	{
		this.scaleX = scaleX;
	}
	
}

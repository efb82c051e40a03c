package app.imagetools.core.geom;

/**
 * A rectangle as its top-left corner and its size.
 */
public class RectRegion {
	/**
	 * Public and unchecked; nothing keeps width or height positive.
	 */
	public int left;
	public int top;
	public int width;
	public int height;
}

package app.model;

/**
 * One banner picture of CycleViewPager: its address and its text.
 */
public class ImageItem {
	/**
	 * Both fields stay null until set.
	 */
	private String url;
	private String content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

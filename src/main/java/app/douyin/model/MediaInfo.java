/*
 * Abstract base for parsed media metadata: source url, title, description, cover, download url,
 * dimensions and extra info, with accessors for url, download url and cover.
 */
package app.douyin.model;

import app.core.Base;

public abstract class MediaInfo extends Base {

    protected String url = null;
    protected String title = null;
    protected String description = null;
    protected String cover = null;
    protected String downloadUrl = null;
    protected int width = 0;
    protected int height = 0;
    protected ExtraInfo extraInfo = null;

    /**
     * Null and the empty string both count as no url.
     */
    public boolean isUrlEmpty() {
        return url == null || url.isEmpty();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}

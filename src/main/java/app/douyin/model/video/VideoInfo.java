/*
 * Video media info adding format, quality, size and duration fields; its getDownloadUrl returns
 * the inherited field unchanged.
 */
package app.douyin.model.video;

import app.douyin.model.MediaInfo;

public class VideoInfo extends MediaInfo {
    protected String format = null;
    protected int quality = 0;
    protected long fileSize = 0;
    protected long duration = 0;

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }
}

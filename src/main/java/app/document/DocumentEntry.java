/*
 * Holds one document record parsed from the listing response. The constructor sets the id, author,
 * title and description, and chainable setters fill in the thumbnail, the times, the keyword and
 * the category. getLocalPath turns the thumbnail into a path to a cached PNG under
 * DocumentRepository.imageDir, named by hashing the thumb value, or into a remote address when no
 * cached copy exists.
 */
package app.document;

import java.io.File;

import app.cache.HashUtil;

public class DocumentEntry {
    protected String id;
    protected String author;
    protected String title;
    protected String thumb;
    protected String createTime;
    protected String updateTime;
    protected String description;
    protected String keyword;
    protected String categoryName;

    public DocumentEntry(String _id, String _author, String _title, String _description) {
        id = _id;
        author = _author;
        title = _title;
        description = _description;
    }

    public DocumentEntry setCategoryName(String name) {
        categoryName = name;
        return this;
    }
    
    public String getAuthor() {
        return author;
    }

    public DocumentEntry setCreateTime(String val) {
        createTime = val;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public DocumentEntry setKeyword(String kw) {
        keyword = kw;
        return this;
    }

    public String getDescription() {
        return description;
    }
    
    public DocumentEntry setThumb(String val) {
        thumb = val;
        return this;
    }
    
    public String getId() {
        return id;
    }

    public DocumentEntry setUpdateTime(String val) {
        updateTime = val;
        return this;
    }

    // Cached local image if present, otherwise the remote thumbnail URL
    public String getLocalPath() {
        // The file name comes from a hash of the thumb string, so the same thumb always maps to
        // the same cached file name.
        String imageName = HashUtil.hash(getThumb()) + ".png";
        String targetFilePath = DocumentRepository.imageDir + File.separator + imageName;
        File res = new File(targetFilePath);
        File pathDir = new File(DocumentRepository.imageDir);
        if (pathDir.exists()) {
            // A cached file counts only if it exists and is not empty, so a zero-length file left
            // by a failed write is treated as absent.
            if (!res.exists() || res.length() <= 0) {
                return getThumb().startsWith("http://") ? getThumb() : app.util.ApiConfig.address("http://inkmark.example/") + getThumb();
            } else {
                return res.getAbsolutePath();
            }            
        }
        // This is the same fallback for when the image directory does not exist yet. Nothing is
        // created here.
        return getThumb().startsWith("http://") ? getThumb() : app.util.ApiConfig.address("http://inkmark.example/") + getThumb();
    }
    
    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }
}

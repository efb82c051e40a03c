/*
 * A File for a download target that creates missing parent directories before creating itself or a
 * temp sibling. Builder picks the base directory from the FileType: videos go under
 * FileUtils.getBaseDirectory, images, avatars and any other type under FileUtils.getPicturesDir.
 * resolveDirectory must run before build, or the name is used with no parent directory.
 */
package app.douyin.util;

import app.files.FileUtils;

import java.io.File;
import java.io.IOException;

public final class DownloadFile extends File {

    public enum FileType {
        IMAGE,
        AVATAR,
        VIDEO
    }

    public DownloadFile(File file) {
        super(file.getAbsolutePath());
    }

    public DownloadFile(File file, String name) {
        super(file, name);
    }

    public DownloadFile createTempFile() throws IOException {
        getParentFile().mkdirs();
        // The temp file is made in the target's own directory, prefixed with the target's name, so
        // the later rename stays within one directory.
        return new DownloadFile(File.createTempFile(getName(), null, getParentFile()));
    }

    @Override
    public boolean createNewFile() throws IOException {
        getParentFile().mkdirs();
        return super.createNewFile();
    }

    public static final class Builder {
        private FileType type;
        private File file;
        private String fileName;

        public Builder(FileType type, String fileName) {
            this.type = type;
            this.fileName = fileName;
        }

        public DownloadFile build() {
            return new DownloadFile(file, fileName);
        }

        public Builder resolveDirectory() {

            switch (type) {
                case VIDEO:
                    file = FileUtils.getBaseDirectory();
                    break;
                case IMAGE:
                case AVATAR:
                default:
                    file = FileUtils.getPicturesDir();
                    break;
            }
            return this;
        }
    }
}

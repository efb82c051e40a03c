/*
 * Unchecked exception with a message; DownloadTask.start throws it when no target file is set.
 */
package app.douyin.exception;

public class ConfigException extends RuntimeException {

    public ConfigException(String message) {
        super(message);
    }
}

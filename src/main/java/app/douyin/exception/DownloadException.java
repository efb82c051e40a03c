/*
 * Unchecked exception that carries only a message string.
 */
package app.douyin.exception;

public class DownloadException extends RuntimeException {

    public DownloadException(String message) {
        super(message);
    }
}

/*
 * Holds one download's URL, target file, byte counts and lifecycle state, and forwards state
 * changes to a single TaskListener. start moves the state from NONE to DOWNLOADING and runs its
 * DownloadWorker on the AsyncTask thread pool. The worker then calls updateProgress, finishTask,
 * fail or cancelTask, each of which updates state before notifying the listener. A target file
 * must be set, through the constructor or setTargetFile, before start.
 */
package app.douyin.download;

import android.os.AsyncTask;

import app.douyin.exception.ConfigException;
import app.douyin.util.DownloadFile;
import app.files.FileUtils;

public class DownloadTask {
    public enum TaskState {
        NONE,
        DOWNLOADING,
        DONE,
        CANCELED,
        ERROR
    }


    public interface TaskListener {
        void onProgress(DownloadTask task, long downloaded, long total);
        void onFinished(DownloadTask task);
        void onError(DownloadTask task, Exception error);
        void onCancelled(DownloadTask task);
    }

    protected String url = null;
    protected long total = 0;
    protected long downloaded = 0;
    protected TaskState state = TaskState.NONE;
    protected DownloadWorker worker = null;
    protected DownloadFile file = null;
    protected TaskListener listener = null;
    protected String tag = "";

    public DownloadTask(String url) {
        this(url, null);
    }

    public DownloadTask(String url, DownloadFile file) {
        this.url = url;
        this.file = file;
        // Each task owns exactly one worker, and an AsyncTask can execute only once, so a task is
        // started a single time.
        this.worker = new DownloadWorker(this);
    }

    public DownloadTask setTargetFile(DownloadFile.FileType fileType, String fileName) {

        // With no name given, the name is a timestamp and the result of
        // FileUtils.getStringById(5), joined by a comma.
        String target = (fileName == null || fileName.isEmpty()) ? (FileUtils.getTimestamp() + "," + FileUtils.getStringById(5)) : fileName;

        try {
            DownloadFile.Builder builder = new DownloadFile.Builder(fileType, target);
            builder.resolveDirectory();
            file = builder.build();
        } catch (Exception ex) {
            fail(ex);
            return this;
        }

        return this;
    }

    public DownloadTask setListener(TaskListener listener) {
        this.listener = listener;
        return this;
    }

    public void cancel() {
        // Only a running worker is interrupted; in any other state this does nothing.
        if (state == TaskState.DOWNLOADING) {
            worker.cancel(true);
        }
    }

    protected void markError(Exception error) {
        state = TaskState.ERROR;
        // Counts reset to zero, so an errored task adds nothing to aggregate progress.
        total = 0;
        downloaded = 0;
    }

    public void markDownloading(long downloaded, long total) {
        state = TaskState.DOWNLOADING;
        this.downloaded = downloaded;
        this.total = total;
    }

    public void updateProgress(long downloaded, long total) {
        this.markDownloading(downloaded, total);
        if (this.listener != null) {
            listener.onProgress(this, downloaded, total);
        }
    }

    protected void markDone() {
        state = TaskState.DONE;
        // Sets downloaded to total so aggregate progress counts the task as complete; a task
        // finished without downloading keeps both at 0.
        downloaded = total;
    }

    public void finishTask() {
        this.markDone();
        if (this.listener != null) {
            this.listener.onFinished(this);
        }
    }

    public void fail(Exception error) {
        this.markError(error);
        if (this.listener != null) {
            this.listener.onError(this, error);
        }
    }

    public boolean isDone() {
        return state == TaskState.DONE;
    }
    public boolean isError() {
        return state == TaskState.ERROR;
    }

    public boolean isCanceled() {
        return state == TaskState.CANCELED;
    }

    /**
     * CANCELED is set after cancel() whatever the earlier state, because cancel itself acts only
     * while DOWNLOADING.
     */
    public void cancelTask() {
        this.cancel();
        state = TaskState.CANCELED;
        if (this.listener != null) {
            this.listener.onCancelled(this);
        }
    }

    public void start() {
        if (file == null) {
            throw new ConfigException("Please set the File before 'start'");
        }

        // Repeated calls, or calls after done, error or cancel, return without effect; the
        // missing-file check above still throws first.
        if (state != TaskState.NONE) {
            return;
        }
        state = TaskState.DOWNLOADING;
        total = 0;
        downloaded = 0;
        worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public String getUrl() {
        return url;
    }

    public long getTotal() {
        return total;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public DownloadFile getFile() {
        return file;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

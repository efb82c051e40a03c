/*
 * Keeps a set of download tasks keyed by tag, starts or cancels them together, and reports
 * per-task and aggregate events to one Listener. startAll installs a shared ListenerAdapter on
 * each task, so every task callback flows through that adapter. The adapter reads this manager's
 * tasks map and listener to compute totals and the all-done signal. A task whose target file
 * already exists is finished at once instead of downloaded.
 */
package app.douyin.download;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {
    /**
     * Keyed by tag, so adding under an existing tag replaces the earlier task; HashMap iteration
     * gives no fixed start or reporting order.
     */
    protected HashMap<String, DownloadTask> tasks = new HashMap<>();
    protected Listener listener = null;
    private DownloadTask.TaskListener internalListener = new ListenerAdapter(this);

    public interface Listener {
        void onTaskDone(String tag, DownloadTask task);
        void onTaskProgress(String tag, DownloadTask task, long downloaded, long total);
        void onTaskCancelled(String tag, DownloadTask task);
        void onTaskError(String tag, DownloadTask task, Exception error);
        void onAllDone(DownloadManager manager, ArrayList<String> failedTags);
        void onAllProgress(DownloadManager manager, long downloaded, long total);
    }

    public DownloadManager setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadManager startAll() {
        for (Map.Entry<String, DownloadTask> entry : tasks.entrySet()) {
            DownloadTask task = entry.getValue();
            task.setListener(internalListener);

            File file = task.getFile();
            if (file != null && file.exists()) {
                // Marks the task done and fires onFinished through the adapter without any network
                // work, so it can trigger onAllDone immediately.
                task.finishTask();
                continue;
            }
            task.start();
        }
        return this;
    }

    public DownloadManager addTask(String tag, DownloadTask task) {
        tasks.put(tag, task);
        return this;
    }

    public DownloadManager cancelAll() {
        for (Map.Entry<String, DownloadTask> entry : tasks.entrySet()) {
            DownloadTask task = entry.getValue();
            task.cancel();
        }
        return this;
    }

    public DownloadManager clearAll() {
        cancelAll();
        tasks.clear();
        return this;
    }

    /**
     * Linear search by identity rather than equals; returns null for a task that was never added.
     */
    public String findKey(DownloadTask task) {
        for (Map.Entry<String, DownloadTask> entry : tasks.entrySet()) {
            if (entry.getValue() == task) {
                return entry.getKey();
            }
        }
        return null;
    }
}

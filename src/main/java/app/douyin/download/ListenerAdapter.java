/*
 * Turns per-task callbacks into the manager's Listener events, adding aggregate progress and an
 * all-finished signal computed by scanning the manager's tasks map on every call. Each callback
 * does nothing while the manager has no listener.
 */
package app.douyin.download;

import java.util.ArrayList;
import java.util.Map;

class ListenerAdapter implements DownloadTask.TaskListener {
    final DownloadManager manager;

    ListenerAdapter(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFinished(DownloadTask task) {
        if (manager.listener == null) {
            return;
        }

        // onError also lands here, so only a task that is really done reports onTaskDone.
        if (task.isDone()) {
            manager.listener.onTaskDone(manager.findKey(task), task);
        }
        boolean allDone = true;
        ArrayList<String> failedTags = new ArrayList<>();

        // Canceled and errored tasks count as ended and are collected as failed; the first task
        // still pending or running stops the scan. Example: A done, B error, C downloading gives
        // no onAllDone; once C is done, onAllDone fires with [B].
        for (Map.Entry<String, DownloadTask> entry : manager.tasks.entrySet()) {
            DownloadTask t = entry.getValue();
            if (t.isCanceled() || t.isError()) {
                failedTags.add(entry.getKey());
                continue;
            }

            if (!t.isDone()) {
                allDone = false;
                break;
            }
        }

        if (allDone) {
            manager.listener.onAllDone(manager, failedTags);
        }
    }

    @Override
    public void onProgress(DownloadTask task, long downloaded, long total) {
        if (manager.listener == null) {
            return;
        }

        manager.listener.onTaskProgress(manager.findKey(task), task, downloaded, total);

        // Sums over every task; a task that has not reported yet contributes 0 of 0, so totalBytes
        // can grow as more tasks start.
        long totalDownloaded = 0;
        long totalBytes = 0;
        for (Map.Entry<String, DownloadTask> entry : manager.tasks.entrySet()) {
            DownloadTask t = entry.getValue();
            totalDownloaded += t.getDownloaded();
            totalBytes += t.getTotal();
        }

        manager.listener.onAllProgress(manager, totalDownloaded, totalBytes);
    }

    @Override
    public void onError(DownloadTask task, Exception error) {
        if (manager.listener == null) {
            return;
        }
        manager.listener.onTaskError(manager.findKey(task), task, error);
        // a failed task ends like a finished one: it may be the last one to end
        onFinished(task);
    }

    @Override
    public void onCancelled(DownloadTask task) {
        if (manager.listener == null) {
            return;
        }

        // Cancellation reports only this event and does not run the all-done check.
        manager.listener.onTaskCancelled(manager.findKey(task), task);
    }
}

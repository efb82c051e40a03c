/*
 * Runs one DownloadTask's HTTP GET off the main thread, streaming the body into a temp file beside
 * the target and renaming it into place when done. Progress, completion, failure and cancellation
 * are reported back to the task on the main thread through AsyncTask's onProgressUpdate,
 * onPostExecute and onCancelled.
 */
package app.douyin.download;

import android.os.AsyncTask;

import app.result.Result;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class DownloadWorker extends AsyncTask<Void, Long, Result<DownloadTask>> {
    private DownloadTask task = null;

    public DownloadWorker(DownloadTask task) {
        this.task = task;
    }

    @Override
    protected Result<DownloadTask> doInBackground(Void... params) {
        // A fresh client for each download; connection failures are not retried, so a dropped
        // connect surfaces as an error.
        OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build();
        File tempFile = null;
        try {
            tempFile = task.getFile().createTempFile();
            Request request = new Request.Builder().url(task.getUrl()).build();
            Response response = client.newCall(request).execute();
            ResponseBody body = response.body();
            long contentLength = body.contentLength();
            Source source = body.source();
            BufferedSink output = Okio.buffer(Okio.sink(tempFile));

            long bytesRead = 0;
            long bytesToRead = 2048;
            long total = 0;
            // Reads up to 2048 bytes per pass into the sink's buffer and publishes the running
            // count against the body's content length, which OkHttp gives as -1 when unknown.
            while ((bytesRead = source.read(output.buffer(), bytesToRead)) != -1) {
                total += bytesRead;
                publishProgress(total, contentLength);
            }

            output.writeAll(source);
            output.flush();
            output.close();
            body.close();
            response.close();

            // The temp file lives in the target's own directory, so the rename moves it into place
            // there.
            tempFile.renameTo(task.getFile());
            publishProgress(contentLength, contentLength);
        } catch (Exception ex) {
            // Any failure removes the partial temp file and resets progress to 0 of 0 before
            // returning the error as a Result.
            if (tempFile != null) {
                tempFile.delete();
            }
            publishProgress(0L, 0L);
            return new Result<>(ex);
        }

        return new Result<>(task);
    }

    @Override
    protected void onPostExecute(Result<DownloadTask> result) {
        super.onPostExecute(result);
        if (this.isCancelled()) {
            task.cancelTask();
            return;
        }
        if (result.getError() != null) {
            task.fail(result.getError());
            return;
        }
        task.finishTask();
    }

    // a cancelled worker gets this in place of onPostExecute
    @Override
    protected void onCancelled(Result<DownloadTask> result) {
        task.cancelTask();
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        super.onProgressUpdate(values);
        // Each publishProgress call passes a (downloaded, total) pair, read here as indices 0 and
        // 1.
        task.updateProgress(values[0], values[1]);
    }
}

package app.douyin.download;

import android.os.AsyncTask;

import app.result.Result;

import e.E;
import e.H;
import e.K;
import e.M;

import f.f_2;
import f.q;
import f.x;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class DownloadWorker extends AsyncTask<Void, Long, Result<DownloadTask>> {
    private DownloadTask task = null;

    public DownloadWorker(DownloadTask task) {
        this.task = task;
    }

    @Override
    protected Result<DownloadTask> doInBackground(Void... params) {
        E ddhClient = new E.a_2()
            .a(10, TimeUnit.SECONDS)
            .b(60, TimeUnit.SECONDS)
            .c(60, TimeUnit.SECONDS)
            .a(false)
            .a();
        File tempFile = null;
        try {
            tempFile = task.getFile().createTempFile();
            H request = new H.a_2().b(task.getUrl()).a();
            K response = ddhClient.a(request).execute();
            M body = response.p();
            long contentLength = body.p();
            x source = body.r();
            f_2 output = q.a(q.a(tempFile));

            long bytesRead = 0;
            long bytesToRead = 2048;
            long total = 0;
            while ((bytesRead = source.a(output.a(), bytesToRead)) != -1) {
                total += bytesRead;
                publishProgress(total, contentLength);
            }

            output.a(source);
            output.flush();
            output.close();
            body.close();
            response.close();

            tempFile.renameTo(task.getFile());
            publishProgress(contentLength, contentLength);
        } catch (Exception ex) {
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

    @Override
    protected void onProgressUpdate(Long... values) {
        super.onProgressUpdate(values);
        task.updateProgress(values[0], values[1]);
    }
}

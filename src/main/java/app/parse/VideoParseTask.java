/*
 * Parses text on a background thread into a MediaInfo and reports the outcome to a Callback on the
 * UI thread. doInBackground turns failures inside its try block, including its own null checks,
 * into a Result that holds the exception. onPostExecute then calls exactly one callback method,
 * checking cancellation first, then the error, then success. The Context is kept both to create
 * the parser and to read the error strings.
 */
package app.parse;

import android.content.Context;
import android.os.AsyncTask;

import app.res.StringResources;
import app.error.MessageException;
import app.result.Result;
import app.douyin.exception.ConfigException;
import app.douyin.parse.VideoParser;
import app.douyin.model.MediaInfo;
import app.douyin.util.Logger;

public class VideoParseTask extends AsyncTask<String, Integer, Result<MediaInfo>> {

    public interface Callback {

        void onSuccess(MediaInfo info);

        void onError(Exception error);

        void onCancelled();
    }

    private Callback callback;
    private Context context;

    public VideoParseTask(Context context, Callback callback) {
    
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Result<MediaInfo> doInBackground(String... args) {
        // Only the first argument is read; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException here, outside the try.
        String text = args[0];

        Logger.log("========string:" + text);
        VideoParser parser = VideoParser.create(context);
        
        try {
            if (parser == null) {
                throw new MessageException(context.getString(StringResources.exception_invalid_url));
            }
            MediaInfo mediaInfo = parser.parseInfo(text);
            if (mediaInfo == null || mediaInfo.isUrlEmpty()) {
                throw new ConfigException(context.getString(StringResources.exception_invalid_video));
            }
            return new Result<>(mediaInfo);

        } catch (Exception e) {
            // Catching here keeps exceptions from escaping the worker thread, so they reach
            // onError as data instead.
            return new Result<>(e);
        }
    }


    @Override
    protected void onPostExecute(Result<MediaInfo> result) {
        super.onPostExecute(result);
        Logger.log("=====result:" + result + "====error:" + result.getError());
        if (isCancelled()) {
            callback.onCancelled();
        } else if (result.getError() != null) {
            callback.onError(result.getError());
        } else {
            callback.onSuccess(result.getValue());
        }
    }

    // a cancelled task gets this in place of onPostExecute
    @Override
    protected void onCancelled(Result<MediaInfo> result) {
        callback.onCancelled();
    }
}

/*
 * Turns shared text into a VideoInfo by finding the first web URL in it and posting that URL,
 * together with a JSON description of the logged-in user, to a remote API that answers with a
 * download URL. The parser is obtained as a singleton through create and uses its Context only for
 * error-message strings. parse throws MessageException when the text holds no URL.
 * fetchDownloadUrl performs a blocking network call on the calling thread.
 */
package app.douyin.parse;

import android.content.Context;
import android.util.Patterns;

import app.core.SingletonBase;
import app.douyin.base.ContextBase;
import app.douyin.model.MediaInfo;
import app.douyin.model.video.VideoInfo;
import app.douyin.util.Logger;
import app.error.MessageException;
import app.res.StringResources;
import app.remote.ApiClient;
import app.document.UserProfile;
import app.document.UserSession;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoParser extends ContextBase {

    public VideoParser(Context context) throws SingletonBase.SingletonException {
        this.context = context;
    }

    /**
     * Any failure building the singleton is printed, logged and turned into null, so callers must
     * handle a null parser.
     */
    public static VideoParser create(Context app) {
        try {
            return SingletonBase.getInstance(VideoParser.class,
                    new Class[] { Context.class },
                    new Object[] { app });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("=======22====:" + e.toString());
            return null;
        }
    }

    private String extractUrl(String text) {
        // Patterns.WEB_URL finds the first URL-like span anywhere in the text; surrounding words
        // are ignored.
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return null;
    }

    public VideoInfo parse(String text) throws MessageException{
        Logger.log("====str:" + text);
        String url = extractUrl(text);
        Logger.log("====url:" + url);
        if (url == null) {
            throw new MessageException(getStringRes(StringResources.exception_invalid_url));
        } else {
            // A trailing slash is appended to the found URL before it is sent.
            return fetchDownloadUrl(url+"/");
        }

    }


    // Joins the entries as quoted "key":"value" pairs in braces, a JSON object
    public static String buildJsonString(HashMap<String, String> fields) {
        // For a map {a=1, b=2} this yields {"a":"1","b":"2"} in HashMap order; every value is
        // quoted as a string, and the final comma is cut before the closing brace.
        Set<Map.Entry<String, String>> entrySet = fields.entrySet();
        String json = "{";
        for (Iterator<Map.Entry<String, String>> it = entrySet.iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            json = json + JSONObject.quote(String.valueOf(entry.getKey()));
            json = json + ":";
            json = (json + JSONObject.quote(String.valueOf(entry.getValue()))) + ",";
        }
        // An empty map leaves no comma, so lastIndexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        return json.substring(0, json.lastIndexOf(",")) + "}";
    }

    public MediaInfo parseInfo(String text)throws MessageException {
        return parse(text);
    }

    public VideoInfo fetchDownloadUrl(String url)
    {
        VideoInfo videoInfo = new VideoInfo();
        // The url field holds the current time in milliseconds, not the source link, so isUrlEmpty
        // is false for any returned object.
        videoInfo.setUrl(""+System.currentTimeMillis());
        // Without a logged-in user no request is made and the result's download url stays null.
        if(ApiClient.isLoggedIn()) {


            UserSession activeUser = ApiClient.getActiveUser();
            HashMap<String, String> session = new HashMap<>();
            session.put("agent_tag", "1");
            session.put("end_time", "");
            session.put("from_time", "");
            session.put("group_id", "" + activeUser.getGroupId());
            session.put("", "");
            session.put("rules", activeUser.getRules());
            session.put("status", "1");
            session.put("username", activeUser.getUsername());
            session.put("web_token", activeUser.getWebToken());
            // Only a UserProfile supplies an access token and openid; other users send empty
            // strings for both keys.
            if (ApiClient.getActiveUser() instanceof UserProfile) {
                session.put("session_key", ((UserProfile) ApiClient.getActiveUser()).getAccessToken());
                session.put("openid", ((UserProfile) ApiClient.getActiveUser()).getOpenid());
            } else {
                session.put("session_key", "");
                session.put("openid", "");
            }
            Logger.log("========session_key===:" + session.keySet());



            HashMap<String, String> form = new HashMap<>();
            form.put("url", url);
            // The whole session map travels as one JSON string in the session_key form field next
            // to the url.
            form.put("session_key", buildJsonString(session));

            FormBody.Builder formBuilder = new FormBody.Builder();
            for (String key : form.keySet()) {
                formBuilder.add(key, form.get(key));
            }
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = formBuilder.build();

            Request request = new Request.Builder().url(app.util.ApiConfig.address("https://api.example/video/api/v1/av/downdouyin")).post(formBody).build();
            try {
                Response response = client.newCall(request).execute();
                String resultString = response.body().string();
                Logger.log("=====resultString:" + resultString);
                JSONObject json = new JSONObject(resultString);
                // A code of 0 means success with the link at result.url; any other code yields an
                // empty download url.
                if (json.getInt("code") == 0) {
                    JSONObject result = json.getJSONObject("result");
                    videoInfo.setDownloadUrl(result.getString("url"));
                } else {
                    videoInfo.setDownloadUrl("");
                }
                videoInfo.setCover("");
            } catch (IOException e) {
                return null;
            } catch (JSONException e) {
                return videoInfo;
            }

            return videoInfo;
        }
        return videoInfo;
    }

}

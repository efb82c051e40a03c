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

    private String extractUrl(String str) {
        Matcher matcher = Patterns.WEB_URL.matcher(str);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return null;
    }

    public VideoInfo parse(String str) throws MessageException{
        Logger.log("====str:" + str);
        String url = extractUrl(str);
        Logger.log("====url:" + url);
        if (url == null) {
            throw new MessageException(getStringRes(StringResources.exception_invalid_url));
        } else {
            return fetchDownloadUrl(url+"/");
        }

    }


    // Joins the entries as quoted "key":"value" pairs in braces, a JSON object
    public static String buildJsonString(HashMap treeMap) {
        Set keySet = treeMap.entrySet();
        String str = "{";
        for (Iterator it = keySet.iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            str = str + JSONObject.quote(String.valueOf(entry.getKey()));
            str = str + ":";
            str = (str + JSONObject.quote(String.valueOf(entry.getValue()))) + ",";
        }
        return str.substring(0, str.lastIndexOf(",")) + "}";
    }

    public MediaInfo parseInfo(String str)throws MessageException {
        return parse(str);
    }

    public VideoInfo fetchDownloadUrl(String str)
    {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setUrl(""+System.currentTimeMillis());
        if(ApiClient.isLoggedIn()) {


            UserSession activeUser = ApiClient.getActiveUser();
            HashMap hashMap = new HashMap();
            hashMap.put("agent_tag", "1");
            hashMap.put("end_time", "");
            hashMap.put("from_time", "");
            hashMap.put("group_id", "" + activeUser.getGroupId());
            hashMap.put("", "");
            hashMap.put("rules", activeUser.getRules());
            hashMap.put("status", "1");
            hashMap.put("username", activeUser.getUsername());
            hashMap.put("web_token", activeUser.getWebToken());
            if (ApiClient.getActiveUser() instanceof UserProfile) {
                hashMap.put("session_key", ((UserProfile) ApiClient.getActiveUser()).getAccessToken());
                hashMap.put("openid", ((UserProfile) ApiClient.getActiveUser()).getOpenid());
            } else {
                hashMap.put("session_key", "");
                hashMap.put("openid", "");
            }
            Logger.log("========session_key===:" + hashMap.keySet());



            HashMap hashMap2;
            hashMap2 = new HashMap();
            hashMap2.put("url", str);
            hashMap2.put("session_key", buildJsonString(hashMap));

            FormBody.Builder aVar = new FormBody.Builder();
            for (String str2 : (Set<String>) hashMap2.keySet()) {
                aVar.add(str2, (String) hashMap2.get(str2));
            }
            OkHttpClient ddhClient = new OkHttpClient();
            FormBody formBody = aVar.build();

            Request request = new Request.Builder().url(app.util.ApiConfig.address("https://api.example/video/api/v1/av/downdouyin")).post(formBody).build();
            Response execute;
            try {
                execute = ddhClient.newCall(request).execute();
                String str2 = execute.body().string();
                Logger.log("=====resultString:" + str2);
                JSONObject jSONObject = new JSONObject(str2);
                if (jSONObject.getInt("code") == 0) {
                    JSONObject params = jSONObject.getJSONObject("result");
                    String url = params.getString("url");
                    videoInfo.setDownloadUrl(url);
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

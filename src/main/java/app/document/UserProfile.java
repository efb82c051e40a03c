/*
 * Holds the logged-in user's third-party profile (openid, nickname, location, avatar URL and
 * tokens) on top of the account fields from UserSession. getInstance lazily creates its own
 * instance, and logout clears the stored user through PrefsHelper.setWeixinUser and drops that
 * instance, so the next getInstance starts empty. getAvatarBitmap caches the head image as a PNG
 * named after the openid in ApiConfig.imageDir and downloads it when it is missing or empty.
 * toString writes both its own and the inherited fields into a JSON-like string.
 */
package app.document;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.util.ApiConfig;
import app.util.FileDownloader;
import app.util.Logger;
import app.util.PrefsHelper;

/**
 * Separate singleton from UserSession.getInstance. Inherited setters return this profile.
 */
public class UserProfile extends UserSession {
    /**
     * This is kept apart from UserSession.instance, so the two getInstance methods never return
     * the same object.
     */
    private static UserProfile profileInstance = null;
    private String openid;
    private String wechatNickname;
    private String sex;
    private String language;
    private String city;
    private String province;
    private String county;
    private String headImageUrl;
    private String unionId;
    private String accessToken;
    private String refreshToken;
    /**
     * Stored exactly as given. Nothing here converts it to an absolute time.
     */
    private long expiresIn;
    private String mtId;
    private String agentTag;
    private String password;
    
    private UserProfile() {
        super();
    }
    
    /**
     * This is not synchronized, so concurrent first calls can each create an instance.
     */
    public static UserProfile getInstance() {
        if (profileInstance == null) {
            profileInstance = new UserProfile();
        }
        return profileInstance;
    }
    
    public String getSexText(boolean detailed) {
        if (detailed) {
            // With detailed set, the raw stored value is returned, which may be null.
            return sex;
        }
        // "0" or no sex gives an empty string, "1" (any case) gives 男, and anything else gives 女.
        return sex != null && !"0".equals(sex) ? sex.equalsIgnoreCase("1") ? "男" : "女" : "";
    }

    public void setExpiresIn(long val) {
        expiresIn = val;
    }

    @Override
    public void logout(Context context) {
        // This replaces the base logout rather than calling it. PrefsHelper.setSywUser is not
        // called, and UserSession.instance is left as it is.
        PrefsHelper.setWeixinUser(context,null);
        profileInstance = null;
    }
    
    /**
     * Sets all nine profile fields at once and stores null for any argument that is null. The
     * tokens and the expiry are set separately.
     */
    public void setProfile(String _openid, String _nickname, String _sex, String _language, String _city, String _province, String _county, String _headImageUrl, String _unionId) {
        openid = _openid;
        wechatNickname = _nickname;
        sex = _sex;
        language = _language;
        city = _city;
        province = _province;
        county = _county;
        headImageUrl = _headImageUrl;
        unionId = _unionId;
        
    }

    public void setAccessToken(String t) {
        accessToken = t;
    }

    public void setCity(String s) {
        city = s;
    }

    public String getAccessToken() {
        return accessToken;
    }
    
    public void setCounty(String s) {
        county = s;
    }

    public String getCity() {
        return city;
    }

    public void setHeadImageUrl(String s) {
        headImageUrl = s;
    }

    public String getCounty() {
        return county;
    }

    public void setLanguage(String s) {
        language = s;
    }

    public Bitmap getAvatarBitmap() {
        // With a null openid, the file name becomes null.png.
        String imageName = getOpenid() + ".png";
        String targetFilePath = ApiConfig.imageDir + File.separator + imageName;
        File res = new File(targetFilePath);
        File pathDir = new File(ApiConfig.imageDir);
        if (pathDir.exists()) {
            // An empty cached file counts as missing, so the image is downloaded again.
            if (res.exists() && res.length() > 0) {
                return BitmapFactory.decodeFile(res.getAbsolutePath());
            } else {
                try {
                    if (res.exists()) {
                        res.deleteOnExit();
                    }
                    // createNewFile returns false without throwing when the file already exists,
                    // so the download writes into the existing file.
                    res.createNewFile();
                    if (FileDownloader.download(getHeadImageUrl(), res)) {
                        return BitmapFactory.decodeFile(res.getAbsolutePath());
                    }
                } catch (Exception e) {
                    Logger.log("======e:"+e.toString());
                }
                return null;
            }
        } else {
            // No directory is made in this branch. A false download result gives null.
            if (FileDownloader.download(getHeadImageUrl(), res)) {
                return BitmapFactory.decodeFile(res.getAbsolutePath());
            }
        }
        return null;
    }

    public void setWechatNickname(String s) {
        wechatNickname = s;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setOpenid(String s) {
        openid = s;
    }

    public String getLanguage() {
        return language;
    }

    public void setProvince(String s) {
        province = s;
    }

    public String getWechatNickname() {
        return wechatNickname;
    }

    public void setRefreshToken(String t) {
        refreshToken = t;
    }

    public String getOpenid() {
        return openid;
    }

    public void setSex(String s) {
        sex = s;
    }

    public String getProvince() {
        return province;
    }

    public void setUnionId(String s) {
        unionId = s;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setMtId(String s) {
        mtId = s;
    }

    public void setAgentTag(String s) {
        agentTag = s;
    }

    public String getAgentTag() {
        return agentTag;
    }

    public void setPassword(String s) {
        password = s;
    }

    public String getPassword() {
        return password;
    }
    
    @Override
    public String toString() {
        // The access, refresh and web tokens appear in plain text. groupId, fromTime and endTime
        // are written inside quotes, while expires_in is not.
        return "{openid:\""+openid+"\",nickname:\""+wechatNickname+"\",sex:\""+sex+"\",language:\""+language+"\",city:\""+city+"\",province:\""+province+"\",county:\""+county+"\",headimgurl:\""+headImageUrl+"\",unionid:\""+unionId+"\",access_token:\""+accessToken+"\",refresh_token:\""+refreshToken+"\",web_token:\""+webToken+"\",username:\""+username+"\",rules:\""+rules+"\",group_id:\""+groupId+"\",from_time:\""+fromTime+"\",end_time:\""+endTime+"\",expires_in:"+expiresIn+"}";
    }
}

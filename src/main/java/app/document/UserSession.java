/*
 * Keeps the current account session in one shared instance: the username, contact fields, validity
 * window, rules, web token, group and display data. getInstance creates it on first use. logout
 * clears the stored user through PrefsHelper.setSywUser and sets the instance to null, so later
 * getInstance calls start with empty fields. UserProfile extends this class and keeps its own
 * instance, and getEndDate turns endTime seconds into a year/month/day string.
 */
package app.document;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.PrefsHelper;

/**
 * Lazy process-wide singleton that is not synchronized. The setters return this, so they chain.
 */
public class UserSession {
    /**
     * This is protected so subclasses can reach it, but UserProfile never assigns it.
     */
    protected static UserSession instance = null;
    protected String username = null;
    protected String email;
    protected String mobile;
    /**
     * Unix seconds. The value -1 means unset, which makes getEndDate return null.
     */
    protected int fromTime = -1;
    protected int endTime = -1;
    protected String rules;
    protected String webToken;
    protected int groupId;
    protected String extra;
    protected String nickname = null;
    protected String avatar;
    
    
    private String formatDate(String unixTimeStampString) {
        Date date = new Date(Long.valueOf(unixTimeStampString)*1000L); // *1000 is to convert seconds to milliseconds
        // Uses the default time zone. Month and day are not zero-padded, so a month shows as 5
        // rather than 05.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d");
        return sdf.format(date);
    }
    
    protected UserSession() {
        
    }
    
    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }
    
    public UserSession setEndTime(int et) {
        endTime = et;
        return this;
    }

    public UserSession setAvatar(String f) {
        avatar = f;
        return this;
    }

    public void logout(Context context) {
        // The stored user is cleared before the instance is dropped. Callers that still hold the
        // old reference keep seeing its fields.
        PrefsHelper.setSywUser(context,null);
        instance = null;
    }
    
    public UserSession setFromTime(int ft) {
        fromTime = ft;
        return this;
    }
    
    public UserSession setExtra(String ex) {
        extra = ex;
        return this;
    }
    
    public String getAvatar() {
        return avatar;
    }
    
    public UserSession setGroupId(int gi) {
        groupId = gi;
        return this;
    }
    
    public UserSession setNickname(String nn) {
        nickname = nn;
        return this;
    }

    public String getEndDate() {
        // A negative endTime, including the unset value -1, gives null.
        if (endTime < 0) {
            return null;
        }
        return formatDate(""+endTime);
    }

    public int getGroupId() {
        return groupId;
    }
    
    public UserSession setRules(String r) {
        rules = r;
        return this;
    }
    
    public UserSession setUsername(String u) {
        username = u;
        return this;
    }
    
    public String getNickname() {
        return nickname;
    }
    
    public UserSession setWebToken(String token) {
        webToken = token;
        return this;
    }
    
    public String getRules() {
        return rules;
    }
    
    public String getUsername() {
        return username;
    }
    
    public String getWebToken() {
        return webToken;
    }

    @Override
    public String toString() {
        // Leaves out nickname, avatar and extra. email and mobile have no setter in this class.
        return "{username:\""+username+"\",email:\""+email+"\",mobile:\""+mobile+"\",group_id:\""+groupId+"\",from_time:\""+fromTime+"\",end_time:\""+endTime+"\",rules:\""+rules+"\",web_token:\""+webToken+"\"}";
    }
}

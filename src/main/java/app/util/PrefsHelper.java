/*
 * Stores small user and UI flags in three private SharedPreferences files. "weixin" holds the
 * weixin_user string and the selected_read_tag int, "alert_tag" holds alert_first, and "syw" holds
 * syw_user. Each setter commits synchronously and ignores commit's boolean result; each getter
 * reads back the matching key.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    static public void setWeixinUser(Context context,String info){
        SharedPreferences prefs = context.getSharedPreferences("weixin",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("weixin_user",info);
        editor.commit();
    }

    static public String getWeixinUser(Context context){
        SharedPreferences prefs = context.getSharedPreferences("weixin",Context.MODE_PRIVATE);
        // Returns null until setWeixinUser has stored a value.
        return prefs.getString("weixin_user",null);
    }

    static public boolean isReadTagSelected(Context context){
        SharedPreferences prefs = context.getSharedPreferences("weixin",Context.MODE_PRIVATE);
        int selected_int = prefs.getInt("selected_read_tag",0);
        Logger.log("========selected int:"+selected_int);
        // An unset key reads as 0, so this is false until a positive value is stored; zero and
        // negative values also give false.
        if (selected_int>0){
            return true;
        }
        return false;
    }

    static public void setSelectedReadTag(Context context,int selected){
        SharedPreferences prefs = context.getSharedPreferences("weixin",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("selected_read_tag",selected);
        editor.commit();
    }

    static public boolean isFirstAlert(Context context){
        SharedPreferences prefs = context.getSharedPreferences("alert_tag",Context.MODE_PRIVATE);
        int first = prefs.getInt("alert_first",0);
        // True only after setAlertFirst stored a positive number, e.g. setAlertFirst(ctx, 1); a
        // fresh install reads 0 and gets false.
        if(first>0){
            return true;
        }
        return false;
    }
    static public void setAlertFirst(Context context,int first){
        SharedPreferences prefs = context.getSharedPreferences("alert_tag",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("alert_first",first);
        editor.commit();
    }

    static public void setSywUser(Context context,String info){
        SharedPreferences prefs = context.getSharedPreferences("syw",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("syw_user",info);
        editor.commit();
    }
    static public String getSywUser(Context context){
        SharedPreferences prefs = context.getSharedPreferences("syw",Context.MODE_PRIVATE);
        // Returns null when no syw user has been stored.
        return prefs.getString("syw_user",null);
    }
}

/*
 * Stores app settings and usage counters as ints in one private SharedPreferences file named by
 * prefsName. Every getter goes through getInt2 with its own default, and every setter goes through
 * putInt. The key strings are the shared contract between them: a value saved under one key is
 * read back only under that same key. Two flags, the comment state and the permission refusal, are
 * read back as booleans where only the stored value 1 counts as true.
 */
package app.imagetools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

public class SettingsPrefs {

    /**
     * Key names are public and not final. Reassigning one makes values saved earlier unreachable
     * under the new name.
     */
    public static String keyScreenHeight = "screen_height";
    public static String keyScreenWidth = "screen_width";

    /**
     * Changing this name opens a different, empty preferences file, so every stored value reads as
     * its default.
     */
    public static String prefsName = "kuaiqu";

    public static String keyPenSize = "pensize";

    public static String keyAlpha = "alpha";
    public static String keyOpenTimes = "open_times";
    public static int promptStepTimes = 3;
    public static int promptRepeatTimes = 2;
    public static String keySaveCount = "save_count";
    public static String keySaveVideoCount = "save_video_count";

    public static String keySaveAiRepaintCount = "save_ai_repaint_count";
    public static String keyHaveComment = "have_comment";
    public static String keyRejectPermissionCount = "have_reject_permission_count";

    public static String keyStyle = "style";
    public static String keyColor = "color";

    public static String keySaveDouyinVideoCount = "save_douyin_video_count";


    public static int getAiRepaintCount(Context c) {
        return getInt2(c, keySaveAiRepaintCount, 0);
    }

    private static int getInt2(Context c, String key, int defValue) {
        // Mode 0 is private mode. A missing key returns defValue, for example 10 for pen size or
        // 255 for alpha.
        SharedPreferences shareprefer = c.getSharedPreferences(prefsName, 0);
        return shareprefer.getInt(key, defValue);
    }

    public static void saveScreenSize(Activity a, Context c) {
        DisplayMetrics dm = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Both sizes are written only when both are positive, so a zero-sized metrics read leaves
        // the old values in place.
        if (width > 0 && height > 0) {
            putInt(c, keyScreenWidth, width);
            putInt(c, keyScreenHeight, height);
        }
    }

    public static void setAiRepaintCount(Context c,int aiRepaintCount) {
        putInt(c, keySaveAiRepaintCount, aiRepaintCount);
    }

    public static int getCropVideoTimeMax(Context c) {
        // These keys are literal strings rather than fields, so the getter and setter must keep
        // the same spelling.
        return getInt2(c, "crop_video_time_max", 0);
    }

    public static void setCropVideoTimeMax(Context c, int max) {
        putInt(c, "crop_video_time_max", max);

    }

    private static void putInt(Context c, String key, int value) {
        SharedPreferences shareprefer = c.getSharedPreferences(prefsName, 0);
        SharedPreferences.Editor editor = shareprefer.edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread, and its success flag is not checked.
        editor.commit();
    }

    public static int getCropVideoTimeMin(Context c) {
        return getInt2(c, "crop_video_time_min", 0);
    }

    public static void setCropVideoTimeMin(Context c, int min) {
        putInt(c, "crop_video_time_min", min);

    }

    public static int getDouyinVideoCount(Context c) {
        return getInt2(c, keySaveDouyinVideoCount, 0);
    }

    public static void setDouyinVideoCount(Context c, int douyinVideoCount) {
        putInt(c, keySaveDouyinVideoCount, douyinVideoCount);
    }

    public static int getAlpha(Context c) {
        return getInt2(c, keyAlpha, 255);

    }


    public static void setAlpha(Context c, int alpha) {
        putInt(c, keyAlpha, alpha);

    }

    public static int getColor(Context c) {

        return getInt2(c, keyColor, 0xFFFF0000);
    }

    public static void setColor(Context c, int color) {
        putInt(c, keyColor, color);

    }

    public static int getPenSize(Context c) {

        return getInt2(c, keyPenSize, 10);
    }

    public static void setPenSize(Context c, int penSize) {
        putInt(c, keyPenSize, penSize);
    }

    public static int getStyle(Context c) {

        return getInt2(c, keyStyle, 0);
    }

    public static void setStyle(Context c, int style) {
        putInt(c, keyStyle, style);
    }


    public static void setHaveComment(Context context, int val) {
        putInt(context, keyHaveComment, val);
    }

    public static boolean hasComment(Context c) {
        int val = getInt2(c, keyHaveComment, 0);
        // Only 1 means true. The default 0, -1 and any other value all read as false.
        if (val == 0 || val == -1) {
            return false;
        }
        if (val == 1) {
            return true;
        }
        return false;
    }

    public static int getOpenTimes(Context c) {

        // Defaults to 1, not 0, before any count has been saved.
        return getInt2(c, keyOpenTimes, 1);
    }

    public static void setOpenTimes(Context c, int opentimes) {
        putInt(c, keyOpenTimes, opentimes);
    }

    public static int getSaveCount(Context c) {
        return getInt2(c, keySaveCount, 0);
    }

    public static void setSaveCount(Context c, int count) {
        putInt(c, keySaveCount, count);
    }

    public static void setRejectPermissionCount(Context c, int val) {
        putInt(c, keyRejectPermissionCount, val);
    }

    public static boolean hasRejectedPermission(Context c) {
        int val = getInt2(c, keyRejectPermissionCount, 0);
        // Same rule as hasComment: only a stored 1 reads as true.
        if (val == 0 || val == -1) {
            return false;
        }
        if (val == 1) {
            return true;
        }
        return false;
    }

    public static int getSaveVideoCount(Context c) {
        return getInt2(c, keySaveVideoCount, 0);
    }

    public static void setSaveVideoCount(Context c, int videoCount) {
        putInt(c, keySaveVideoCount, videoCount);
    }

    public static int getScreenHeight(Context c) {
        // Returns 0 until saveScreenSize has stored a height.
        return getInt2(c, keyScreenHeight, 0);
    }

}

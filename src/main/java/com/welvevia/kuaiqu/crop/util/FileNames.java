/*
 * Builds a file name from an optional prefix, an underscore, the current local time and an
 * extension, adding the dot when the extension lacks one.
 */
package com.welvevia.kuaiqu.crop.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileNames {
    public static String APP_NAME = "快去水印";
    public static String buildFileName(String stripName, String suffixName) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd-HmssSSS", Locale.getDefault());
        String date = sDateFormat.format(new Date());
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(stripName)){
            sb.append(stripName);
        }
        sb.append("_");
        sb.append(date);
        // suffixName must not be null. With prefix "img", both "jpg" and ".jpg" give a name of the
        // form "img_<time>.jpg".
        if(!suffixName.startsWith(".")){

            sb.append(".");
        }
        sb.append(suffixName);
        return sb.toString();
    }

}

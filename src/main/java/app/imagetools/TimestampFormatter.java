/*
 * Formats the current time as yyyy_M_d_Hms_aa: unpadded month, day, hour, minute and second, then
 * an AM/PM marker.
 */
package app.imagetools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimestampFormatter {

    /*格式化时间戳*/
    public static String currentTimestamp(){

        Date stamp = new Date();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_M_d_Hms_aa");

        return formatter.format(stamp);

    }
}

package ext.base.text.util;

/**
 * Hidden strings of the app, looked up by their number (FileUtils.getStringById). The strings are
 * kept hidden and no decoder for them is written here, so a lookup gives only what can be had
 * without decoding: the empty string.
 */
public class StringLookup {

    /**
     * The id is not read, so every id gives the same result.
     */
    public static String lookup(int id) {
        return "";
    }
}

package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The document-list reply DocumentRepository keeps (the first one with return_code 1), in the app's
 * preferences. get gives null while nothing is kept.
 */
public class DocumentCache {
    static public String get(Context context) {
        // get and put must name the same preferences file and key, or get never sees what put
        // stored.
        SharedPreferences prefs = context.getSharedPreferences("document_cache", Context.MODE_PRIVATE);
        return prefs.getString("document_list", null);
    }

    static public void put(Context context, String json) {
        SharedPreferences prefs = context.getSharedPreferences("document_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("document_list", json);
        // commit writes before it returns, so a get straight after sees the new reply.
        editor.commit();
    }
}

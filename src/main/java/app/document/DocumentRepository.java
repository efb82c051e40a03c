/*
 * Fetches paginated document listings from a web endpoint and turns the JSON into DocumentEntry
 * objects, keeping the paging state in static fields. fetchDocuments chooses the source, either
 * the network or DocumentCache, and parseDocuments reads the response and updates totalCount,
 * perPage and currentPage. getRemainingCount and loadNextPage read those fields, so their results
 * depend on a successful parse having happened first. The paging fields are shared static state
 * with no synchronization.
 */
package app.document;

import android.content.Context;
import android.os.Environment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cache.DocumentCache;
import app.wxpay.res.net.HttpUtils;
import app.util.Logger;

public class DocumentRepository {
    public static String storageRoot = Environment.getExternalStorageDirectory() + "/Inkmark";
    public static String imageDir = storageRoot + "/Image";
    /**
     * The value -1 means no successful response has been parsed yet. getRemainingCount returns 0
     * while any paging field is not positive.
     */
    public static int totalCount = -1;
    public static int perPage = -1;
    public static int currentPage = -1;

    public DocumentRepository() { }

    public static int getRemainingCount() {
        
        if (totalCount > 0
            && perPage > 0
            && currentPage > 0) {
            // The items shown so far equal currentPage times perPage. For example, with a total of
            // 45, 10 per page and page 3, displayed is 30 and the remaining count is 15. On the
            // last page the total is no greater than displayed, so the result is 0.
            int displayed = perPage;
            if (currentPage != 1) {
                displayed += (currentPage - 1) * perPage;
            }
            if (totalCount > displayed) {
                return (totalCount - displayed);
            }
        }
        return 0;
    }
    
    public static ArrayList<DocumentEntry> loadNextPage(Context context) {
        // Before any parse, currentPage and perPage are both -1, so this requests page 0 with
        // list_rows -1. With force true and useCache false, the request always goes to the
        // network.
        String nextPage = "" + (currentPage + 1);
        String lastCount = "" + perPage;
        return fetchDocuments(context, nextPage, lastCount, false, true);
    }
    
    private static final String WebApiDocumentGet = app.util.ApiConfig.address("http://inkmark.example/app/public/index.php/v1/document_factory/get_document_category/?");
    public static ArrayList<DocumentEntry> fetchDocuments(Context context, String pageString, String perPageString, boolean useCache, boolean force) {        
        // When a page is given, the query starts with page=. When the page is null but a per-page
        // value is given, the query starts with &list_rows= instead.
        String param = "";
        if (pageString != null) {
            param = param + "page=" + pageString;
        }
        if (perPageString != null) {
            param = param + "&list_rows=" + perPageString;
        }
        String resultString;
        // Only force true together with useCache false skips the cache. In that case the response
        // is neither checked nor stored.
        if (force && !useCache) {
            resultString = HttpUtils.get(WebApiDocumentGet + param);
        } else if (DocumentCache.get(context) != null) {
                resultString = DocumentCache.get(context);
        } else {
            resultString = HttpUtils.get(WebApiDocumentGet + param);
            try {
                JSONObject resp = new JSONObject(resultString);
                int code = resp.getInt("return_code");
                // Only a response with return_code 1 is cached. JSON errors are swallowed, so an
                // unparseable body still goes on to parseDocuments.
                if (code == 1) {
                    DocumentCache.put(context, resultString);
                }
            } catch (Exception e) {
            }
        }
        return parseDocuments(resultString);
    }

    /**
     * Returns an empty list on a non-1 return code or on a JSON error before the paging fields are
     * read. An error partway through the data array returns the entries built so far, with the
     * paging fields already updated.
     */
    private static ArrayList<DocumentEntry> parseDocuments(String jsonString) {
        ArrayList<DocumentEntry> documents = new ArrayList<DocumentEntry>();
        
        try {
            JSONObject resp = new JSONObject(jsonString);
            int code = resp.getInt("return_code");
            if (code == 1) {
                totalCount = resp.getInt("total");
                perPage = resp.getInt("per_page");
                currentPage = resp.getInt("current_page");
                Logger.log("=======total:" + totalCount + "======per page:" + perPage + "====current_page:" + currentPage);
                JSONArray items = resp.getJSONArray("data");
                for (int itemIdx = 0; itemIdx < items.length(); itemIdx ++) {
                    // Each element is read as a string and then parsed again into an object.
                    JSONObject anItem = new JSONObject(items.getString(itemIdx));
                    // The numeric id is stored as a string. A missing key throws, which ends the
                    // loop.
                    String docId = "" + anItem.getInt("id");
                    String docAuthor = anItem.getString("author");
                    String docTitle = anItem.getString("title");
                    String docThumb = anItem.getString("thumb");
                    String createTime = anItem.getString("create_time");
                    String updateTime = anItem.getString("update_time");
                    String description = anItem.getString("description");
                    String keyword = anItem.getString("keyword");
                    String categoryName = anItem.getString("category_name");
                    
                    DocumentEntry entry = new DocumentEntry(docId, docAuthor, docTitle, description);
                    entry.setThumb(docThumb);
                    entry.setCreateTime(createTime);
                    entry.setUpdateTime(updateTime);
                    entry.setKeyword(keyword);
                    entry.setCategoryName(categoryName);
                    documents.add(entry);
                }
            }
        } catch (Exception e) {
        }
        return documents;
    }

}

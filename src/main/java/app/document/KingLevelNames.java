/*
 * A lookup from six string level codes ("7" and "9" to "13") to display names, filled in at
 * construction.
 */
package app.document;

import java.util.HashMap;

final class KingLevelNames extends HashMap<String, String> {
    KingLevelNames() {
        put("7", "普通用户");
        put("9", "Vip");
        put("10", "纯铜王冠");
        put("11", "纯银王冠");
        put("12", "纯金王冠");
        put("13", "砖石王冠");
    }
}

/*
 * A lookup from six string level codes ("7" and "9" to "13") to display names, filled in at
 * construction.
 */
package app.document;

import java.util.HashMap;

final class EmperorLevelNames extends HashMap<String, String> {
    EmperorLevelNames() {
        put("7", "普通用户");
        put("9", "Vip");
        put("10", "纯铜皇冠");
        put("11", "纯银皇冠");
        put("12", "纯金皇冠");
        put("13", "砖石皇冠");
    }
}

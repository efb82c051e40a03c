/*
 * Holds one shared instance of each level-name map, created when the class loads.
 */
package app.document;

import java.util.HashMap;

public class UserLevels {
    public static HashMap<String,String> kingLevels = new KingLevelNames();
    public static HashMap<String,String> emperorLevels = new EmperorLevelNames();
}

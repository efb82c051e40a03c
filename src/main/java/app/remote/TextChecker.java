/*
 * Reports whether the text contains the substring 56; null text throws.
 */
package app.remote;

public class TextChecker {
       public static  boolean containsFiftySix(String text) {
          return text.contains("56");
       }
}

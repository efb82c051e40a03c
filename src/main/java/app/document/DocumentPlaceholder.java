/*
 * A DocumentEntry whose fields are all null and whose getPreview always throws
 * NullPointerException.
 */
package app.document;

public class DocumentPlaceholder extends DocumentEntry {
    protected DocumentPlaceholder() {
        super(null, null, null, null);
    }

    public String getPreview() {
        throw new NullPointerException();
    }
}

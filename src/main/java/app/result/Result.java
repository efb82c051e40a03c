/*
 * Carries either a value or an exception; each constructor sets one field and leaves the other
 * null, and callers test which case they have through getError.
 */
package app.result;

/**
 * Entity for saving result (success/failure)
 */
public class Result<T> {

    private T value = null;
    private Exception error = null;

    public Result(Exception error) {
        this.error = error;
    }

    public Result(T value) {
        this.value = value;
    }

    public Exception getError() {
        return error;
    }

    public T getValue() {
        return value;
    }
}

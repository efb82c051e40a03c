package app.error;

/**
 * Exception that carries a message text
 */
public class MessageException extends Exception {
    public MessageException(String messageText) { super(messageText); }
}

package message;

/**
 * The kind of a message shown to the user; MessageUtils colours snackbars by it.
 */
public enum MessageType {
    SUCCESS,
    FAILURE
}

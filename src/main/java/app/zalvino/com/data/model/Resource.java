/*
 * Pairs a value with a status and an optional message, and the three factories fix which fields
 * each state sets, so callers can switch on status.
 */
package app.zalvino.com.data.model;

/**
 * A value on its way from the panel or the database to a screen, with its state: LOADING while
 * the request runs, then SUCCESS with the data or ERROR with a message.
 */
public class Resource<T> {

    public enum Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    public final Status status;
    public final T data;
    public final String message;

    public Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    /**
     * The message comes first here but last in the constructor, and data is kept on error; e.g.
     * error("timeout", null) gives ERROR, null data and message "timeout".
     */
    public static <T> Resource<T> error(String msg, T data) {
        return new Resource<>(Status.ERROR, data, msg);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null);
    }
}

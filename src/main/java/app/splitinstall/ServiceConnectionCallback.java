package app.splitinstall;

/**
 * Marks a callback of the split install service connection.
 */
public interface ServiceConnectionCallback {
}

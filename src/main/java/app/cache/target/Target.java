package app.cache.target;

/**
 * Something a loaded image can be displayed in.
 */
public interface Target {
}

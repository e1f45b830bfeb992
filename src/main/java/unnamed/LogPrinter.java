/*
 * Implementations receive each message's level, tag, text and Throwable together.
 */
package unnamed;

/**
 * Where AppLogger's messages go.
 */
public interface LogPrinter {
    void log(int level, String tag, String message, Throwable t);
}

/*
 * A RuntimeException that skips stack-trace capture unless AutoDispose's setting for outside-scope
 * exception traces is on. Returning this without calling super leaves the trace empty.
 */
package unnamed;

import com.uber.autodispose.AutoDisposePlugins;

/**
 * 只是一个简单的 RuntimeException，但是又不想每次都产生堆栈信息……
 *
 */
public class QuietRuntimeException extends RuntimeException {
  public QuietRuntimeException(String message) {
    super(message);
  }

  @Override
  public final synchronized Throwable fillInStackTrace() {
    if (AutoDisposePlugins.getFillInOutsideScopeExceptionStacktraces()) {
      return super.fillInStackTrace();
    }
    return this;
  }
}

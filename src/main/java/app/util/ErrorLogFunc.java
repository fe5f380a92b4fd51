/*
 * Logs a retry through RetryHelper with the stored tag and the given Throwable and Integer, then
 * returns that Integer unchanged.
 */
package app.util;

import rx.functions.Func2;

public final class ErrorLogFunc implements Func2 {
  public final String tag;

  public ErrorLogFunc(String str) {
    this.tag = str;
  }

  @Override
  public final Object call(Object obj, Object obj2) {
    String str = this.tag;
    Throwable th = (Throwable) obj;
    Integer num = (Integer) obj2;
    RetryHelper.logRetry(str, th, num);
    return num;
  }
}

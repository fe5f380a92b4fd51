package app.util;

import rx.l.h_2;

public final class ErrorLogFunc implements h_2 {
  public final String tag;

  public ErrorLogFunc(String str) {
    this.tag = str;
  }

  @Override
  public final Object a(Object obj, Object obj2) {
    String str = this.tag;
    Throwable th = (Throwable) obj;
    Integer num = (Integer) obj2;
    RetryHelper.logRetry(str, th, num);
    return num;
  }
}

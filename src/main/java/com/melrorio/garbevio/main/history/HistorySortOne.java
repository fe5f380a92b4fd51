package com.melrorio.garbevio.main.history;

import java.util.Collections;
import java.util.List;

import rx.l.g_2;

/**
 * Sorts the given list in place by natural order and returns that same list. Elements must be
 * Comparable.
 */
public final class HistorySortOne implements g_2 {
  public static final HistorySortOne INSTANCE = new HistorySortOne();

  private HistorySortOne() {
  }

  @Override
  public final Object call(Object o) {
    List points = (List) o;
    Collections.sort(points);
    return points;
  }
}

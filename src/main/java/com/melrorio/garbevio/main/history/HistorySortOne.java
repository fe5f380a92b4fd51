/*
 * Sorts a list in place by its elements' natural order and returns the same list; elements must be
 * mutually Comparable.
 */
package com.melrorio.garbevio.main.history;

import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

public final class HistorySortOne implements Func1<List, List> {
  public static final HistorySortOne INSTANCE = new HistorySortOne();

  private HistorySortOne() {
  }

  @Override
  public final List call(List o) {
    List points = (List) o;
    Collections.sort(points);
    return points;
  }
}

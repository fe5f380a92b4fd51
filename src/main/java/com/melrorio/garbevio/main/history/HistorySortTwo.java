/*
 * Same in-place natural-order sort as HistorySortOne, used on the monthly history list; elements
 * that are not Comparable throw ClassCastException.
 */
package com.melrorio.garbevio.main.history;

import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

public final class HistorySortTwo implements Func1<List, List> {
  public static final HistorySortTwo INSTANCE = new HistorySortTwo();

  private HistorySortTwo() {
  }

  @Override
  public final List call(List o) {
    List points = (List) o;
    Collections.sort(points);
    return points;
  }
}

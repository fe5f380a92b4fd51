package com.melrorio.garbevio.main.history;

import com.melrorio.garbevio.model.RouteSummary;

import java.util.Date;

import rx.c_2;

public interface HistoryDataProvider {
  c_2<RouteSummary> getRidesBetween(long carId, Date startDate, Date endDate);

  /**
   * Takes month before year, unlike the repository calls it wraps.
   */
  c_2<RouteSummary> getRidesPage(long carId, int month, int year);
}

/*
 * Source of history pages for a car, either between two dates or for one month and year.
 */
package com.melrorio.garbevio.main.history;

import com.melrorio.garbevio.model.RouteSummary;

import java.util.Date;

import rx.Observable;

public interface HistoryDataProvider {
  Observable<RouteSummary> getRidesBetween(long carId, Date startDate, Date endDate);

  Observable<RouteSummary> getRidesPage(long carId, int month, int year);
}

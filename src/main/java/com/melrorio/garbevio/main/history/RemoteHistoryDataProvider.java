/*
 * Builds history pages from CarRepository data by turning drives and refuelings into TimelineEntry
 * objects, sorting them and wrapping them in RouteSummary. getRidesPage loads a month's drives and
 * refuelings, merges them, totals distance and ride count, and applies the schedulers from
 * ErrorHandlers. getRidesBetween converts only refuelings in a date range.
 */
package com.melrorio.garbevio.main.history;

import com.melrorio.garbevio.error.ErrorHandlers;
import com.melrorio.garbevio.model.Refueling;
import com.melrorio.garbevio.model.RouteSummary;
import com.melrorio.garbevio.model.TimelineEntry;
import com.melrorio.garbevio.j.g.ride.Ride;
import com.melrorio.garbevio.data.repository.CarRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rx.Observable;

public class RemoteHistoryDataProvider implements HistoryDataProvider {
  private final CarRepository service;

  public RemoteHistoryDataProvider(CarRepository service) {
    this.service = service;
  }

  @Override
  public Observable<RouteSummary> getRidesBetween(long carId, Date from, Date to) {
    Observable<List<Refueling>> before = service.getReservationsBetween(carId, from, to);
    // Both sources are the same refuelings stream and only the second argument is read, so the
    // result holds refuelings only.
    return Observable.combineLatest(before, before,
        (drives, refuelings) -> {
          List destinations = new ArrayList();

          for (Refueling refueling : refuelings) {
            destinations.add(new TimelineEntry(refueling));
          }

          return destinations;
        })
        .map(HistorySortOne.INSTANCE)
        .map(RouteSummary::new);
  }

  @Override
  public Observable<RouteSummary> getRidesPage(long carId, int month,
      int year) {
    // combineLatestDelayError emits only after both lists have arrived, and holds an error back
    // until the other source ends; if both fail, the errors arrive as one CompositeException,
    // which HistoryViewModel unpacks.
    return Observable.combineLatestDelayError(Arrays.asList(
        service
            .getDrivesForMonth(carId, year, month)
            .observeOn(rx.schedulers.Schedulers.io(), true)
            .map(drives -> {
              List routes = new ArrayList();

              for (Ride ride : drives) {
                routes.add(new TimelineEntry(ride));
              }

              return routes;
            }),
        service
            .getReservationsByMonth(carId, year, month)
            .observeOn(rx.schedulers.Schedulers.io(), true)
            .map(refuelings -> {
              List destinations = new ArrayList();

              for (Refueling refueling : refuelings) {
                destinations.add(new TimelineEntry(refueling));
              }

              return destinations;
            })
    ), data -> {
      List drives1 = (List) data[0];
      List refuelings1 = (List) data[1];

      // Drives come first and refuelings after; the sort below decides the final order.
      List allEntries = new ArrayList(drives1.size()
          + refuelings1.size());

      allEntries.addAll(drives1);
      allEntries.addAll(refuelings1);

      return allEntries;
    })
        .map(HistorySortTwo.INSTANCE)
        .map(points -> {
          float drivenDist = 0.0f;
          int rideCount = 0;

          for (Object entry : points) {
            TimelineEntry point = (TimelineEntry) entry;
            if (point.hasSecondary()) {
              // Example: rides of 12.5 km, null and 3.0 km give drivenDist 15.5 and rideCount 3,
              // since a null distance is skipped but the ride is still counted.
              if (point.getSecondary().getDistanceKm() != null) {
                drivenDist += point.getSecondary().getDistanceKm();
              }

              rideCount++;
            }
          }

          return new RouteSummary(points, drivenDist, rideCount);
        })
        .compose(ErrorHandlers.applyIoMainSchedulers());
  }
}

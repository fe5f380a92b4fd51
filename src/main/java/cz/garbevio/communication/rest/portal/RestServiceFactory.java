/*
 * Serves as the app-wide implementation of IPortalService. The first getInstance call builds a
 * Retrofit proxy for the interface through the inherited createService, passing the
 * XMCommServiceImpl, and stores it statically. Every overridden method then forwards its arguments
 * to that proxy and applies ErrorMapper.mapNetworkErrors() to the returned Observable, so all
 * portal calls share one error mapping and nothing is sent until a caller subscribes. Only two
 * methods add logic before forwarding: the filtered getCarProperties falls back to the unfiltered
 * overload on a null array, and getCarLocation turns a null autoUpdate into false.
 */
package cz.garbevio.communication.rest.portal;

import cz.garbevio.communication.model.rest.XMCarSubscriptionResponse;
import cz.garbevio.communication.model.rest.XMRestAddressLines;
import cz.garbevio.communication.model.rest.XMRestCarCapability;
import cz.garbevio.communication.model.rest.XMRestCarDetail;
import cz.garbevio.communication.model.rest.XMRestCarItem;
import cz.garbevio.communication.model.rest.XMRestCarProperties;
import cz.garbevio.communication.model.rest.XMRestCodeListProperty;
import cz.garbevio.communication.model.rest.XMRestDataResponse;
import cz.garbevio.communication.model.rest.XMRestDriveDetail;
import cz.garbevio.communication.model.rest.XMRestDriveListItems;
import cz.garbevio.communication.model.rest.XMRestDriverInfo;
import cz.garbevio.communication.model.rest.XMRestFuelInfo;
import cz.garbevio.communication.model.rest.XMRestLocation;
import cz.garbevio.communication.model.rest.XMRestPukData;
import cz.garbevio.communication.model.rest.XMRestRefuelingDetail;
import cz.garbevio.communication.model.rest.XMRestRefuelingItem;
import cz.garbevio.communication.model.rest.XMRestReservation;
import cz.garbevio.communication.model.rest.XMRestResponse;
import cz.garbevio.communication.model.rest.XMRestUserProfile;
import cz.garbevio.communication.model.rest.args.XMAuthMobileArgs;
import cz.garbevio.communication.model.rest.args.XMCarSubscribeArgs;
import cz.garbevio.communication.model.rest.args.XMCarUnsubscribeArgs;
import cz.garbevio.communication.model.rest.args.XMCarUpdateArgs;
import cz.garbevio.communication.model.rest.args.XMCommandArgs;
import cz.garbevio.communication.model.rest.args.XMRefuelingUpdateArgs;
import cz.garbevio.communication.model.rest.args.XMRideDetailUpdateArgs;

import app.car.CarStatus;
import app.car.XMCommServiceImpl;
import app.net.client.ServiceFactory;
import app.util.ErrorMapper;

import java.util.List;

import timber.log.Timber;

import okhttp3.RequestBody;

import retrofit2.http.Body;

import rx.Observable;

/**
 * Factory for Rest Services request
 */
public class RestServiceFactory extends ServiceFactory implements IPortalService {

    /**
     * Volatile makes the double-checked locking in getInstance publish only a fully constructed
     * instance to other threads.
     */
    private static volatile RestServiceFactory instance;
    /**
     * Static and written only by the constructor, which the singleton runs once; every forwarding
     * method reads it.
     */
    private static IPortalService service;

    /**
     * The XMCommServiceImpl is handed to createService and the CarStatus to the ServiceFactory
     * constructor; what each does there is decided by ServiceFactory.
     */
    private RestServiceFactory(XMCommServiceImpl commService, CarStatus carStatus) {
        super(carStatus);
        // Timber.tag sets a one-shot tag, so "RestService" labels only the next log call, the
        // start message below.
        Timber.tag("RestService");
        Timber.d("Service Started.");

        service = createService(IPortalService.class, commService);
    }


    /**
     * Singleton for Rest services
     *
     * @return instance of RestServiceFactory
     */
    public static RestServiceFactory getInstance(final XMCommServiceImpl commService, final CarStatus carStatus) {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from building two clients. Arguments of any later
        // call are ignored.
        if (instance == null) {
            synchronized (RestServiceFactory.class) {
                if (instance == null) {
                    instance = new RestServiceFactory(commService, carStatus);
                }
            }
        }
        return instance;
    }


    @Override
    public Observable<XMRestResponse> postLogout() {
        // As in every method below, the proxy's Observable is only passed through the shared error
        // mapping; no retry, caching or scheduling is added here.
        return service.postLogout()
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<List<XMRestCarItem>> getCars(final String api, final boolean withKey) {
        // The primitive boolean is always sent as the withTempKey query value, so false is sent
        // explicitly rather than omitted.
        return service.getCars(api, withKey)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestCarDetail> getCarProfile(final Long carId) {
        return service.getCarProfile(carId)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestCarProperties> getCarProperties(final Long carId) {
        return service.getCarProperties(carId)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestCarProperties> getCarProperties(final Long carId, final String[] requestedProperties) {
        // A null filter is routed to the one-argument overload, which requests the same path
        // without requestedProperties; an empty array is not null and takes the filtered branch,
        // where Retrofit adds no query pairs for it.
        if (requestedProperties == null) {
            return getCarProperties(carId);
        } else {
            return service.getCarProperties(carId, requestedProperties)
                    .compose(ErrorMapper.mapNetworkErrors());
        }
    }

    @Override
    public Observable<XMRestResponse> putCarDetail(final Long carId,
                                                                final XMCarUpdateArgs args) {
        return service.putCarDetail(carId, args)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestDriveListItems> getDriveList(final Long carId, final Long dateFrom,
                                                  final Long dateTo) {
        // Null date bounds are passed through as they are; Retrofit then leaves that query pair
        // out of the URL.
        return service.getDriveList(carId, dateFrom, dateTo)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestDriveDetail> getLastDrive(final Long carId) {
        return service.getLastDrive(carId)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestDriveDetail> getDriveDetail(final Long driveId) {
        return service.getDriveDetail(driveId)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestResponse> updateDriveDetail(final Long driveId,
                                                                     final XMRideDetailUpdateArgs args) {
        return service.updateDriveDetail(driveId, args)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<List<XMRestDriverInfo>> getDriveDrivers(final Long driveId) {
        return service.getDriveDrivers(driveId)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<List<XMRestRefuelingItem>> getFuelList(final Long carId, final Long dateFrom,
                                                      final Long dateTo) {
        // Same null handling of the date bounds as getDriveList.
        return service.getFuelList(carId, dateFrom, dateTo)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestRefuelingDetail> getLastFuel(final Long carId) {
        return service.getLastFuel(carId)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestRefuelingDetail> getFuelDetail(final Long refuellingId) {
        return service.getFuelDetail(refuellingId)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestResponse> updateFuelDetail(final Long refuellingId,
                                                                    final XMRefuelingUpdateArgs args) {
        return service.updateFuelDetail(refuellingId, args)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<List<XMRestFuelInfo>> getCarFuelInfo(final Long carId) {
        return service.getCarFuelInfo(carId)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<List<XMRestReservation>> getReservations() {
        return service.getReservations()
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestResponse> updateReservation(final Long id, final int state) {
        // state is a primitive int and is always sent as the state query value.
        return service.updateReservation(id, state)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<Void> postCommand(@Body final XMCommandArgs args) {
        // Callers receive an Observable<Void>, so no model arrives; success shows as completion.
        return service.postCommand(args)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestLocation> getCarLocation(final Long carId, final Boolean autoUpdate) {
        // A null autoUpdate becomes false, so the query pair is always sent; e.g.
        // getCarLocation(7L, null) requests cars/7/location?autoUpdate=false.
        final Boolean autoupdate = autoUpdate == null ? Boolean.FALSE : autoUpdate;
        return service.getCarLocation(carId, autoupdate)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestCarCapability> getCarCapabilities(final Long carId) {
        return service.getCarCapabilities(carId)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestResponse> postAuthMobile(
            final XMAuthMobileArgs args) {
        return service.postAuthMobile(args)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestUserProfile> getUserProfileCurrent() {
        return service.getUserProfileCurrent()
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestUserProfile> getUserProfile(final String userID) {
        // userID is a String here while the avatar calls take a Long; it is placed in the path as
        // given.
        return service.getUserProfile(userID)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<String> getUserAvatar(final Long userID, final Boolean maxSize) {
        // maxSize is not defaulted the way autoUpdate is; a null is left out of the query.
        return service.getUserAvatar(userID, maxSize)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestResponse> postUserAvatar(final Long userID, final String base64Content) {
        // The Base64 text is forwarded unchanged as the request body.
        return service.postUserAvatar(userID, base64Content)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestDataResponse<XMRestPukData>> postGeneratePukSms() {
        // Returns the XMRestDataResponse envelope as received; its data part is not unwrapped
        // here.
        return service.postGeneratePukSms()
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<List<XMRestCodeListProperty>> getCodeList(final String name) {
        return service.getCodeList(name)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<List<String>> getCodeLists() {
        return service.getCodeLists()
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestResponse> putAuthNotifications(final RequestBody registrationToken) {
        // The RequestBody is built by the caller and forwarded untouched.
        return service.putAuthNotifications(registrationToken)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestResponse> deleteAuthNotifications() {
        return service.deleteAuthNotifications()
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMCarSubscriptionResponse> putCarSubscription(final Long carId,
                                                             final XMCarSubscribeArgs args) {
        return service.putCarSubscription(carId, args)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestResponse> deleteCarSubscription(final Long carId,
                                                     final XMCarUnsubscribeArgs args) {
        // Goes through the @HTTP DELETE declaration, which allows the unsubscribe arguments as a
        // body.
        return service.deleteCarSubscription(carId, args)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestAddressLines> getAddress(final double latitude, final double longitude) {
        // Coordinates are forwarded without any range check.
        return service.getAddress(latitude, longitude)
                .compose(ErrorMapper.mapNetworkErrors());
    }
}

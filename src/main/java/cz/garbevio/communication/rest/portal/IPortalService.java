/*
 * Declares the Retrofit contract for the portal API: cars and their properties, drives,
 * refuelings, reservations, remote commands, location, user profiles and avatars, code lists, push
 * registration, car subscriptions, PUK SMS and address lookup. Each method maps to one HTTP call
 * whose path and query values come from the annotated parameters. Each returns an RxJava 1
 * Observable that performs the request when subscribed. RestServiceFactory implements this same
 * interface and forwards each call to a proxy built from it, so a signature change must be made in
 * both places.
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

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * REST Service interface.
 */
public interface IPortalService {
    /**
     * The fixed headers declare a JSON request and ask for an HTML reply; no body parameter is
     * declared, and the reply is read into a plain XMRestResponse.
     */
    @POST("auth/logout")
    @Headers({
            "Content-Type: application/json",
            "Accept: text/html",
    })
    Observable<XMRestResponse> postLogout();

    /**
     * List of cars that the user has access to.
     *
     * @param api      App identifier
     * @param withSsid If it is {@code true} the temporary key is requested as well.
     * @return Returns a list of all associated vehicles.
     */
    @GET("cars")
    Observable<List<XMRestCarItem>> getCars(
            @Query("idApp") String api,
            @Query("withTempKey") boolean withSsid);

    /**
     * Gets detail of selected car
     *
     * @param carId Car identifier
     * @return Return Object {@link XMRestCarDetail } with informations about car (model is same for
     * all REST response)
     */
    @GET("cars/{idCar}/profile")
    Observable<XMRestCarDetail> getCarProfile(
            @Path("idCar") Long carId);

    /**
     * This overload sends no property filter; RestServiceFactory falls back to it when the filter
     * array is null.
     */
    @GET("cars/{idCar}")
    Observable<XMRestCarProperties> getCarProperties(
            @Path("idCar") Long carId);

    /**
     * Retrofit expands the array into one query pair per element, e.g. {"a","b"} becomes
     * ?requestedProperties=a&requestedProperties=b.
     */
    @GET("cars/{idCar}")
    Observable<XMRestCarProperties> getCarProperties(
            @Path("idCar") Long carId,
            @Query("requestedProperties") String[] requestedProperties);

    /**
     * Writes car changes to the same path that the two getCarProperties overloads read from.
     */
    @PUT("cars/{idCar}")
    Observable<XMRestResponse> putCarDetail(
            @Path("idCar") Long carId,
            @Body XMCarUpdateArgs args);

    /**
     * Gets drives of car based on time interval parameters.
     *
     * @param carId    Car identifier
     * @param dateFrom Start time.
     * @param dateTo   End time.
     * @return Returns a list of selected vehicle drives.
     */
    @GET("drives/car/{idCar}")
    Observable<XMRestDriveListItems> getDriveList(
            @Path("idCar") Long carId,
            @Query("dateFrom") Long dateFrom,
            @Query("dateTo") Long dateTo);

    /**
     * Returns a single XMRestDriveDetail, the same model as getDriveDetail, rather than a list.
     */
    @GET("drives/car/{idCar}/last")
    Observable<XMRestDriveDetail> getLastDrive(
            @Path("idCar") Long carId);

    @GET("drives/{idDrive}")
    Observable<XMRestDriveDetail> getDriveDetail(
            @Path("idDrive") Long driveId);

    /**
     * Shares its path with getDriveDetail; the PUT sends XMRideDetailUpdateArgs as the body and
     * returns only a generic XMRestResponse.
     */
    @PUT("drives/{idDrive}")
    Observable<XMRestResponse> updateDriveDetail(
            @Path("idDrive") Long driveId,
            @Body XMRideDetailUpdateArgs args);

    @GET("drives/{idDrive}/driver")
    Observable<List<XMRestDriverInfo>> getDriveDrivers(
            @Path("idDrive") Long driveId);

    /**
     * Same date-range shape as getDriveList; Retrofit leaves out a query pair whose Long value is
     * null, so a null bound is not sent.
     */
    @GET("fuels/car/{idCar}")
    Observable<List<XMRestRefuelingItem>> getFuelList(
            @Path("idCar") Long carId,
            @Query("dateFrom") Long dateFrom,
            @Query("dateTo") Long dateTo);

    @GET("fuels/car/{idCar}/last")
    Observable<XMRestRefuelingDetail> getLastFuel(
            @Path("idCar") Long carId);

    @GET("fuels/{idRefueling}")
    Observable<XMRestRefuelingDetail> getFuelDetail(
            @Path("idRefueling") Long refuellingId);

    /**
     * Uses the same path as getFuelDetail, with XMRefuelingUpdateArgs as the PUT body.
     */
    @PUT("fuels/{idRefueling}")
    Observable<XMRestResponse> updateFuelDetail(
            @Path("idRefueling") Long refuellingId,
            @Body XMRefuelingUpdateArgs args);

    @GET("cars/{idCar}/fuelInfo")
    Observable<List<XMRestFuelInfo>> getCarFuelInfo(
            @Path("idCar") Long carId);

    @GET("reservations")
    Observable<List<XMRestReservation>> getReservations();

    /**
     * Approve or reject reservation.
     *
     * @param id    Reservation identifier
     * @param state the state of the reservation
     */
    @PUT("reservations/{idReservation}/state")
    Observable<XMRestResponse> updateReservation(
            @Path("idReservation") Long id,
            @Query("state") int state);

    /**
     * Observable<Void> means no reply model is parsed; subscribers learn only success or the
     * error.
     */
    @POST("command")
    Observable<Void> postCommand(@Body XMCommandArgs args);

    /**
     * autoUpdate is a boxed Boolean, so a null would drop the query pair; RestServiceFactory
     * replaces null with false before calling this.
     */
    @GET("cars/{idCar}/location")
    Observable<XMRestLocation> getCarLocation(
            @Path("idCar") Long carId,
            @Query("autoUpdate") Boolean autoupdate);

    @GET("cars/{idCar}/capability")
    Observable<XMRestCarCapability> getCarCapabilities(
            @Path("idCar") Long carId);

    @POST("auth/mobile")
    Observable<XMRestResponse> postAuthMobile(
            @Body XMAuthMobileArgs args);

    @GET("users/current")
    Observable<XMRestUserProfile> getUserProfileCurrent();

    @GET("users/{idUser}")
    Observable<XMRestUserProfile> getUserProfile(
            @Path("idUser") String userID);

    /**
     * The reply body is read as a String; maxSize is nullable and is left out of the query when
     * null.
     */
    @GET("users/{idUser}/avatar")
    Observable<String> getUserAvatar(
            @Path("idUser") Long userID,
            @Query("maxSize") Boolean maxSize
    );

    /**
     * The avatar travels as the request body string, converted by whichever converter the Retrofit
     * instance was built with.
     */
    @POST("users/{idUser}/avatar")
    Observable<XMRestResponse> postUserAvatar(
            @Path("idUser") Long userID,
            @Body String base64Content);

    @GET("codelist/{name}")
    Observable<List<XMRestCodeListProperty>> getCodeList(
            @Path("name") final String name);

    @GET("codelist")
    Observable<List<String>> getCodeLists();

    /**
     * Takes a ready-made okhttp3 RequestBody, which Retrofit sends as is without a converter, so
     * the caller chooses media type and content.
     */
    @PUT("auth/notifications")
    Observable<XMRestResponse> putAuthNotifications(
            @Body RequestBody registrationToken);

    /**
     * Takes no argument and uses the same path as putAuthNotifications.
     */
    @DELETE("auth/notifications")
    Observable<XMRestResponse> deleteAuthNotifications();

    /**
     * Subscribing returns the dedicated XMCarSubscriptionResponse, while unsubscribing through
     * deleteCarSubscription returns a generic XMRestResponse.
     */
    @PUT("cars/{idCar}/subscription")
    Observable<XMCarSubscriptionResponse> putCarSubscription(
            @Path("idCar") Long carId,
            @Body XMCarSubscribeArgs args
    );

    @HTTP(method = "DELETE", path = "cars/{idCar}/subscription", hasBody = true)
    Observable<XMRestResponse> deleteCarSubscription(
            @Path("idCar") Long carId,
            @Body XMCarUnsubscribeArgs args
    );

    /**
     * Takes no arguments; the result is wrapped in XMRestDataResponse like the calls of
     * ILoginService.
     */
    @POST("auth/puk")
    Observable<XMRestDataResponse<XMRestPukData>> postGeneratePukSms();

    /**
     * Both coordinates are primitives, so they are always sent, written in their string form, e.g.
     * latitude=50.08&longitude=14.42.
     */
    @GET("address")
    Observable<XMRestAddressLines> getAddress(
            @Query("latitude") double latitude,
            @Query("longitude") double longitude
    );
}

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

import okhttp3.a0;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.c_2;

/**
 * REST Service interface.
 */
public interface IPortalService {
    /**
     * Sends no body, and Content-Type and Accept are fixed on every logout request.
     */
    @POST("auth/logout")
    @Headers({
            "Content-Type: application/json",
            "Accept: text/html",
    })
    c_2<XMRestResponse> postLogout();

    /**
     * List of cars that the user has access to.
     *
     * @param api      App identifier
     * @param withSsid If it is {@code true} the temporary key is requested as well.
     * @return Returns a list of all associated vehicles.
     */
    @GET("cars")
    c_2<List<XMRestCarItem>> getCars(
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
    c_2<XMRestCarDetail> getCarProfile(
            @Path("idCar") Long carId);

    /**
     * Both overloads use the same cars/{idCar} path. This one never sends a requestedProperties
     * query.
     */
    @GET("cars/{idCar}")
    c_2<XMRestCarProperties> getCarProperties(
            @Path("idCar") Long carId);

    /**
     * Retrofit repeats requestedProperties once per array element, so an empty array adds no query
     * at all. RestServiceFactory routes a null array to the overload above.
     */
    @GET("cars/{idCar}")
    c_2<XMRestCarProperties> getCarProperties(
            @Path("idCar") Long carId,
            @Query("requestedProperties") String[] requestedProperties);

    @PUT("cars/{idCar}")
    c_2<XMRestResponse> putCarDetail(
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
    c_2<XMRestDriveListItems> getDriveList(
            @Path("idCar") Long carId,
            @Query("dateFrom") Long dateFrom,
            @Query("dateTo") Long dateTo);

    @GET("drives/car/{idCar}/last")
    c_2<XMRestDriveDetail> getLastDrive(
            @Path("idCar") Long carId);

    @GET("drives/{idDrive}")
    c_2<XMRestDriveDetail> getDriveDetail(
            @Path("idDrive") Long driveId);

    /**
     * The update calls reply with the generic XMRestResponse, not the changed record. Call
     * getDriveDetail again to read the stored values.
     */
    @PUT("drives/{idDrive}")
    c_2<XMRestResponse> updateDriveDetail(
            @Path("idDrive") Long driveId,
            @Body XMRideDetailUpdateArgs args);

    @GET("drives/{idDrive}/driver")
    c_2<List<XMRestDriverInfo>> getDriveDrivers(
            @Path("idDrive") Long driveId);

    /**
     * Uses the same dateFrom/dateTo query pair as getDriveList. Retrofit leaves out a null bound
     * instead of sending it.
     */
    @GET("fuels/car/{idCar}")
    c_2<List<XMRestRefuelingItem>> getFuelList(
            @Path("idCar") Long carId,
            @Query("dateFrom") Long dateFrom,
            @Query("dateTo") Long dateTo);

    @GET("fuels/car/{idCar}/last")
    c_2<XMRestRefuelingDetail> getLastFuel(
            @Path("idCar") Long carId);

    @GET("fuels/{idRefueling}")
    c_2<XMRestRefuelingDetail> getFuelDetail(
            @Path("idRefueling") Long refuellingId);

    @PUT("fuels/{idRefueling}")
    c_2<XMRestResponse> updateFuelDetail(
            @Path("idRefueling") Long refuellingId,
            @Body XMRefuelingUpdateArgs args);

    @GET("cars/{idCar}/fuelInfo")
    c_2<List<XMRestFuelInfo>> getCarFuelInfo(
            @Path("idCar") Long carId);

    @GET("reservations")
    c_2<List<XMRestReservation>> getReservations();

    /**
     * Approve or reject reservation.
     *
     * @param id    Reservation identifier
     * @param state the state of the reservation
     */
    @PUT("reservations/{idReservation}/state")
    c_2<XMRestResponse> updateReservation(
            @Path("idReservation") Long id,
            @Query("state") int state);

    /**
     * With Void, Retrofit discards any response body; only success or failure reaches the caller.
     */
    @POST("command")
    c_2<Void> postCommand(@Body XMCommandArgs args);

    /**
     * A null autoUpdate would drop this query. RestServiceFactory replaces null with false, so the
     * parameter is always sent.
     */
    @GET("cars/{idCar}/location")
    c_2<XMRestLocation> getCarLocation(
            @Path("idCar") Long carId,
            @Query("autoUpdate") Boolean autoupdate);

    @GET("cars/{idCar}/capability")
    c_2<XMRestCarCapability> getCarCapabilities(
            @Path("idCar") Long carId);

    @POST("auth/mobile")
    c_2<XMRestResponse> postAuthMobile(
            @Body XMAuthMobileArgs args);

    @GET("users/current")
    c_2<XMRestUserProfile> getUserProfileCurrent();

    /**
     * The user id is a String here but a Long in the avatar calls below.
     */
    @GET("users/{idUser}")
    c_2<XMRestUserProfile> getUserProfile(
            @Path("idUser") String userID);

    /**
     * maxSize is a Boolean object, so null leaves the query out entirely.
     */
    @GET("users/{idUser}/avatar")
    c_2<String> getUserAvatar(
            @Path("idUser") Long userID,
            @Query("maxSize") Boolean maxSize
    );

    /**
     * The avatar content goes out as the String request body, not as a path or query value.
     */
    @POST("users/{idUser}/avatar")
    c_2<XMRestResponse> postUserAvatar(
            @Path("idUser") Long userID,
            @Body String base64Content);

    @GET("codelist/{name}")
    c_2<List<XMRestCodeListProperty>> getCodeList(
            @Path("name") final String name);

    @GET("codelist")
    c_2<List<String>> getCodeLists();

    @PUT("auth/notifications")
    c_2<XMRestResponse> putAuthNotifications(
            @Body a0 registrationToken);

    @DELETE("auth/notifications")
    c_2<XMRestResponse> deleteAuthNotifications();

    /**
     * Subscribing returns its own XMCarSubscriptionResponse, while unsubscribing returns the
     * generic XMRestResponse.
     */
    @PUT("cars/{idCar}/subscription")
    c_2<XMCarSubscriptionResponse> putCarSubscription(
            @Path("idCar") Long carId,
            @Body XMCarSubscribeArgs args
    );

    @DELETE("cars/{idCar}/subscription")
    c_2<XMRestResponse> deleteCarSubscription(
            @Path("idCar") Long carId,
            @Body XMCarUnsubscribeArgs args
    );

    @POST("auth/puk")
    c_2<XMRestDataResponse<XMRestPukData>> postGeneratePukSms();

    /**
     * Both coordinates are primitive doubles, so both queries are always sent and neither can be
     * left out.
     */
    @GET("address")
    c_2<XMRestAddressLines> getAddress(
            @Query("latitude") double latitude,
            @Query("longitude") double longitude
    );
}

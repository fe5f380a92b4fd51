package app.util;

import timber.log.Timber;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;

import cz.garbevio.communication.model.IXMCarItem;
import cz.garbevio.communication.model.entities.XMCarName;

import telvanix.online.securedpreferencestore.SecuredPreferenceStore;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.UUID;

import javax.crypto.NoSuchPaddingException;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class AppPreferences {

	private final SharedPreferences securePrefs;
	private final SharedPreferences devicePrefs;
	private final Gson gson = new Gson();
	// cached result of hasActiveCar()
	private Boolean carActiveCache = null;
	private BehaviorSubject<XMCarName> activeCarSubject = BehaviorSubject.create();
	private int subscriberCount = 0;
	// cached id of the active car
	private Long activeCarId = null;
	private final Object lock = new Object();
	// favorite car ids, deserialized from json once and kept in memory
	private List<Long> favoriteCarIds = null;

	private static volatile AppPreferences instance;

	public AppPreferences(Context context, telvanix.online.securedpreferencestore.a_2 authInvalidatedCallback)
			throws IOException, CertificateException, NoSuchAlgorithmException, InvalidKeyException,
			UnrecoverableEntryException, InvalidAlgorithmParameterException, NoSuchPaddingException,
			KeyStoreException, NoSuchProviderException, SecuredPreferenceStore.MigrationFailedException {

		// Initialize the secured preference store
		SecuredPreferenceStore.i(context, authInvalidatedCallback);

		// Preferences backed by the secured preference store.
		securePrefs = new SecuredSharedPreferences(SecuredPreferenceStore.h());

		// Default android prefs hold the device GUID
		devicePrefs = PreferenceManager.getDefaultSharedPreferences(context);
		ensureDeviceGuid();
	}

	private void incrementSubscribers() {
		subscriberCount++;
	}

	private void decrementSubscribers() {
		subscriberCount--;
	}

	/**
	 * Publish the stored active car name to observers of observeActiveCar.
	 */
	private void publishActiveCar() {
		XMCarName carName = loadActiveCarName();
		if (carName != null) {
			activeCarSubject.onNext(carName);
		}
	}

	// Generates and stores a random device GUID when none is stored yet.
	private void ensureDeviceGuid() {
		if (!devicePrefs.contains("device_guid")) {
			devicePrefs.edit().putString("device_guid", UUID.randomUUID().toString()).apply();
		}
	}

	private XMCarName loadActiveCarName() {
		return XMCarName.deserialize(securePrefs.getString("activeCarName",
				null));
	}

	public static AppPreferences getInstance(Context context,
						telvanix.online.securedpreferencestore.a_2 defaultRecoveryStrategy)
			throws IOException, CertificateException, NoSuchAlgorithmException, InvalidKeyException,
			UnrecoverableEntryException, InvalidAlgorithmParameterException, NoSuchPaddingException,
			NoSuchProviderException, KeyStoreException, SecuredPreferenceStore.MigrationFailedException {

		// Using double check to ensure AppPreferences is created only once
		if (instance == null) {
			synchronized (AppPreferences.class) {
				if (instance == null) {
					instance = new AppPreferences(context, defaultRecoveryStrategy);
				}
			}
		}

		return instance;
	}

	/*
  * Last app version known to the server.
  */
	public String getLastAppVersionKnownToServer() {
		return securePrefs.getString("lastAppVersionKnownToServer", "");
	}

	public void saveLoggedInUser(String username) {
		SharedPreferences.Editor editor = securePrefs.edit();
		editor.putString("Username", username);
		editor.putBoolean("isUserLoggedIn", true);
		editor.apply();
	}

	/**
	 * Logout user and reset specific preferences.
	 */
	public void logout() {
		// Get an instance of the Shared Preferences
		SharedPreferences.Editor editor = securePrefs.edit();

		// Remove logged in username
		editor.remove("Username");
		// Remove login flag
		editor.remove("isUserLoggedIn");
		// Remove correct PIN flag
		editor.remove("hasPIN");
		//Remove last PIN insert time
		editor.remove("lastPinInsertTimestamp");

		editor.apply();

		clearActiveCar();
	}

	/**
	 * Returns a stream of the active car name. The stored name is published first
	 * when there are no subscribers or no value yet.
	 *
	 * @return stream of the active car name, emits when the active car changes
	 */
	public Observable<XMCarName> observeActiveCar() {
		if (subscriberCount <= 0 || activeCarSubject.getValue() == null) {
			publishActiveCar();
		}
		return activeCarSubject
				.distinctUntilChanged()
				.doOnSubscribe(this::incrementSubscribers)
				.doOnUnsubscribe(this::decrementSubscribers);
	}

	/**
	 * Removes all active car properties from preferences.
	 */
	public void clearActiveCar() {
		Long carId = getActiveCarId();
		SharedPreferences.Editor editor = securePrefs.edit();
		editor.remove("activeCarId");
		editor.remove("activeCarName");
		editor.remove("activeCarPublicId");
		editor.remove("activeCarPublicKey");
		editor.remove("activeCarTempKey1");
		editor.remove("activeCarTempKey2");
		editor.remove("carHeartbeatTimestamp" + carId);
		editor.remove("carRestPropertiesTimestamp" + carId);
		editor.remove("activeCarCurrency");
		editor.remove("activeCarBeaconUuid");

		editor.apply();
		favoriteCarIds = null;
		synchronized (lock) {
			carActiveCache = false;
			activeCarId = null;
		}
		// Notify observers
		activeCarSubject.onNext(null);
	}

	/**
	 * Clears both preference stores and stores a new device GUID.
	 */
	public void clearAll() {
		devicePrefs.edit().clear().apply();
		clearActiveCar();
		clearSecurePreferences();
		ensureDeviceGuid();
	}

	public void saveBytes(final String key, final byte[] bytes) {
		SharedPreferences.Editor editor = securePrefs.edit();
		editor.putString(key, Base64.encodeToString(bytes, Base64.NO_WRAP));
		editor.apply();
	}

	public void saveActiveCar(IXMCarItem car, String publicId, String publicKey, String tempKey1, String tempKey2,
			String currency, String beaconUuid) {
		XMCarName carName = XMCarName.fromCarItem(car);
		SharedPreferences.Editor editor = securePrefs.edit();
		editor.putLong("activeCarId", car.getId());
		editor.putString("activeCarName", carName.serialize());
		editor.putString("activeCarPublicId", publicId);
		editor.putString("activeCarPublicKey", publicKey);
		editor.putString("activeCarTempKey1", tempKey1);
		editor.putString("activeCarTempKey2", tempKey2);
		editor.putString("activeCarCurrency", currency);
		editor.putString("activeCarBeaconUuid", beaconUuid);
		editor.apply();

		synchronized (lock) {
			carActiveCache = true;
			activeCarId = car.getId();
		}

		activeCarSubject.onNext(carName);
	}

	/**
	 * Changes active car beacon uuid
	 */
	public void setActiveCarBeaconUuid(String beaconUuid) {
		SharedPreferences.Editor editor = securePrefs.edit();
		editor.putString("activeCarBeaconUuid", beaconUuid);
		editor.apply();
	}

	/**
	 * Changes active car currency
	 */
	public void setActiveCarCurrency(String currency) {
		SharedPreferences.Editor editor = securePrefs.edit();
		editor.putString("activeCarCurrency", currency);
		editor.apply();
	}

	/**
	 * Changes the stored active car name and notifies observers.
	 */
	public void setActiveCarName(XMCarName carName) {
		SharedPreferences.Editor editor = securePrefs.edit();
		editor.putString("activeCarName", carName.serialize());
		editor.apply();

		// Notify observers
		activeCarSubject.onNext(carName);
	}


	/**
	 *
	 * Sets car heartbeat timestamp in app preferences.
	 *
	 * @param timestamp Value to set
	 */
	public void saveCarHeartbeatTimestamp(long timestamp, long carId) {
		SharedPreferences.Editor editor = securePrefs.edit();
		editor.putLong("carHeartbeatTimestamp" + carId, timestamp);
		editor.apply();
	}

	public void saveCarRestPropertiesTimestamp(long timestamp, long carId) {

		long oldTimestamp = getCarRestPropertiesTimestamp(carId);

		if (oldTimestamp != timestamp) {
			SharedPreferences.Editor editor = securePrefs.edit();
			editor.putLong("carRestPropertiesTimestamp" + carId, timestamp);
			editor.apply();
		}
	}

	/**
	 * Stores the mobile device GUID of the current user.
	 *
	 * @param guid GUID associated with current android device
	 */
	public void setMobileDeviceGuid(String guid) {
		Timber.d("setCurrentUserMobileDeviceGuid called with %s", guid);
		String username = getUsername();
		if (TextUtils.isEmpty(username)) {
			Timber.e("Saving MobileDeviceGuid failed - username is empty.");
		} else if (TextUtils.isEmpty(guid)) {
			Timber.w("XCAR-5498: setCurrentUserMobileDeviceGuid attempted to store empty ID! Action was prevented.");
		} else {
			securePrefs.edit().putString("MOBILE_DEVICE_GUID_" + username, guid).apply();
		}
	}


	public void setDeviceAuthorized(String username, int isAuthorized) {
		securePrefs.edit().putInt("IS_DEVICE_AUTHORIZED".concat(username), isAuthorized).apply();
	}

	/**
	 * Marks or unmarks a car as favorite and stores the favorite list.
	 *
	 * @param carId           identifier of changed car
	 * @param markedFavorite  true if car was marked as favorite
	 */
	public void setFavoriteCar(long carId, boolean markedFavorite) {
		// load the favorite cars
		favoriteCarIds = getFavoriteCarIds();

		favoriteCarIds.remove(carId);
		if (markedFavorite) {
			favoriteCarIds.add(carId);
		}
		SharedPreferences.Editor editor = securePrefs.edit();
		editor.putString("favoriteCars", gson.toJson(favoriteCarIds));
		editor.apply();
	}

	
	/*
	* Last app version known to the server.
	*/
	public void setLastAppVersionKnownToServer(String versionName) {
		SharedPreferences.Editor editor = securePrefs.edit();
		editor.putString("lastAppVersionKnownToServer", versionName);
		editor.apply();
	}

	/**
	 * Stores the push notification id of this app instance.
	 *
	 * @param notificationId  Id of this app instance.
	 */
	public void setPushNotificationId(String notificationId) {
		SharedPreferences.Editor editor = securePrefs.edit();
		editor.putString("pushNotificationId", notificationId);
		editor.apply();
	}

	/**
	 * Sets the current user name stored in preferences.
	 *
	 * @param username  Username to store
	 */
	public void setUsername(String username) {
		SharedPreferences.Editor editor = securePrefs.edit();
		editor.putString("Username", username);
		editor.apply();
	}

	public void setSkippedPin(boolean skipped) {
		securePrefs.edit().putBoolean("skippedPIN", skipped).apply();
	}

	public boolean hasPin() {
		return securePrefs.getBoolean("hasPIN", false);
	}

	public void setHasPin(boolean hasPin){
		securePrefs.edit().putBoolean("hasPIN", hasPin).apply();
	}

	public void clearSecurePreferences(){
		securePrefs.edit().clear().apply();
	}

	public void clearDeviceAuthorized(){
		String username = getUsername();
		if (username != null) {
			securePrefs.edit().remove("IS_DEVICE_AUTHORIZED".concat(username)).apply();
		}
	}

	public void clearMobileDeviceGuid() {
		Timber.w("XCAR-5498: clearCurrentUserMobileDeviceGuid called! Might cause InvalidKeyException later!");
		String username = getUsername();
		if (username != null) {
			securePrefs.edit().remove("MOBILE_DEVICE_GUID_".concat(username)).apply();
		}
	}

	/**
	 * Get active car currency, null is a valid value
	 */
	public String getActiveCarCurrency() {
		return securePrefs.getString("activeCarCurrency", null);
	}

	/**
	 * @return The stored car id, or null when no active car is stored.
	 */
	public Long getActiveCarId() {
		synchronized (lock) {
			if (!hasActiveCar()) {
				activeCarId = null;
			} else if (activeCarId == null) {
				activeCarId = securePrefs.getLong("activeCarId", Long.MIN_VALUE);
			}
			return activeCarId;
		}
	}

	public String getActiveCarPublicId() {
		return securePrefs.getString("activeCarPublicId", null);
	}

	public String getActiveCarPublicKey() {
		return securePrefs.getString("activeCarPublicKey", null);
	}

	public String getActiveCarTempKey1() {
		return securePrefs.getString("activeCarTempKey1", null);
	}

	public String getActiveCarTempKey2() {
		return securePrefs.getString("activeCarTempKey2", null);
	}

	/**
	 *
	 * @param carId The car id to get timestamp for
	 * @return Car timestamp.
	 */
	public long getCarHeartbeatTimestamp(long carId) {
		return securePrefs.getLong("carHeartbeatTimestamp" + carId, 0);
	}

	public long getCarRestPropertiesTimestamp(long carId) {
		return securePrefs.getLong("carRestPropertiesTimestamp" + carId, 0);
	}

	/**
	 * Returns the stored mobile device GUID of the current user.
	 * Null is returned when no user name or no GUID is stored.
	 *
	 * @return MobileDeviceGuid
	 */
	public String getMobileDeviceGuid() {
		String username = getUsername();

		if (username == null) {
			// No user name stored.
			return null;
		}

		return securePrefs.getString("MOBILE_DEVICE_GUID_" + username, null);
	}

	public byte[] getBytes(final String key) {
		String value = securePrefs.getString(key, null);

		if (value != null) {
			return Base64.decode(value, Base64.DEFAULT);
		}

		return null;
	}

	/**
	 * Loads ids of cars marked as favorite.
	 */
	public List<Long> getFavoriteCarIds() {

		// load the list once
		if (favoriteCarIds == null) {
			String favoriteCars = securePrefs.getString("favoriteCars", "[]");
			favoriteCarIds = gson.fromJson(favoriteCars, new com.google.gson.reflect.TypeToken<List<Long>>(){}.getType());
		}
		return favoriteCarIds;
	}

	public String getDeviceGuid() {
		return devicePrefs.getString("device_guid", null);
	}

	/**
	 * Return the stored push notification id.
	 */
	public String getPushNotificationId() {
		return securePrefs.getString("pushNotificationId", null);
	}

	public String getUsername() {
		return securePrefs.getString("Username", null);
	}

	/**
	 * Check if an active car is stored.
	 */
	public boolean hasActiveCar() {
		synchronized (lock) {
			if (carActiveCache == null) {
				carActiveCache = securePrefs.contains("activeCarId");
			}
			return carActiveCache;
		}
	}

	/**
	 * Check if the logged in user's device is marked as authorized.
	 */
	public boolean isDeviceUnauthorized() {
		return isUserLoggedIn() && (securePrefs.getInt("IS_DEVICE_AUTHORIZED".concat(getUsername()), 1) == 0);
	}

	public boolean isUserLoggedIn() {
		return securePrefs.getBoolean("isUserLoggedIn", false);
	}

	/**
	 * Check if user skipped the PIN, false until the user skips it.
	 */
	public boolean isSkippedPin() {
		return securePrefs.getBoolean("skippedPIN", false);
	}
}

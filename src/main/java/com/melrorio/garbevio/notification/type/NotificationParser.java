/*
 * Turns the data map of an incoming push message, from either Firebase or Huawei messaging, into a
 * BaseNotification. Both parse overloads reject a null message and hand the map to one shared
 * routine. A "message" entry is read as JSON in two passes, first for its type and then as the
 * class that type maps to. Without one, a "location" or "properties" entry yields a
 * CarDataNotification, and any other map raises ParseNotificationError.
 */
package com.melrorio.garbevio.notification.type;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.melrorio.garbevio.common.exception.ParseNotificationError;

import cz.garbevio.communication.model.rest.XMRestCarPropertyItem;
import cz.garbevio.communication.model.rest.XMRestLocation;

import timber.log.Timber;

import java.util.List;
import java.util.Map;

/**
 * Helper class for parsing various type of notifications.
 */
public class NotificationParser {

    private static final String TAG_MESSAGE_CONTAINER = "message";
    private static final String TAG_CAR_LOCATION = "location";
    private static final String TAG_CAR_PROPERTIES = "properties";
    private static final String TAG_CAR_ID = "idCar";
    private static final String TAG_DATA_TIME = "dataTime";

    /**
     * Declares only the "type" field; Gson skips every other field, so this first pass accepts the
     * JSON of any notification type.
     */
    private class NotificationTypeParser {

        @SerializedName(value = "type")
        NotificationType type;
    }

    public static BaseNotification parse(RemoteMessage message) throws ParseNotificationError {
        if (message == null)
            throw new ParseNotificationError("Remote message is null");

        return parseDataInternal(message.getData());
    }

    private static BaseNotification parseDataInternal(Map<String, String> dataMap) throws ParseNotificationError {

        Gson gson = new GsonBuilder().create();

        if (dataMap == null)
            throw new ParseNotificationError("Remote message has no data.");

        // "message" is checked first, so a map that also carries car keys is still parsed as a
        // typed notification.
        if (dataMap.containsKey(TAG_MESSAGE_CONTAINER)) {
            //We have some message. Attempting to parse it to Notification
            Timber.d("Remote message: Will attempt to parse message " + dataMap + " (Gson gets " + dataMap.get(TAG_MESSAGE_CONTAINER) + ")");

            // Gson returns null for a null or empty string, which the check below turns into
            // ParseNotificationError. Malformed JSON throws Gson's unchecked syntax exception,
            // which this method does not catch.
            NotificationTypeParser parser = gson.fromJson(dataMap.get(TAG_MESSAGE_CONTAINER), NotificationTypeParser.class);
            if (parser == null || parser.type == null)
                throw new ParseNotificationError("Remote message: Cannot parse type. Data map:" + dataMap.toString());
            // Second pass over the same string, now into the class the type maps to, so all of
            // that class's serialized fields are filled.
            return gson.fromJson(dataMap.get(TAG_MESSAGE_CONTAINER), parser.type.getNotificationClass());
        } else if (dataMap.containsKey(TAG_CAR_LOCATION) || dataMap.containsKey(TAG_CAR_PROPERTIES)) {

            // Each car field is a separate JSON-encoded entry and becomes null when its key is
            // absent. For example, a map holding "idCar" = "42" and a "location" entry gives carId
            // 42 and a location, with null properties and data time.
            Long carId = dataMap.containsKey(TAG_CAR_ID) ? gson.fromJson(dataMap.get(TAG_CAR_ID), Long.class) : null;
            List<XMRestCarPropertyItem> properties = dataMap.containsKey(TAG_CAR_PROPERTIES) ? gson.fromJson(dataMap.get(TAG_CAR_PROPERTIES), new TypeToken<List<XMRestCarPropertyItem>>() {
            }.getType()) : null;
            XMRestLocation location = dataMap.containsKey(TAG_CAR_LOCATION) ? gson.fromJson(dataMap.get(TAG_CAR_LOCATION), XMRestLocation.class) : null;
            Long dataTime = dataMap.containsKey(TAG_DATA_TIME) ? gson.fromJson(dataMap.get(TAG_DATA_TIME), Long.class) : null;

            return new CarDataNotification(carId, properties, location, dataTime);

        }
        // Reached when no key matched; the whole map goes into the error text.
        throw new ParseNotificationError("Remote message has no known container. Data map: " + dataMap.toString());
    }

    public static BaseNotification parse(com.huawei.hms.push.RemoteMessage message) throws ParseNotificationError {
        if (message == null)
            throw new ParseNotificationError("Remote message is null");

        // Huawei messages expose the same string map through getDataOfMap, so both sources share
        // one parsing path.
        return parseDataInternal(message.getDataOfMap());
    }
}

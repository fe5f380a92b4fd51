package app.cache;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Upgrades the stored schema one step per version. Each block runs when the file is older than
 * that step, so a file at version 5 runs every block from "< 6" to "< 32", in order. newVersion is
 * never read. A block changed after release would not run again on files already past it.
 */
public class DatabaseMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // renameField keeps the stored values under the new name. Step 32 names this same field
        // again, so that step depends on this one running first.
        if (oldVersion < 3) {
            schema.d("XMDbUser")
                    .renameField("installId", "mobileDeviceGUID");
        }

        if (oldVersion < 4) {
            // Steps 7, 13 and 17 refer to XMDbAddressLines by name, so this step has to stay ahead
            // of them.
            RealmObjectSchema addressSchema = schema.c("XMDbAddressLines");
            addressSchema
                    .addField("line1", String.class)
                    .addField("line2", String.class)
                    .addField("line3", String.class);
            schema.d("XMDbLocation")
                    .c("addressLines", addressSchema);
        }

        if (oldVersion < 5) {
            schema.d("XMDbUser")
                    .addField("userGuid", String.class);
        }

        if (oldVersion < 6) {
            schema.d("XMDbDriveDetail")
                    .addField("startLatitude", Float.class)
                    .addField("startLongitude", Float.class);
        }

        if (oldVersion < 7) {
            RealmObjectSchema addressLines = schema.d("XMDbAddressLines");
            schema.d("XMDbDrive")
                    .c("startPlaceJson", addressLines)
                    .c("endPlaceJson", addressLines);
        }

        if (oldVersion < 8) {
            schema.d("XMDbFuelInfo")
                    .addField("lastFuelType", String.class)
                    .addField("lastFuelName", String.class);
        }

        if (oldVersion < 9) {
            schema.d("XMDbUser")
                    .addField("pinAttempts", Integer.class);
        }

        if (oldVersion < 10) {
            schema.d("XMDbCarBoxInfoItem")
                    .addField("macAddress", String.class);
        }

        if (oldVersion < 11) {
            schema.d("XMDbUserSettings")
                    .addField("isLockModeRemembered", Boolean.class)
                    .addField("isLockModeHard", Boolean.class);
        }

        if (oldVersion < 12) {
            schema.d("XMDbFuelInfo")
                    .addField("currency", String.class);
        }

        if (oldVersion < 13) {
            schema.d("XMDbRefueling")
                    .c("addressLines", schema.d("XMDbAddressLines"));
        }

        if (oldVersion < 14) {
            // Rows that existed before step 11 hold null in both lock-mode fields. This step sets
            // remembered to false and hard to true, and leaves existing values alone.
            schema.d("XMDbUserSettings").transform(obj -> {
                if (obj.g("isLockModeRemembered") == null) {
                    obj.n("isLockModeRemembered", false);
                }
                if (obj.g("isLockModeHard") == null) {
                    obj.n("isLockModeHard", true);
                }
            });
        }

        if (oldVersion < 15) {
            schema.d("XMDbDrive")
                    .addField("hiddenData", Integer.class);
            schema.d("XMDbRefueling")
                    .addField("checked", Boolean.class);
        }

        if (oldVersion < 16) {
            schema.d("XMDbCar")
                    .addField("currency", String.class);
        }

        if (oldVersion < 17) {
            schema.d("XMDbAddressLines")
                    .addField("lastCacheUpdate", Long.class);
        }

        // there is no step for version 18
        if (oldVersion < 19) {
            // addField with a boxed Boolean or Integer leaves existing rows null, so the transform
            // below gives them defaults. Sensitivity 50 is the same fallback that
            // KnockDetectionDelegate.startDetector uses.
            schema.d("XMDbUserSettings")
                    .addField("isKnockDetectionEnabled", Boolean.class)
                    .addField("knockDetectionSensitivity", Integer.class);
            schema.d("XMDbUserSettings")
                    .transform(obj -> {
                        if (obj.g("isKnockDetectionEnabled") == null) {
                            obj.n("isKnockDetectionEnabled", false);
                        }
                        if (obj.g("knockDetectionSensitivity") == null) {
                            obj.n("knockDetectionSensitivity", 50);
                        }
                    });
        }

        if (oldVersion < 20) {
            // Existing users get true here, so a PIN is required on allow-start unless they turn
            // it off.
            schema.d("XMDbUserSettings")
                    .addField("isRequiredPinOnAllowStart", Boolean.class);
            schema.d("XMDbUserSettings")
                    .transform(obj -> {
                        if (obj.g("isRequiredPinOnAllowStart") == null) {
                            obj.n("isRequiredPinOnAllowStart", true);
                        }
                    });
        }

        if (oldVersion < 21) {
            schema.d("XMDbCar")
                    .o("properties");
            schema.n("XMDbCarProperty");
            schema.c("XMDbCarProperty");
            // Each field is added to XMDbCarProperty before XMDbCar refers to it under
            // "properties".
            schema.d("XMDbCarProperty")
                    .addField("keyString", String.class);
            schema.d("XMDbCarProperty")
                    .addField("value", String.class);
            schema.d("XMDbCarProperty")
                    .addField("changedOn", Long.class);
            schema.d("XMDbCarProperty")
                    .addField("mlastCacheUpdate", Long.class);
            schema.d("XMDbCar")
                    .b("properties", schema.d("XMDbCarProperty"));
        }

        if (oldVersion < 22) {
            // The type changes through a temporary Float field. Each Integer value is copied into
            // it, so 45 becomes 45.0f and null becomes 0f. The rename has to come last, because it
            // only succeeds once no other field is called tankCapacity.
            schema.d("XMDbCar")
                    .addField("tankCapacity_temp", Float.class)
                    .transform(obj -> {
                        Integer oldVal = obj.i("tankCapacity");
                        float val = oldVal != null ? oldVal : 0;
                        obj.t("tankCapacity_temp", val);
                    })
                    .o("tankCapacity")
                    .renameField("tankCapacity_temp", "tankCapacity");
        }

        if (oldVersion < 23) {
            // rest of driver details
            RealmObjectSchema propertyContainer = schema.c("XMDbCodeListProperty");
            propertyContainer
                    .addField("value", String.class)
                    .addField("description", String.class)
                    .addField("lastCacheUpdate", Long.class);
            schema.c("XMDbCodeList")
                    .addField("key", String.class)
                    .b("properties", propertyContainer)
                    .addField("lastCacheUpdate", Long.class);

            RealmObjectSchema allowedDriverInfo = schema.c("XMDbDriverInfo");
            allowedDriverInfo
                    .addField("userId", String.class)
                    .addField("firstName", String.class)
                    .addField("lastName", String.class)
                    .addField("externalHash", String.class)
                    .addField("lastCacheUpdate", Long.class);

            schema.d("XMDbDrive")
                    .b("allowedDrivers", allowedDriverInfo);
            schema.d("XMDbDriveDetail")
                    .o("isPrivate")
                    .addField("userId", String.class)
                    .addField("userName", String.class)
                    .addField("rideType", String.class)
                    .addField("rideTypeName", String.class)
                    .addField("purpose", String.class)
                    .addField("canEdit", Boolean.class);
        }

        if (oldVersion < 24) {
            // new fuel level format
            schema.d("XMDbFuelInfo")
                    .addField("currentLevel", Float.class)
                    .transform(obj -> {
                        // The old level is a whole number stored as a Long. 42 becomes 42.0f, and
                        // a null becomes 0f.
                        Long val = obj.k("mCurrentLevel");
                        obj.t("currentLevel", val != null ? val.floatValue() : 0f);
                    })
                    .o("mCurrentLevel");
        }

        if (oldVersion < 25) {
            // pin setup can be skipped
            schema.d("XMDbUser")
                    .addField("pinSkipped", Boolean.class);
        }

        if (oldVersion < 26) {
            schema.d("XMDbUserSettings")
                    .addField("isForegroundServiceDisabled", Boolean.class);
            schema.d("XMDbUserSettings")
                    .transform(obj -> {
                        if (obj.g("isForegroundServiceDisabled") == null) {
                            obj.n("isForegroundServiceDisabled", false);
                        }
                    });
        }

        if (oldVersion < 27) {
            schema.d("XMDbCar")
                    .addField("beaconUuid", String.class);
            schema.d("XMDbUserSettings")
                    .addField("autolockOnDistance", Boolean.class)
                    .addField("autounlockWhenNearby", Boolean.class)
                    .addField("nearDistanceThreshold", Float.class)
                    .addField("farDistanceThreshold", Float.class);
            // Each transform fills exactly one field. Null values get autolock off, auto-unlock
            // off, near 3f and far 7.5f, so near stays below far.
            schema.d("XMDbUserSettings")
                    .transform(obj -> {
                        if (obj.g("autolockOnDistance") == null) {
                            obj.n("autolockOnDistance", false);
                        }
                    })
                    .transform(obj -> {
                        if (obj.g("autounlockWhenNearby") == null) {
                            obj.n("autounlockWhenNearby", false);
                        }
                    })
                    .transform(obj -> {
                        if (obj.g("nearDistanceThreshold") == null) {
                            obj.n("nearDistanceThreshold", 3f);
                        }
                    })
                    .transform(obj -> {
                        if (obj.g("farDistanceThreshold") == null) {
                            obj.n("farDistanceThreshold", 7.5f);
                        }
                    });
        }

        if (oldVersion < 28) {
            schema.d("XMDbUserSettings")
                    .addField("isForcedKeyguardEnabled", Boolean.class);
            schema.d("XMDbUserSettings")
                    .transform(obj -> {
                        if (obj.g("isForcedKeyguardEnabled") == null) {
                            obj.n("isForcedKeyguardEnabled", false);
                        }
                    });
        }

        if (oldVersion < 29) {
            schema.d("XMDbUserProfile")
                    .addField("hasReservation", Boolean.class);
            schema.d("XMDbUserProfile")
                    .transform(obj -> {
                        if (obj.g("hasReservation") == null) {
                            obj.n("hasReservation", false);
                        }
                    });
        }

        if (oldVersion < 30) {
            // new reservations
            schema.c("XMDbReservation")
                    .addField("reservationId", Long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("carId", Long.class)
                    .addField("carRegistrationNumber", String.class)
                    .addField("carName", String.class)
                    .addField("timeFrom", Long.class)
                    .addField("timeTo", Long.class)
                    .addField("lastCacheUpdate", Long.class);
        }

        if (oldVersion < 31) {
            // Add field for signaling invalid location
            schema.d("XMDbLocation")
                    .addField("validPosition", Boolean.class);
            schema.d("XMDbLocation")
                    .transform(obj -> {
                        // Locations stored before this step count as valid positions.
                        if (obj.g("validPosition") == null) {
                            obj.n("validPosition", true);
                        }
                    });
        }

        if (oldVersion < 32) {
            // mobileDeviceGUID was removed
            schema.d("XMDbUser")
                    .o("mobileDeviceGUID");
        }
    }

    /**
     * Every instance equals every other, so configurations built with separate DatabaseMigration
     * objects compare as the same. The constant hashCode keeps hashing consistent with that
     * equals.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseMigration;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}

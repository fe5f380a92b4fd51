/*
 * Upgrades a stored Realm schema, one step at a time, from the version a database was written with
 * to the current layout. migrate runs a chain of separate if blocks in ascending order, each
 * guarded by oldVersion being below its threshold, so an old file passes through every later step
 * in sequence. For example, a database at version 20 runs the blocks for 21 through 32, and
 * newVersion is never read. Later blocks depend on earlier ones: classes created or fields renamed
 * in one block are looked up by name in the next, and transforms fill defaults into nullable
 * fields added before them.
 */
package app.cache;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class DatabaseMigration implements RealmMigration {

    /**
     * The DynamicRealm addresses classes and fields by string name, so each string must name a
     * class or field that exists at that point in the chain, after all earlier blocks have run.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // The field is renamed rather than dropped, so existing values survive under the new name.
        // The block for 32 later removes this same field, so a file below 3 goes through both
        // steps.
        if (oldVersion < 3) {
            schema.get("XMDbUser")
                    .renameField("installId", "mobileDeviceGUID");
        }

        if (oldVersion < 4) {
            // Three nullable string lines. This class becomes the shared target type for the
            // address links added here and in the blocks for 7 and 13.
            RealmObjectSchema addressSchema = schema.create("XMDbAddressLines");
            addressSchema
                    .addField("line1", String.class)
                    .addField("line2", String.class)
                    .addField("line3", String.class);
            // Existing locations start with a null link, because a newly added object link has no
            // target.
            schema.get("XMDbLocation")
                    .addRealmObjectField("addressLines", addressSchema);
        }

        if (oldVersion < 5) {
            schema.get("XMDbUser")
                    .addField("userGuid", String.class);
        }

        if (oldVersion < 6) {
            schema.get("XMDbDriveDetail")
                    .addField("startLatitude", Float.class)
                    .addField("startLongitude", Float.class);
        }

        if (oldVersion < 7) {
            // The class is looked up by name instead of reusing addressSchema, because a file
            // already at version 4 to 6 skips the block that created that variable in this call.
            RealmObjectSchema addressLines = schema.get("XMDbAddressLines");
            schema.get("XMDbDrive")
                    .addRealmObjectField("startPlaceJson", addressLines)
                    .addRealmObjectField("endPlaceJson", addressLines);
        }

        if (oldVersion < 8) {
            schema.get("XMDbFuelInfo")
                    .addField("lastFuelType", String.class)
                    .addField("lastFuelName", String.class);
        }

        if (oldVersion < 9) {
            schema.get("XMDbUser")
                    .addField("pinAttempts", Integer.class);
        }

        if (oldVersion < 10) {
            schema.get("XMDbCarBoxInfoItem")
                    .addField("macAddress", String.class);
        }

        if (oldVersion < 11) {
            schema.get("XMDbUserSettings")
                    .addField("isLockModeRemembered", Boolean.class)
                    .addField("isLockModeHard", Boolean.class);
        }

        if (oldVersion < 12) {
            schema.get("XMDbFuelInfo")
                    .addField("currency", String.class);
        }

        if (oldVersion < 13) {
            // Refuelings link to the same address class as locations and drives.
            schema.get("XMDbRefueling")
                    .addRealmObjectField("addressLines", schema.get("XMDbAddressLines"));
        }

        if (oldVersion < 14) {
            // Fills the two lock mode fields added at 11. Rows still holding null get false for
            // remembered and true for hard, and non-null values are kept. For a file below 11 both
            // fields were just added empty in this same call, so every row gets these defaults.
            schema.get("XMDbUserSettings").transform(obj -> {
                if (obj.get("isLockModeRemembered") == null) {
                    obj.set("isLockModeRemembered", false);
                }
                if (obj.get("isLockModeHard") == null) {
                    obj.set("isLockModeHard", true);
                }
            });
        }

        if (oldVersion < 15) {
            schema.get("XMDbDrive")
                    .addField("hiddenData", Integer.class);
            schema.get("XMDbRefueling")
                    .addField("checked", Boolean.class);
        }

        if (oldVersion < 16) {
            schema.get("XMDbCar")
                    .addField("currency", String.class);
        }

        // Every address link (location, drive start and end place, refueling) shares this class,
        // so each of them gains the field.
        if (oldVersion < 17) {
            schema.get("XMDbAddressLines")
                    .addField("lastCacheUpdate", Long.class);
        }

        // there is no step for version 18
        if (oldVersion < 19) {
            // Boxed types give nullable columns, so existing rows start at null. The transform
            // that follows turns that into disabled, with sensitivity 50.
            schema.get("XMDbUserSettings")
                    .addField("isKnockDetectionEnabled", Boolean.class)
                    .addField("knockDetectionSensitivity", Integer.class);
            schema.get("XMDbUserSettings")
                    .transform(obj -> {
                        if (obj.get("isKnockDetectionEnabled") == null) {
                            obj.set("isKnockDetectionEnabled", false);
                        }
                        if (obj.get("knockDetectionSensitivity") == null) {
                            obj.set("knockDetectionSensitivity", 50);
                        }
                    });
        }

        if (oldVersion < 20) {
            schema.get("XMDbUserSettings")
                    .addField("isRequiredPinOnAllowStart", Boolean.class);
            schema.get("XMDbUserSettings")
                    .transform(obj -> {
                        if (obj.get("isRequiredPinOnAllowStart") == null) {
                            obj.set("isRequiredPinOnAllowStart", true);
                        }
                    });
        }

        if (oldVersion < 21) {
            // The old property list and class are dropped and rebuilt with the four fields below,
            // so every stored car property is discarded. The list field is removed first and
            // re-added last so that XMDbCar links to the recreated class.
            schema.get("XMDbCar")
                    .removeField("properties");
            schema.remove("XMDbCarProperty");
            schema.create("XMDbCarProperty");
            schema.get("XMDbCarProperty")
                    .addField("keyString", String.class);
            schema.get("XMDbCarProperty")
                    .addField("value", String.class);
            schema.get("XMDbCarProperty")
                    .addField("changedOn", Long.class);
            schema.get("XMDbCarProperty")
                    .addField("mlastCacheUpdate", Long.class);
            schema.get("XMDbCar")
                    .addRealmListField("properties", schema.get("XMDbCarProperty"));
        }

        if (oldVersion < 22) {
            // Changes tankCapacity from an integer to a Float while keeping its name. A temporary
            // column is added, filled from the old one, the old column is removed and the
            // temporary one is renamed. Example: 55 becomes 55.0f, and a null old value becomes
            // 0f.
            schema.get("XMDbCar")
                    .addField("tankCapacity_temp", Float.class)
                    .transform(obj -> {
                        Integer oldVal = obj.getInt("tankCapacity");
                        float val = oldVal != null ? oldVal : 0;
                        obj.setFloat("tankCapacity_temp", val);
                    })
                    .removeField("tankCapacity")
                    .renameField("tankCapacity_temp", "tankCapacity");
        }

        if (oldVersion < 23) {
            // rest of driver details
            RealmObjectSchema propertyContainer = schema.create("XMDbCodeListProperty");
            propertyContainer
                    .addField("value", String.class)
                    .addField("description", String.class)
                    .addField("lastCacheUpdate", Long.class);
            // The code list holds a list of XMDbCodeListProperty rows, so propertyContainer has to
            // be created first.
            schema.create("XMDbCodeList")
                    .addField("key", String.class)
                    .addRealmListField("properties", propertyContainer)
                    .addField("lastCacheUpdate", Long.class);

            RealmObjectSchema allowedDriverInfo = schema.create("XMDbDriverInfo");
            allowedDriverInfo
                    .addField("userId", String.class)
                    .addField("firstName", String.class)
                    .addField("lastName", String.class)
                    .addField("externalHash", String.class)
                    .addField("lastCacheUpdate", Long.class);

            // Existing drives get an empty list of allowed drivers.
            schema.get("XMDbDrive")
                    .addRealmListField("allowedDrivers", allowedDriverInfo);
            // isPrivate is dropped without copying its values into any new field, and the new
            // fields start at null on existing rows.
            schema.get("XMDbDriveDetail")
                    .removeField("isPrivate")
                    .addField("userId", String.class)
                    .addField("userName", String.class)
                    .addField("rideType", String.class)
                    .addField("rideTypeName", String.class)
                    .addField("purpose", String.class)
                    .addField("canEdit", Boolean.class);
        }

        // Uses the same copy pattern as 22, from the long mCurrentLevel to the float currentLevel.
        // A stored 64 becomes 64.0f and null becomes 0f. The new name differs, so no rename is
        // needed.
        if (oldVersion < 24) {
            // new fuel level format
            schema.get("XMDbFuelInfo")
                    .addField("currentLevel", Float.class)
                    .transform(obj -> {
                        Long val = obj.getLong("mCurrentLevel");
                        obj.setFloat("currentLevel", val != null ? val.floatValue() : 0f);
                    })
                    .removeField("mCurrentLevel");
        }

        if (oldVersion < 25) {
            // pin setup can be skipped
            schema.get("XMDbUser")
                    .addField("pinSkipped", Boolean.class);
        }

        if (oldVersion < 26) {
            schema.get("XMDbUserSettings")
                    .addField("isForegroundServiceDisabled", Boolean.class);
            schema.get("XMDbUserSettings")
                    .transform(obj -> {
                        if (obj.get("isForegroundServiceDisabled") == null) {
                            obj.set("isForegroundServiceDisabled", false);
                        }
                    });
        }

        if (oldVersion < 27) {
            schema.get("XMDbCar")
                    .addField("beaconUuid", String.class);
            schema.get("XMDbUserSettings")
                    .addField("autolockOnDistance", Boolean.class)
                    .addField("autounlockWhenNearby", Boolean.class)
                    .addField("nearDistanceThreshold", Float.class)
                    .addField("farDistanceThreshold", Float.class);
            // Four chained transforms each fill one field, only where it is null. Both flags
            // default to false, the near threshold to 3 and the far threshold to 7.5.
            schema.get("XMDbUserSettings")
                    .transform(obj -> {
                        if (obj.get("autolockOnDistance") == null) {
                            obj.set("autolockOnDistance", false);
                        }
                    })
                    .transform(obj -> {
                        if (obj.get("autounlockWhenNearby") == null) {
                            obj.set("autounlockWhenNearby", false);
                        }
                    })
                    .transform(obj -> {
                        if (obj.get("nearDistanceThreshold") == null) {
                            obj.set("nearDistanceThreshold", 3f);
                        }
                    })
                    .transform(obj -> {
                        if (obj.get("farDistanceThreshold") == null) {
                            obj.set("farDistanceThreshold", 7.5f);
                        }
                    });
        }

        if (oldVersion < 28) {
            schema.get("XMDbUserSettings")
                    .addField("isForcedKeyguardEnabled", Boolean.class);
            schema.get("XMDbUserSettings")
                    .transform(obj -> {
                        if (obj.get("isForcedKeyguardEnabled") == null) {
                            obj.set("isForcedKeyguardEnabled", false);
                        }
                    });
        }

        if (oldVersion < 29) {
            schema.get("XMDbUserProfile")
                    .addField("hasReservation", Boolean.class);
            schema.get("XMDbUserProfile")
                    .transform(obj -> {
                        if (obj.get("hasReservation") == null) {
                            obj.set("hasReservation", false);
                        }
                    });
        }

        // Creates the reservation class with reservationId as primary key, so each stored
        // reservation needs a distinct id. No existing data is moved into it.
        if (oldVersion < 30) {
            // new reservations
            schema.create("XMDbReservation")
                    .addField("reservationId", Long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("carId", Long.class)
                    .addField("carRegistrationNumber", String.class)
                    .addField("carName", String.class)
                    .addField("timeFrom", Long.class)
                    .addField("timeTo", Long.class)
                    .addField("lastCacheUpdate", Long.class);
        }

        // Existing locations are set to true, so rows stored before this field existed read as
        // valid rather than null.
        if (oldVersion < 31) {
            // Add field for signaling invalid location
            schema.get("XMDbLocation")
                    .addField("validPosition", Boolean.class);
            schema.get("XMDbLocation")
                    .transform(obj -> {
                        if (obj.get("validPosition") == null) {
                            obj.set("validPosition", true);
                        }
                    });
        }

        // Drops the field that the block for 3 created by renaming, together with its values.
        if (oldVersion < 32) {
            // mobileDeviceGUID was removed
            schema.get("XMDbUser")
                    .removeField("mobileDeviceGUID");
        }
    }

    /**
     * Every DatabaseMigration equals every other, so code that compares migrations with equals,
     * such as two Realm configurations each holding its own instance, treats them as the same.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseMigration;
    }

    /**
     * A constant hash keeps the equals/hashCode contract, since all instances are equal.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}

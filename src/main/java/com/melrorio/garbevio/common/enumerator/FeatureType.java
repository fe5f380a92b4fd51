/*
 * Maps integer feature codes to enum constants and back; decoding returns NONE for any code other
 * than 1, including 0 and negative values.
 */
package com.melrorio.garbevio.common.enumerator;

public enum FeatureType {

    NONE(0),
    KNOCK_DETECTION(1);

    private int value;

    FeatureType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FeatureType fromValue(int value) {
        switch (value) {
            case 1:
                return KNOCK_DETECTION;
            default:
                return NONE;
        }
    }
}

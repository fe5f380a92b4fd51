package com.huawei.hms.maps.model;

/** Stand-in for com.huawei.hms.maps.model.Dash (HMS Map Kit, not served here): a drawn stretch. */
public final class Dash extends PatternItem {
    public Dash(float length) {
        super(TYPE_DASH, Math.max(0f, length));
    }
}

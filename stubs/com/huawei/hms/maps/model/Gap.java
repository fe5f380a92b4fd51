package com.huawei.hms.maps.model;

/** Stand-in for com.huawei.hms.maps.model.Gap (HMS Map Kit, not served here): an empty stretch. */
public final class Gap extends PatternItem {
    public Gap(float length) {
        super(TYPE_GAP, Math.max(0f, length));
    }
}

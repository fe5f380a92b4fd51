package com.huawei.hms.maps.model;

/**
 * Stand-in for com.huawei.hms.maps.model.PatternItem (HMS Map Kit, not served here): one element
 * of a polyline's stroke pattern, a type and a length in pixels.
 */
public class PatternItem {
    static final int TYPE_DASH = 0;
    static final int TYPE_GAP = 2;

    final int type;
    final float length;

    PatternItem(int type, float length) {
        this.type = type;
        this.length = length;
    }

    @Override
    public String toString() {
        return (type == TYPE_DASH ? "Dash " : "Gap ") + length;
    }
}

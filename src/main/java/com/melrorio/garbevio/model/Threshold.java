/*
 * Immutable holder whose getLimit returns the first constructor argument.
 */
package com.melrorio.garbevio.model;

public class Threshold {
    private final Integer limit;

    public Threshold(Integer limit, Integer maxLimit, Float threshold) {
        this.limit = limit;
    }

    public Integer getLimit() {
        return this.limit;
    }
}

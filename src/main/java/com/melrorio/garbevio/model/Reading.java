/*
 * Immutable holder for a nullable Integer value, a date, a label and a boolean flag. The flag
 * comes from the constructor's isEmpty argument and is read back through isFlagged.
 */
package com.melrorio.garbevio.model;

import java.util.Date;

public class Reading {
    private final boolean flagged;
    private final Date date;
    private final String label;
    private final Integer value;
    public Reading(Integer value, Date day, String label, boolean isEmpty) {
        this.value = value;
        this.date = day;
        this.label = label;
        this.flagged = isEmpty;
    }

    public Date getDate() {
        return this.date;
    }

    public String getLabel() {
        return this.label;
    }

    public Integer getValue() {
        return this.value;
    }

    public boolean isFlagged() {
        return this.flagged;
    }
}

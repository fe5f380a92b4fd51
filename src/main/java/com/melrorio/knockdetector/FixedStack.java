package com.melrorio.knockdetector;

import java.util.ArrayList;

/**
 * List of the most recent items, oldest first. Adding to a full stack drops the oldest item, so
 * it never holds more than maxSize items.
 */
public class FixedStack<T> extends ArrayList<T> {

    private final int maxSize;

    public FixedStack(int maxSize) {
        super();
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(T item) {
        super.add(item);
        while (size() > maxSize) {
            remove(0);
        }
        return true;
    }
}

/*
 * Callback that MoreItem calls with itself when an enabled row is clicked.
 */
package com.melrorio.garbevio.main.more;

public interface MoreItemNavigator {
    void navigateToItem(MoreItem item);
}

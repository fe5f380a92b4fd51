/*
 * Callback interface with one method that receives an updated integer count.
 */
package com.melrorio.garbevio.realtime;

public interface CountListener {
    void onCountChanged(int count);
}

/*
 * Called with a clicked history row's adapter position, which may be -1.
 */
package com.melrorio.garbevio.main.history;

public interface ItemClickListener {
  void onItemClick(int position);
}

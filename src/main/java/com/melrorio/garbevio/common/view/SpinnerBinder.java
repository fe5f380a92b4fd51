/*
 * Forwards a Spinner's selection changes to a SelectionCallback as plain positions, replacing any
 * item-selected listener the spinner already had.
 */
package com.melrorio.garbevio.common.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public class SpinnerBinder {

  public SpinnerBinder(Spinner spinner, SelectionCallback callback) {
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> adapterView, View view, int position,
          long id) {
        callback.onIndexSelected(position);
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {
        // -1 stands for no selection, so callbacks must accept it alongside real positions.
        callback.onIndexSelected(-1);
      }
    });
  }

  public interface SelectionCallback {
    void onIndexSelected(int index);
  }
}

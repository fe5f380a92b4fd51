/*
 * Mutable string that notifies its observers through notifyChange when setText stores a different
 * value. setTextBinding pairs it with an EditText. Two constructors register a callback at
 * creation, so that source hears every later change.
 */
package com.melrorio.garbevio.binding;

import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;

@Deprecated
public class ObservableText extends BaseObservable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // The stored text must not be null, because equals is called on it.
        if (!this.text.equals(text)) {
            this.text = text;
            notifyChange();
        }
    }

    @Override
    public String toString() {
        return text;
    }

    public ObservableText(Observable.OnPropertyChangedCallback dataSource) {
        this(dataSource, "");
    }

    public ObservableText(Observable.OnPropertyChangedCallback dataSource, String text) {
        this.text = text;
        addOnPropertyChangedCallback(dataSource);
    }

    public ObservableText() {
        this("");
    }

    public ObservableText(String text) {
        this.text = text;
    }
}

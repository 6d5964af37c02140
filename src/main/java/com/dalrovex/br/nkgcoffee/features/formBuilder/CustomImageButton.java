package com.dalrovex.br.nkgcoffee.features.formBuilder;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Image button that carries a value for its form element, used for the date button of a date
 * row: the value is the chosen date in epoch milliseconds. Setting a value, by the picker or by
 * restoring a stored answer through {@link #setImageValue(String)}, hands it to the listener,
 * which writes it into the element.
 */
public class CustomImageButton extends AppCompatImageButton {

    /**
     * Receives each value the button takes.
     */
    public interface OnValueSetListener {
        void onValueSet(String result);
    }

    private OnValueSetListener listener;

    public CustomImageButton(Context context) {
        super(context);
    }

    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnValueSetListener listener) {
        this.listener = listener;
    }

    /**
     * Restores a stored value. It must be a whole number of milliseconds, e.g. "1577836800000";
     * anything else, null included, throws NumberFormatException and nothing is set.
     */
    public void setImageValue(String storedValue) throws NumberFormatException {
        long time = Long.parseLong(storedValue);
        if (listener != null) {
            listener.onValueSet(String.valueOf(time));
        }
    }
}

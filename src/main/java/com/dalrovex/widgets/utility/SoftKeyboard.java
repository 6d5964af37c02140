package com.dalrovex.widgets.utility;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard control for screen changes.
 */
public class SoftKeyboard {

    private SoftKeyboard() {
    }

    /**
     * Hides the keyboard of the view that has focus in the activity. Nothing happens without an
     * activity or a focused view.
     */
    public static void HideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
    }
}

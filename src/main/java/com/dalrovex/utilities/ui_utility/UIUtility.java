/*
 * Opens and closes the soft keyboard through the system InputMethodManager: hideKeyBoard closes it
 * for the window that holds a given view, while showKeyBoard needs no view and toggles it.
 */
package com.dalrovex.utilities.ui_utility;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers for screens.
 */
public class UIUtility {

    private UIUtility() {
    }

    /**
     * Hides the keyboard that the view's window shows.
     */
    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view has no window token to hand over, so the call is skipped rather than
        // failing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput hides an input window that is already shown, so calling this while
            // the keyboard is up can close it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}

package com.dalrovex.br.nkgcoffee.features.formBuilder.utils;

import android.widget.Spinner;

/**
 * This class is for listing all the common methods while working with a views and
 * other components in a framework
 */
public class ViewUtilities {


    /**
     * method to validate current index and total available items count of spinner
     * @param spinner
     * @param selectedPosition
     * */
    public static void spinnerSetSelection(Spinner spinner, int selectedPosition) {
        // Does nothing when the spinner or its adapter is null.
        if(spinner != null && spinner.getAdapter() != null) {
            // The position must be below the item count. With 3 items, position 2 is selected and
            // position 3 is silently ignored.
            if(selectedPosition < spinner.getAdapter().getCount()) {
                spinner.setSelection(selectedPosition, true);
            }
        }
    }
}

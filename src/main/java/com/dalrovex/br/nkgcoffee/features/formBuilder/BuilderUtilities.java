package com.dalrovex.br.nkgcoffee.features.formBuilder;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.dalrovex.br.nkgcoffee.R;

/**
 * Defaults the form builder falls back to when a form object leaves a property unset.
 */
public class BuilderUtilities {

    /**
     * A new full-width, wrap-height params object on every call, so callers may change it.
     */
    public static LinearLayout.LayoutParams getDefaultLayout() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rows left at orientation 0 lay out label, input and asterisk side by side.
     */
    public static int getDefaultOrientation() {
        return LinearLayout.HORIZONTAL;
    }

    public static int getDefaultGravity() {
        return Gravity.START | Gravity.CENTER_VERTICAL;
    }

    /**
     * Text of a label that has no title.
     */
    public static String getDefaultText() {
        return "";
    }

    /**
     * Bordered background of the generated input fields.
     */
    public static int getDefaultBackgroundResource() {
        return R.drawable.form_edittext_border;
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}

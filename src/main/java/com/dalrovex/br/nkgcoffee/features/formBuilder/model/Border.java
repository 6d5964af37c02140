/*
 * Holds a border's color and linear layout params as a form object, with setters that return the
 * same instance so calls can be chained.
 */
package com.dalrovex.br.nkgcoffee.features.formBuilder.model;

import android.widget.LinearLayout;

import com.dalrovex.br.nkgcoffee.features.formBuilder.FormObject;

public class Border extends FormObject {

    /**
     * Stays 0, and params stays null, until the matching setter is called.
     */
    private int color;
    private LinearLayout.LayoutParams params;

    public int getColor() {
        return color;
    }

    public LinearLayout.LayoutParams getParams() {
        return params;
    }

    public Border setColor(int color) {
        this.color = color;
        return this;
    }

    public Border setParams(LinearLayout.LayoutParams params) {
        this.params = params;
        return this;
    }
}

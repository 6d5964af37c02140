package com.dalrovex.br.nkgcoffee.features.formBuilder.model;

import android.widget.LinearLayout;

import com.dalrovex.br.nkgcoffee.features.formBuilder.FormObject;

/**
 * This is the Layout holder used for setting the constraints of a linear layout
 */

public class LLayout extends FormObject {

    // Orientation of the linear layout
    private int orientation;

    // gravity for the linear layout
    private Integer gravity;

    // Layout params for the Linear Layout
    private LinearLayout.LayoutParams params;

    // Padding for the layout params
    private Padding padding;

    // Form Text view
    private FormTextView formHeaderMe;

    // input element constraints
    private FormElement formElement;

    // input element suffix element
    private FormElement formElementSuffix;

    // static weight for text label
    public static float LABEL_WEIGHT                       = 50f;

    // padding for label
    public static int LABEL_PADDING                       = 10;

    // static weight for input field
    public static float INPUT_WEIGHT                       = 50f;

    // padding for the layout
    public static int LAYOUT_PADDING = 15;

    // left margin for the label
    public static int LABEL_MARGIN_LEFT = 10;

    // Right margin for the input
    public static int INPUT_MARGIN_RIGHT = 10;

    /**
     * Method to find out the input element
     * @return FormElement
     */
    public FormElement getFormElement() {
        return formElement;
    }

    /**
     * Method to find out the inputSuffixElem
     * @return FormElement
     */
    public FormElement getFormElementSuffix() {
        return formElementSuffix;
    }

    /**
     * Method to find out the different types of form Text view
     * @return FormTextview
     */
    public FormTextView getFormTextView() {
        // Returns the label stored by setFormTextView, and null if none was set.
        return formHeaderMe;
    }

    /**
     * Method to find out the Gravity
     * @return Integer
     */
    public Integer getGravity() {
        return gravity;
    }

    /**
     * Method to find out the Orientation of the view
     * @return int
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * Method to find out the Padding
     * @return Padding
     */
    public Padding getPadding() {
        return padding;
    }

    /**
     * Method to find out the Layout params
     * @return LayoutParams
     */
    public LinearLayout.LayoutParams getParams() {
        return params;
    }

    /**
     * Method to set the FormElement
     * @param inputView
     */
    public LLayout setFormElement(FormElement inputView) {
        this.formElement = inputView;
        return this;
    }

    /**
     * Method to set FormElement Suffix
     * @param inputSuffixElem
     */
    public LLayout setFormElementSuffix(FormElement inputSuffixElem) {
        this.formElementSuffix = inputSuffixElem;
        return this;
    }

    /**
     * Method to set the FormTextView
     * @param headerMe
     */
    public LLayout setFormTextView(FormTextView headerMe) {
        this.formHeaderMe = headerMe;
        return this;
    }

    /**
     * Method to set the gravity of Linear layout
     * @param gravity
     */
    public LLayout setGravity(Integer gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Method to set the orientation of Linear Layout
     * @param orientation
     */
    public LLayout setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * Method to set the padding of Linear layout
     * @param padding
     */
    public LLayout setPadding(Padding padding) {
        this.padding = padding;
        return this;
    }
}

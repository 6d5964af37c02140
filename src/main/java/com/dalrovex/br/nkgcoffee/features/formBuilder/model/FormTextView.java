package com.dalrovex.br.nkgcoffee.features.formBuilder.model;

import android.widget.LinearLayout;

import com.dalrovex.br.nkgcoffee.features.formBuilder.FormObject;

/**
 * This is the FormTextView
 */

public class FormTextView extends FormObject {

    // To set the visibility of the label either hidden or shown
    private int visibility;

    // Gravity for the Label to be set
    private int gravity;

    // Layout param used in the label linearLayout
    private LinearLayout.LayoutParams params;

    // Padding used in the label linearLayout
    private Padding padding;

    // Style for the label
    private int style;

    // Line count used in the Label for display space
    private int lines;

    // Whether the field is required
    private boolean required;

    // Label title to be displayed
    private String title;

    /**
     * Nothing in this class assigns these four fields or visibility and lines, so their getters
     * return 0 or false. A visibility of 0 equals View.VISIBLE.
     */
    private int backgroundColor;

    private int hintTextColor;

    private boolean allCaps;

    private int textAlignment;

    /**
     * Method for finding out the background color of the label
     * @return int
     */
    public int getBackgroundColor() {
        // Always 0 here, since no setter exists for this field.
        return backgroundColor;
    }

    /**
     * Method to find out the gravity of the form label
     * @return int
     */
    public int getGravity() {
        return gravity;
    }

    /**
     * Method to find out the hint text color of the Form Label View
     * @return int
     */
    public int getHintTextColor() {
        return hintTextColor;
    }

    /**
     * Method to return the line count used in the Label of the linear layout
     * @return int
     */
    public int getLines() {
        return lines;
    }

    /**
     * Method to return padding used in the Label of the linear layout
     * @return Padding
     */
    public Padding getPadding() {
        return padding;
    }

    /**
     * Method to return layout params used in the Label of the linear layout
     * @return LayoutParams
     */
    public LinearLayout.LayoutParams getParams() {
        return params;
    }

    /**
     * FOr getting the Style of the label
     * @return int
     */
    public int getStyle() {
        return style;
    }

    /**
     * Method to find out the text alignment of the view
     * @return int
     */
    public int getTextAlignment() {
        return textAlignment;
    }

    /**
     * Method to find out the title of the view
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * Method to find out the visibility of the view
     * @return int
     */
    public int getVisibility() {
        // Returns 0 unless assigned elsewhere, and 0 is the value of View.VISIBLE.
        return visibility;
    }

    /**
     * Method to find out if all caps is set to true or not
     * @return boolean
     */
    public boolean isAllCaps() {
        return allCaps;
    }

    /**
     * For returning the true or false based on the required param
     * @return boolean
     */
    public boolean isRequired() {
        // Defaults to false until setRequired is called.
        return required;
    }

    /**
     * Method to set the gravity of the Label
     * @param gravity
     * @return FormTextView
     */
    public FormTextView setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Has no effect on the Label
     * @param id
     * @return FormTextView
     */
    public FormTextView setId(int id) {
        // The id is discarded, so this label keeps no id of its own.
        return this;
    }

    /**
     * Method to set the padding of the Label
     * @param padding
     * @return FormTextView
     */
    public FormTextView setPadding(Padding padding) {
        this.padding = padding;
        return this;
    }

    /**
     * Method to set the params of the Label
     * @param params
     * @return FormTextView
     */
    public FormTextView setParams(LinearLayout.LayoutParams params) {
        this.params = params;
        return this;
    }

    /**
     * Has no effect on the Label
     * @param textSize
     * @return FormTextView
     */
    public FormTextView setTextSize(int textSize) {
        return this;
    }

    /**
     * Method to set the required field cases of the Label
     * @param isRequired
     * @return FormTextView
     */
    public FormTextView setRequired(boolean isRequired) {
        // Only records the flag. Nothing in this class changes the title to show that the field is
        // required.
        this.required = isRequired;
        return this;
    }

    /**
     * Method to set the Style of the Label
     * @param style
     * @return FormTextView
     */
    public FormTextView setStyle(int style) {
        this.style = style;
        return this;
    }

    /**
     * Method used for setting the label a title
     * @param title
     * @return FormTextView
     */
    public FormTextView setTitle(String title) {
        this.title = title;
        return this;
    }
}

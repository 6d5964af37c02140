/*
 * Holds four pixel paddings that are set once at construction and only read after: either one
 * value for every side, or one value per side.
 */
package com.dalrovex.br.nkgcoffee.features.formBuilder.model;

/**
 * Padding in pixels for the four sides of a generated view.
 */
public class Padding {

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    /**
     * The same padding on all four sides.
     */
    public Padding(int padding) {
        this.paddingLeft = padding;
        this.paddingTop = padding;
        this.paddingRight = padding;
        this.paddingBottom = padding;
    }

    /**
     * The order is left, top, right, bottom, so Padding(8, 4, 8, 4) gives 8 px on the left and
     * right and 4 px above and below.
     */
    public Padding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }
}

/*
 * Plain data holder for one summary row, keeping an id, a title and a color string that callers
 * set and read through accessors; it has no logic of its own.
 */
package com.dalrovex.br.nkgcoffee.features.sustainability.model;

public class SummeryChild {

    private long childId;
    private String childTitle;
    /**
     * Color is kept as a plain string, so its format is decided by whoever sets and reads it.
     */
    private String color;

    public long getChildId() {
        return childId;
    }


    public String getChildTitle() {
        return childTitle;
    }



    public String getColor() {
        return color;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public void setChildOrder(long childOrder) {
    }

    public void setChildTitle(String childTitle) {
        this.childTitle = childTitle;
    }

    public void setColor(String color) {
        this.color = color;
    }
}

/*
 * Data holder for one summary group: an id, an ordering value and a title, plus a list of
 * SummeryChild rows. Callers fill the group by adding children to the list that getChildList
 * returns.
 */
package com.dalrovex.br.nkgcoffee.features.sustainability.model;

import java.util.LinkedList;

public class SummeryParent {

    private long parentId;
    private long parentOrder;
    private String parentTitle;
    /**
     * Created with the object and never reassigned, so getChildList never returns null and always
     * hands out this same list for callers to add to.
     */
    private LinkedList<SummeryChild> childList = new LinkedList<>();



    public LinkedList<SummeryChild> getChildList() {
        return childList;
    }



    public long getParentId() {
        return parentId;
    }

    public long getParentOrder() {
        return parentOrder;
    }


    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setParentOrder(long parentOrder) {
        this.parentOrder = parentOrder;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }
}

package com.dalrovex.syncmanager.model;

/**
 * A help-desk contact from the status reply's help_info.
 */
public class Helpdesk {

    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}

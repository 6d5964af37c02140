package com.dalrovex.syncmanager.model;

import java.util.List;

/**
 * The status reply's help_info object.
 */
public class HelpInfo {

    private List<Helpdesk> helpdesk;

    public List<Helpdesk> getHelpdesk() {
        return helpdesk;
    }
}

package com.dalrovex.syncmanager.model;

import com.dalrovex.syncmanager.realm.AssignmentRealm;

import java.util.List;

/**
 * The status reply's logged_in_information: the user's id, name, photo URL and the levels
 * (regions etc.) assigned to the user.
 */
public class LoggedInInformation {

    private long id;
    private String name;
    private String image_url;
    private List<AssignmentRealm> assigned_list;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public List<AssignmentRealm> getAssigned_list() {
        return assigned_list;
    }
}

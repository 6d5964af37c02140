/*
 * Holds one user-to-level assignment as a Realm row: four plain fields, each read and written only
 * through its matching getter and setter, with no logic between them.
 */
package com.dalrovex.syncmanager.realm;

import io.realm.RealmObject;

/**
 * A level (region etc.) assigned to a user, from logged_in_information.assigned_list; stored in the
 * default Realm per user_id.
 */
public class AssignmentRealm extends RealmObject {

    private long user_id;
    private long assigned_id;
    private long level_id;
    private String level_name;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getAssigned_id() {
        return assigned_id;
    }

    public void setAssigned_id(long assigned_id) {
        this.assigned_id = assigned_id;
    }

    public long getLevel_id() {
        return level_id;
    }

    public void setLevel_id(long level_id) {
        this.level_id = level_id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }
}

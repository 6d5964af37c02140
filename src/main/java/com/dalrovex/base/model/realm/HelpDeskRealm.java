package com.dalrovex.base.model.realm;

import io.realm.RealmObject;

/**
 * A help desk contact of the logged-in user, from the status reply. The dialog lists the name
 * and dials the phone.
 */
public class HelpDeskRealm extends RealmObject {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

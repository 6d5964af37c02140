package com.dalrovex.base.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user who logged in on this device, kept in the default Realm. Imported from the login reply's
 * auth_info JSON by Java field name; username, the password's salted hash, token and last_login
 * are then set locally, and name, user_photo and the help desk contacts are refreshed from the
 * status reply.
 * role_name is one of the app's UserRoles names.
 */
public class UserRealm extends RealmObject {

    @PrimaryKey
    private long user_id;
    private long role_id;
    private String role_name;
    private String user_type;
    private String name;
    private String user_photo;
    private String username;
    private String password;
    /**
     * Stored as "Token &lt;key&gt;", the form the Authorization header takes.
     */
    private String token;
    private long last_login;
    private RealmList<HelpDeskRealm> helpDeskRealms = new RealmList<>();
    private RealmList<AppModuleAssignment> appModuleAssignments = new RealmList<>();

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setRole_id(long role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLast_login(long last_login) {
        this.last_login = last_login;
    }

    public RealmList<HelpDeskRealm> getHelpDeskRealms() {
        return helpDeskRealms;
    }

    public RealmList<AppModuleAssignment> getAppModuleAssignments() {
        return appModuleAssignments;
    }
}

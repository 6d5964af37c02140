/*
 * Stores one app release record that Gson fills from JSON, keyed by id: version name and code,
 * download URL, plain and translated message, comment, update type and timestamps. UpdateFragment
 * reads version_name, message, translated_message and app_download_url from it. Public getters and
 * setters call the realmGet$/realmSet$ accessors, which a managed proxy overrides to reach the
 * database, so callers should use them rather than the fields. The accessor bodies here touch only
 * an unmanaged instance's fields.
 */
package com.dalrovex.br.nkgcoffee.realm_db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dalrovex_br_nkgcoffee_realm_db_AppUpdateReleaseRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class AppUpdateReleaseRealm extends RealmObject
        implements com_dalrovex_br_nkgcoffee_realm_db_AppUpdateReleaseRealmRealmProxyInterface {

    /**
     * Primary key; Realm keeps at most one stored release for each id.
     */
    @SerializedName("id")
    @PrimaryKey
    @Expose
    private Long id;

    @SerializedName("app_download_url")
    @Expose
    private String app_download_url;

    @SerializedName("comment")
    @Expose
    private String comment;

    @SerializedName("last_updated")
    @Expose
    private Long last_updated;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("publish_date")
    @Expose
    private Long publish_date;

    /**
     * Passed together with message to Utilities.getTranslatedMenuLabel, whose result is the text
     * UpdateFragment shows.
     */
    @SerializedName("translated_message")
    @Expose
    private String translated_message;

    /**
     * May be null in storage; getUpdate_type maps null to 0.
     */
    @SerializedName("update_type")
    @Expose
    private Long update_type;

    @SerializedName("version_code")
    @Expose
    private Long version_code;

    /**
     * UpdateFragment shows this as the available version when it is not blank.
     */
    @SerializedName("version_name")
    @Expose
    private String version_name;

    /**
     * Injects the Realm context only into managed proxy instances; an object made with new keeps
     * its values in the fields above.
     */
    public AppUpdateReleaseRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns null when the server sent no URL; UpdateFragment checks it with Validator.blankCheck
     * before parsing it.
     */
    public String getApp_download_url() {
        return realmGet$app_download_url();
    }

    public String getComment() {
        return realmGet$comment();
    }

    public Long getId() {
        return realmGet$id();
    }

    public Long getLast_updated() {
        return realmGet$last_updated();
    }

    public String getMessage() {
        return realmGet$message();
    }

    public Long getPublish_date() {
        return realmGet$publish_date();
    }

    public String getTranslated_message() {
        return realmGet$translated_message();
    }

    /**
     * Never returns null: an absent update_type reads as 0, so a record whose JSON lacks the key
     * yields 0L. The accessor is called twice, so on a managed object both reads go to the
     * database.
     */
    public Long getUpdate_type() {
        if (realmGet$update_type() == null) {
            return 0L;
        }
        return realmGet$update_type();
    }

    /**
     * Unlike getUpdate_type, this getter and the others pass null through, so callers that unbox
     * the Long must check it first.
     */
    public Long getVersion_code() {
        return realmGet$version_code();
    }

    public String getVersion_name() {
        return realmGet$version_name();
    }

    @Override
    public String realmGet$app_download_url() {
        return app_download_url;
    }

    @Override
    public String realmGet$comment() {
        return comment;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public Long realmGet$last_updated() {
        return last_updated;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public Long realmGet$publish_date() {
        return publish_date;
    }

    @Override
    public String realmGet$translated_message() {
        return translated_message;
    }

    @Override
    public Long realmGet$update_type() {
        return update_type;
    }

    @Override
    public Long realmGet$version_code() {
        return version_code;
    }

    @Override
    public String realmGet$version_name() {
        return version_name;
    }

    @Override
    public void realmSet$app_download_url(String app_download_url) {
        this.app_download_url = app_download_url;
    }

    @Override
    public void realmSet$comment(String comment) {
        this.comment = comment;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$last_updated(Long last_updated) {
        this.last_updated = last_updated;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$publish_date(Long publish_date) {
        this.publish_date = publish_date;
    }

    @Override
    public void realmSet$translated_message(String translated_message) {
        this.translated_message = translated_message;
    }

    @Override
    public void realmSet$update_type(Long update_type) {
        this.update_type = update_type;
    }

    @Override
    public void realmSet$version_code(Long version_code) {
        this.version_code = version_code;
    }

    @Override
    public void realmSet$version_name(String version_name) {
        this.version_name = version_name;
    }

    /**
     * The setters go through realmSet$ so that on a managed object the write reaches the database,
     * and Realm requires such writes to happen inside a write transaction.
     */
    public void setApp_download_url(String app_download_url) {
        realmSet$app_download_url(app_download_url);
    }

    public void setComment(String comment) {
        realmSet$comment(comment);
    }

    public void setId(Long id) {
        realmSet$id(id);
    }

    public void setLast_updated(Long last_updated) {
        realmSet$last_updated(last_updated);
    }

    public void setMessage(String message) {
        realmSet$message(message);
    }

    public void setPublish_date(Long publish_date) {
        realmSet$publish_date(publish_date);
    }

    public void setTranslated_message(String translated_message) {
        realmSet$translated_message(translated_message);
    }

    public void setUpdate_type(Long update_type) {
        realmSet$update_type(update_type);
    }

    public void setVersion_code(Long version_code) {
        realmSet$version_code(version_code);
    }

    public void setVersion_name(String version_name) {
        realmSet$version_name(version_name);
    }
}

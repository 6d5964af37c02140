package com.dalrovex.br.nkgcoffee.realm_db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One field of a server-configured form (farmer, farm or training registration), keyed by tsync_id
 * and nested in the configs' registration_fields.
 */
public class RegistrationConfigFieldRealm extends RealmObject {

    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    private String tsync_id;
    @Expose
    @SerializedName("id")
    private Long id;
    /**
     * tsync_id of the owning farmer, farm or training config. The app never sets it, so the server
     * sends it with every field.
     */
    @Expose
    @SerializedName("registration_config_tsync_id")
    private String registration_config_tsync_id;
    /**
     * Page number of the form: the pages are the distinct groups, in ascending order.
     */
    @Expose
    @SerializedName("group")
    private Long group;
    /**
     * Position of the field within its page.
     */
    @Expose
    @SerializedName("order")
    private Long order;
    @Expose
    @SerializedName("field_group")
    private FieldGroupRealm field_group;
    /**
     * Local copy of field_group.tsync_id, filled after each config download.
     */
    private String groupTsyncId;
    @Expose
    @SerializedName("question_text")
    private String question_text;
    @Expose
    @SerializedName("translated_question_text")
    private String translated_question_text;
    @Expose
    @SerializedName("hint")
    private String hint;
    @Expose
    @SerializedName("translated_hint")
    private String translated_hint;
    /**
     * A RegistrationFieldType name, such as text, number, choice_list or image.
     */
    @Expose
    @SerializedName("question_type")
    private String question_type;
    /**
     * A StaticAttributes name (name, phone, qr_code, photo, total_area, ...) for fields stored on
     * the record itself.
     */
    @Expose
    @SerializedName("question_attribute")
    private String question_attribute;
    @Expose
    @SerializedName("is_required")
    private Boolean is_required;
    @Expose
    @SerializedName("editable")
    private Boolean editable;
    @Expose
    @SerializedName("visible")
    private Boolean visible;
    /**
     * Choices separated by ";".
     */
    @Expose
    @SerializedName("options")
    private String options;
    /**
     * Translated choices separated by ";", in the same order as options.
     */
    @Expose
    @SerializedName("translated_options")
    private String translated_options;
    /**
     * For foreign-key fields: "farmsize", "geography" or a RelatedModel name.
     */
    @Expose
    @SerializedName("related_model")
    private String related_model;
    /**
     * For geography fields: "state" or "municipios".
     */
    @Expose
    @SerializedName("relative_value")
    private String relative_value;
    @Expose
    @SerializedName("date_created")
    private Long date_created;
    @Expose
    @SerializedName("last_updated")
    private Long last_updated;

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    /**
     * A null id reads as 0. Stored answers point to their field through
     * FieldListRealm.registration_field and PhotoRealm.registration_field, which hold this id.
     */
    public Long getId() {
        return id != null ? id : 0;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGroup() {
        return group;
    }

    public Long getOrder() {
        return order;
    }

    public void setOrder(Long order) {
        this.order = order;
    }

    public FieldGroupRealm getField_group() {
        return field_group;
    }

    public void setGroupTsyncId(String groupTsyncId) {
        this.groupTsyncId = groupTsyncId;
    }

    public String getQuestion_text() {
        return question_text;
    }

    public void setQuestion_text(String question_text) {
        this.question_text = question_text;
    }

    public String getTranslated_question_text() {
        return translated_question_text;
    }

    public void setTranslated_question_text(String translated_question_text) {
        this.translated_question_text = translated_question_text;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getTranslated_hint() {
        return translated_hint;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getQuestion_attribute() {
        return question_attribute;
    }

    /**
     * A missing flag reads as false.
     */
    public boolean getIs_required() {
        return is_required != null && is_required;
    }

    public void setIs_required(Boolean is_required) {
        this.is_required = is_required;
    }

    /**
     * A missing flag reads as true, so a field is editable unless the server says otherwise.
     */
    public boolean isEditable() {
        return editable == null || editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    /**
     * A missing flag reads as true, so a field is shown unless the server says otherwise.
     */
    public boolean isVisible() {
        return visible == null || visible;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getTranslated_options() {
        return translated_options;
    }

    public String getRelated_model() {
        return related_model;
    }

    public String getRelative_value() {
        return relative_value;
    }

    public Long getDate_created() {
        return date_created;
    }

    public void setDate_created(Long date_created) {
        this.date_created = date_created;
    }

    public Long getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
    }
}

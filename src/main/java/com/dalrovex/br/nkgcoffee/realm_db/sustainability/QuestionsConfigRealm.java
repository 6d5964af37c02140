/*
 * Holds one questionnaire entry as a Realm-persisted record that Gson fills from JSON keys given
 * by each @SerializedName. An entry is marked as a section or not by is_section and can nest
 * further entries of this same class in questions, alongside its compliances, an optional photo
 * and several text fields. Realm keys records by the string tsync_id, while the numeric id and
 * tsync_id are handed to BaseRealm through getServer_id and getUnique_Tsync_id. As with any stored
 * Realm object, setters on a managed instance must run inside a write transaction.
 */
package com.dalrovex.br.nkgcoffee.realm_db.sustainability;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Every field is boxed, so a key missing from the JSON stays null; only getId, isCommentRequired
 * and isPhotoRequired replace null with a default.
 */
public class QuestionsConfigRealm extends RealmObject implements BaseRealm{

    @Expose
    @SerializedName("id")
    private Long id;

    /**
     * Realm keeps tsync_id unique within this table and looks stored records up by it; the numeric
     * id carries no such constraint.
     */
    @Expose
    @SerializedName("tsync_id")
    @PrimaryKey
    private String tsync_id;

    @Expose
    @SerializedName("version")
    private Long version;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("translated_title")
    private String translated_title;

    /**
     * is_section has no null-safe getter, so getIs_section can return null and a caller unboxing
     * it directly would get a NullPointerException.
     */
    @Expose
    @SerializedName("is_section")
    private Boolean is_section;

    @Expose
    @SerializedName("order")
    private Long order;

    /**
     * parent is a plain number, not a Realm link, so resolving it to another record is up to
     * callers; the only nesting Realm itself follows here is the questions list.
     */
    @Expose
    @SerializedName("parent")
    private Long parent;

    @Expose
    @SerializedName("compliances")
    private RealmList<ComplianceRealm> compliances;

    @Expose
    @SerializedName("question_text")
    private String question_text;

    @Expose
    @SerializedName("translated_question_text")
    private String translated_question_text;

    @Expose
    @SerializedName("dartboard_text")
    private String dartboard_text;

    @Expose
    @SerializedName("alert_text")
    private String alert_text;

    @Expose
    @SerializedName("comment_required")
    private Boolean comment_required;

    @Expose
    @SerializedName("comment")
    private String comment;

    @Expose
    @SerializedName("photo_required")
    private Boolean photo_required;

    @Expose
    @SerializedName("photo")
    private PhotoRealm photo;

    @Expose
    @SerializedName("photo_description")
    private String photo_description;

    /**
     * Self-referencing list: each entry may hold child entries of this same class, so stored
     * entries form a tree as deep as the incoming data.
     */
    @Expose
    @SerializedName("questions")
    private RealmList<QuestionsConfigRealm> questions;

    @Expose
    @SerializedName("last_updated")
    private Long last_updated;

    @Expose
    @SerializedName("date_created")
    private Long date_created;

    /**
     * The ternary promotes the Long to long and boxes it back, so a null id yields 0 and this
     * getter never returns null; an entry whose JSON lacked "id" reports 0.
     */
    public Long getId() {
        return id != null ? id : 0;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIs_section() {
        return is_section;
    }

    public void setIs_section(Boolean is_section) {
        this.is_section = is_section;
    }

    public Long getParent() {
        return parent;
    }

    public void setParent(Long parent) {
        this.parent = parent;
    }

    public RealmList<ComplianceRealm> getCompliances() {
        return compliances;
    }

    public void setCompliances(RealmList<ComplianceRealm> compliances) {
        this.compliances = compliances;
    }

    public String getQuestion_text() {
        return question_text;
    }

    public void setQuestion_text(String question_text) {
        this.question_text = question_text;
    }

    public String getDartboard_text() {
        return dartboard_text;
    }

    public void setDartboard_text(String dartboard_text) {
        this.dartboard_text = dartboard_text;
    }

    public String getAlert_text() {
        return alert_text;
    }

    public void setAlert_text(String alert_text) {
        this.alert_text = alert_text;
    }

    /**
     * An absent comment_required reads as false, so callers can unbox the result without a null
     * check; the matching setter is setComment_required.
     */
    public Boolean isCommentRequired() {
        return (comment_required == null) ? false : comment_required;
    }

    public void setComment_required(Boolean comment_required) {
        this.comment_required = comment_required;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Same rule as isCommentRequired: a null photo_required counts as false.
     */
    public Boolean isPhotoRequired() {
        return (photo_required == null) ? false : photo_required;
    }

    public void setPhoto_required(Boolean photo_required) {
        this.photo_required = photo_required;
    }

    public RealmList<QuestionsConfigRealm> getQuestions() {
        return questions;
    }

    public void setQuestions(RealmList<QuestionsConfigRealm> questions) {
        this.questions = questions;
    }

    public Long getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
    }

    public Long getDate_created() {
        return date_created;
    }

    public void setDate_created(Long date_created) {
        this.date_created = date_created;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    public String getTranslated_title() {
        return translated_title;
    }

    public void setTranslated_title(String translated_title) {
        this.translated_title = translated_title;
    }

    public String getTranslated_question_text() {
        return translated_question_text;
    }

    public void setTranslated_question_text(String translated_question_text) {
        this.translated_question_text = translated_question_text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getOrder() {
        return order;
    }

    public void setOrder(Long order) {
        this.order = order;
    }

    public PhotoRealm getPhoto() {
        return photo;
    }

    public void setPhoto(PhotoRealm photo) {
        this.photo = photo;
    }

    public String getPhoto_description() {
        return photo_description;
    }

    public void setPhoto_description(String photo_description) {
        this.photo_description = photo_description;
    }

    /**
     * Unboxes getId(), which works only because getId never returns null; a record without an id
     * reports server id 0.
     */
    @Override
    public long getServer_id() {
        return getId();
    }

    /**
     * Returns the primary-key string unchanged, so BaseRealm callers identify this record by the
     * same tsync_id that Realm keys it on.
     */
    @Override
    public String getUnique_Tsync_id() {
        return getTsync_id();
    }
}

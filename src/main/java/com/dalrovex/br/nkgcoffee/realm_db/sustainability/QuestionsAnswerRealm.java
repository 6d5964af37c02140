/*
 * Stores one answer in an audit: the question it belongs to, the chosen compliance option, an
 * optional comment and photo, and an order value, keyed in Realm by tsync_id. AuditRealm holds
 * these answers in its responses list and reads each compliance weight to compute its average and
 * its status color.
 */
package com.dalrovex.br.nkgcoffee.realm_db.sustainability;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class QuestionsAnswerRealm extends RealmObject implements BaseRealm  {
    @SerializedName("id")
    @Expose
    private Long id;

    @PrimaryKey
    @SerializedName("tsync_id")
    @Expose
    private String tsync_id;

    @SerializedName("version")
    @Expose
    private Long version;
    /**
     * This is a boxed Boolean, so getIs_section returns null when the value is absent, and callers
     * must check it before unboxing.
     */
    @SerializedName("is_section")
    @Expose
    private Boolean is_section;
    /**
     * Both parent and question hold a QuestionsConfigRealm, so one answer can link to two question
     * configurations.
     */
    @SerializedName("parent")
    @Expose
    private QuestionsConfigRealm parent;

    private String sustainability_tsync_id;

    private String releted_question_tsync_id;

    /**
     * Null when no option is chosen; AuditRealm then counts this answer with weight 0 in its
     * average.
     */
    @SerializedName("compliances")
    @Expose
    private ComplianceRealm compliances;

    @SerializedName("question")
    @Expose
    private QuestionsConfigRealm question;



    @SerializedName("comment")
    @Expose
    private String comment;

    @SerializedName("photo")
    @Expose
    private PhotoRealm photo;

    @SerializedName("order")
    @Expose
    private Long order;

    /**
     * Returns 0 for a missing id, which getServer_id then unboxes.
     */
    public Long getId() {
        return id != null ? id : 0;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrder() {
        return order;
    }

    public void setOrder(Long order) {
        this.order = order;
    }

    public Boolean getIs_section() {
        return is_section;
    }

    public void setIs_section(Boolean is_section) {
        this.is_section = is_section;
    }

    public String getSustainability_tsync_id() {
        return sustainability_tsync_id;
    }

    public void setSustainability_tsync_id(String sustainability_tsync_id) {
        this.sustainability_tsync_id = sustainability_tsync_id;
    }

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public QuestionsConfigRealm getParent() {
        return parent;
    }

    public void setParent(QuestionsConfigRealm parent) {
        this.parent = parent;
    }


    public ComplianceRealm getCompliances() {
        return compliances;
    }

    public void setCompliances(ComplianceRealm compliances) {
        this.compliances = compliances;
    }

    public PhotoRealm getPhoto() {
        return photo;
    }

    public void setPhoto(PhotoRealm photo) {
        this.photo = photo;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public QuestionsConfigRealm getQuestion() {
        return question;
    }

    public void setQuestion(QuestionsConfigRealm question) {
        this.question = question;
    }

    public String getReleted_question_tsync_id() {
        return releted_question_tsync_id;
    }

    public void setReleted_question_tsync_id(String releted_question_tsync_id) {
        this.releted_question_tsync_id = releted_question_tsync_id;
    }

    /**
     * Reports tsync_id and the null-safe id through BaseRealm.
     */
    @Override
    public String getUnique_Tsync_id() {
        return getTsync_id();
    }

    @Override
    public long getServer_id() {
        return getId();
    }
}

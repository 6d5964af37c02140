/*
 * Stores one selectable compliance option for a question in Realm, keyed by tsync_id and mapped to
 * JSON through Gson annotations. AuditRealm averages the weights of the options chosen in an
 * audit's responses and returns the color of the option whose weight equals that average.
 */
package com.dalrovex.br.nkgcoffee.realm_db.sustainability;

import com.dalrovex.base.model.realm.BaseRealm;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ComplianceRealm extends RealmObject implements BaseRealm {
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

    @SerializedName("color")
    @Expose
    private String color;


    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("translated_title")
    @Expose
    private String translated_title;
    /**
     * AuditRealm counts a null weight as 0 in its average, and a null weight never matches in its
     * color lookup.
     */
    @SerializedName("weight")
    @Expose
    private Long weight;
    @SerializedName("question")
    @Expose
    private Long question;
    @SerializedName("question_title")
    @Expose
    private String question_title;
    @SerializedName("order")
    @Expose
    private Long order;

    private boolean check;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Falls back to 0 when the id is null, so getServer_id can unbox it.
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

    public Long getQuestion() {
        return question;
    }

    public void setQuestion(Long question) {
        this.question = question;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTranslated_title() {
        return translated_title;
    }

    public void setTranslated_title(String translated_title) {
        this.translated_title = translated_title;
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

    public Long getWeight() {
        return weight;
    }

    public void setWeight(Long weight) {
        this.weight = weight;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Both BaseRealm methods report this object's tsync_id and server id, with 0 standing for an
     * id that is not yet set.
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

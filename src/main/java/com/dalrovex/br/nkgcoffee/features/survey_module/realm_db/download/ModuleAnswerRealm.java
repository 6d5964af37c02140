package com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A choice of a dynamic survey question, downloaded from /api/v1/dynamic-answer/ and keyed by id.
 */
public class ModuleAnswerRealm extends RealmObject {

    /**
     * Primary key: the server id. Questions, answers and sections point to each other through these
     * ids.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private Long id;
    /**
     * Id of the ModuleQuestionRealm the answer belongs to.
     */
    @Expose
    @SerializedName("question")
    private Long question;
    /**
     * Position among the question's answers; a grid's row names are matched by it.
     */
    @Expose
    @SerializedName("order")
    private Long order;
    @Expose
    @SerializedName("text")
    private String text;
    /**
     * Translated text, shown for languages other than English.
     */
    @Expose
    @SerializedName("text_bn")
    private String text_bn;
    /**
     * "other" marks the answer that takes free text.
     */
    @Expose
    @SerializedName("answer_type")
    private String answer_type;
    @Expose
    @SerializedName("last_updated")
    private Long last_updated;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Reads as 0 when unset.
     */
    public long getQuestion() {
        return question != null ? question : 0;
    }

    public void setQuestion(Long question) {
        this.question = question;
    }

    /**
     * Reads as 0 when unset.
     */
    public long getOrder() {
        return order != null ? order : 0;
    }

    public void setOrder(Long order) {
        this.order = order;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText_bn() {
        return text_bn;
    }

    public void setText_bn(String text_bn) {
        this.text_bn = text_bn;
    }

    public String getAnswer_type() {
        return answer_type;
    }

    public Long getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
    }
}

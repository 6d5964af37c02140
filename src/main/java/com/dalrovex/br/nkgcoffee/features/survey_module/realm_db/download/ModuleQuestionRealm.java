package com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A question of a dynamic survey, downloaded from /api/v1/dynamic-question/ and keyed by id.
 */
public class ModuleQuestionRealm extends RealmObject {

    /**
     * Primary key: the server id. Questions, answers and sections point to each other through these
     * ids.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private Long id;
    /**
     * Id of the SurveyDraftRealm the question belongs to.
     */
    @Expose
    @SerializedName("survey")
    private Long survey;
    /**
     * Id of the ModuleSectionRealm shown above the question.
     */
    @Expose
    @SerializedName("section")
    private Long section;
    /**
     * Id of the grid question a column question belongs to; null for a top-level question, which
     * gets its own page.
     */
    @Expose
    @SerializedName("parent")
    private Long parent;
    /**
     * Page order of the question.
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
    @Expose
    @SerializedName("hint")
    private String hint;
    /**
     * A QuestionTypeUtil type name, which selects the page fragment.
     */
    @Expose
    @SerializedName("question_type")
    private String question_type;
    /**
     * Shown before the question text.
     */
    @Expose
    @SerializedName("question_code")
    private String question_code;
    @Expose
    @SerializedName("is_required")
    private Boolean is_required;
    /**
     * When the question is shown, as "questionId op value" groups joined by "and" or "or" ("."
     * stands for the answer itself); parsed into a DependencyModel after each download.
     */
    @Expose
    @SerializedName("dependency_string")
    private String dependency_string;
    /**
     * Which answers are valid, in the same syntax as dependency_string.
     */
    @Expose
    @SerializedName("constraint")
    private String constraint;
    @Expose
    @SerializedName("constraint_message")
    private String constraint_message;
    @Expose
    @SerializedName("minimum_image_number")
    private Long minimum_image_number;
    /**
     * For a grid question, the number of rows.
     */
    @Expose
    @SerializedName("repeat_time")
    private Long repeat_time;
    @Expose
    @SerializedName("last_updated")
    private Long last_updated;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSurvey() {
        return survey;
    }

    public void setSurvey(Long survey) {
        this.survey = survey;
    }

    /**
     * Reads as 0 when the question has no section.
     */
    public long getSection() {
        return section != null ? section : 0;
    }

    /**
     * Reads as 0 for a top-level question.
     */
    public long getParent() {
        return parent != null ? parent : 0;
    }

    public void setParent(Long parent) {
        this.parent = parent;
    }

    /**
     * Reads as 0 when no order is set.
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

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getQuestion_code() {
        return question_code;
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

    public String getDependency_string() {
        return dependency_string;
    }

    public String getConstraint() {
        return constraint;
    }

    public String getConstraint_message() {
        return constraint_message;
    }

    /**
     * Reads as 0 when no minimum is set.
     */
    public long getMinimum_image_number() {
        return minimum_image_number != null ? minimum_image_number : 0;
    }

    /**
     * Reads as 0 when the grid has no repeated rows.
     */
    public long getRepeat_time() {
        return repeat_time != null ? repeat_time : 0;
    }

    public Long getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(Long last_updated) {
        this.last_updated = last_updated;
    }
}

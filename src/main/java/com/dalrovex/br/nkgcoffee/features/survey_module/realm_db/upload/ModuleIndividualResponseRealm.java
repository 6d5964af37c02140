package com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One answer given in a dynamic survey response, keyed by tsync_id. Sent with its survey response.
 */
public class ModuleIndividualResponseRealm extends RealmObject {

    @PrimaryKey
    @Expose
    @SerializedName("tsync_id")
    private String tsync_id;
    /**
     * tsync_id of the ModuleSurveyResponseRealm the answer belongs to.
     */
    @Expose
    @SerializedName("parent_tsync_id")
    private String parent_tsync_id;
    /**
     * Id of the answered ModuleQuestionRealm.
     */
    @Expose
    @SerializedName("question")
    private Long question;
    @Expose
    @SerializedName("question_text")
    private String question_text;
    /**
     * Id of the picked ModuleAnswerRealm; 0 for a typed answer.
     */
    @Expose
    @SerializedName("answer")
    private Long answer;
    @Expose
    @SerializedName("answer_text")
    private String answer_text;
    /**
     * Row of a grid question (1-based); 0 outside grids.
     */
    @Expose
    @SerializedName("index")
    private int index;

    public String getTsync_id() {
        return tsync_id;
    }

    public void setTsync_id(String tsync_id) {
        this.tsync_id = tsync_id;
    }

    public String getParent_tsync_id() {
        return parent_tsync_id;
    }

    public void setParent_tsync_id(String parent_tsync_id) {
        this.parent_tsync_id = parent_tsync_id;
    }

    public Long getQuestion() {
        return question;
    }

    public void setQuestion(Long question) {
        this.question = question;
    }

    public String getQuestion_text() {
        return question_text;
    }

    public void setQuestion_text(String question_text) {
        this.question_text = question_text;
    }

    /**
     * Reads as 0 when no choice was picked.
     */
    public Long getAnswer() {
        return answer != null ? answer : 0;
    }

    public void setAnswer(Long answer) {
        this.answer = answer;
    }

    public String getAnswer_text() {
        return answer_text;
    }

    public void setAnswer_text(String answer_text) {
        this.answer_text = answer_text;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

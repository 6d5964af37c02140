package com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A parsed show-condition or constraint of a survey question, built by
 * SurveyUtilities.saveDependency. Local only, no primary key; one row per question and kind.
 */
public class DependencyModel extends RealmObject {

    /**
     * Id of the ModuleQuestionRealm the rule belongs to.
     */
    private long questionId;
    /**
     * True for a dependency_string rule (when the question is shown), false for a constraint (which
     * answers are valid).
     */
    private boolean isDependency;
    /**
     * "and" or "or", applied between all relations.
     */
    private String logic;
    private RealmList<RelationModel> relations = new RealmList<>();

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public boolean isDependency() {
        return isDependency;
    }

    public void setDependency(boolean isDependency) {
        this.isDependency = isDependency;
    }

    public String getLogic() {
        return logic;
    }

    public void setLogic(String logic) {
        this.logic = logic;
    }

    public RealmList<RelationModel> getRelations() {
        return relations;
    }
}

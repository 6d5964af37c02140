package com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models;

import io.realm.RealmObject;

/**
 * One comparison of a DependencyModel, such as "12 == 'yes'": the answer to question relatedId
 * compared with value by relation. Local only, no primary key.
 */
public class RelationModel extends RealmObject {

    /**
     * Id of the question whose answer is compared; -1 stands for the answer being given.
     */
    private long relatedId;
    /**
     * The comparison operator, such as "==", "!=", ">" or "<=".
     */
    private String relation;
    private String value;
    /**
     * "float" for a numeric comparison, "String" for a text one (see SurveyUtilities.valueType).
     */
    private String valueType;

    /**
     * Sets all four parts of the comparison at once.
     */
    public void setRelationModel(long relatedId, String relation, String value, String valueType) {
        this.relatedId = relatedId;
        this.relation = relation;
        this.value = value;
        this.valueType = valueType;
    }

    public long getRelatedId() {
        return relatedId;
    }

    public String getRelation() {
        return relation;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueType() {
        return valueType;
    }
}

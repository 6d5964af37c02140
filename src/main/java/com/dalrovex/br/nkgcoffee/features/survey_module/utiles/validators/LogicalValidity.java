package com.dalrovex.br.nkgcoffee.features.survey_module.utiles.validators;

/**
 * The logical operator ("and", "or") that joins the relations of one question's dependency or
 * constraint. Relation results are folded left to right through it.
 */
public interface LogicalValidity {

    /**
     * @param previous the result folded so far, null before the first relation
     * @param current  the result of the next relation
     * @return the joined result; with no previous result, current itself
     */
    boolean isValid(Boolean previous, boolean current);
}

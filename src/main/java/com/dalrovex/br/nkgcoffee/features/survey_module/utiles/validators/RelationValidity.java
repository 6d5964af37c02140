package com.dalrovex.br.nkgcoffee.features.survey_module.utiles.validators;

/**
 * One relation of a dependency or constraint, such as "== 'yes'" or "> 5": compares an answer
 * with the relation's value.
 */
public interface RelationValidity {

    /**
     * @param answer   the answer text
     * @param expected the value written in the rule, quotes included for string values
     */
    boolean isValid(String answer, String expected);
}

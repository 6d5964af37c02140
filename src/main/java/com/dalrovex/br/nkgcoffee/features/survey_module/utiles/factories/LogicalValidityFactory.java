package com.dalrovex.br.nkgcoffee.features.survey_module.utiles.factories;

import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.validators.LogicalValidity;

/**
 * Gives the LogicalValidity for the operator that joins a rule's relations.
 */
public class LogicalValidityFactory {

    /**
     * @param logic "and" / "&&" or "or" / "||", case ignored
     * @return null for a rule without operator (one relation) or an unknown operator
     */
    public LogicalValidity getValidity(String logic) {
        if (logic == null) {
            return null;
        }
        switch (logic.trim().toLowerCase()) {
            case "and":
            case "&&":
                return (previous, current) -> previous == null ? current : previous && current;
            case "or":
            case "||":
                return (previous, current) -> previous == null ? current : previous || current;
            default:
                return null;
        }
    }
}

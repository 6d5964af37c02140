package com.dalrovex.br.nkgcoffee.features.survey_module.utiles.factories;

import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.validators.RelationValidity;

/**
 * Numeric relations of a rule whose value is a number, e.g. ". >= 18" or "12 == 3".
 */
public class FloatValidityFactory {

    /**
     * @param relation one of ==, =, !=, &lt;&gt;, &gt;, &gt;=, &lt;, &lt;=
     * @return a check comparing answer and value as numbers; it fails when either is not a
     * number, and always fails for an unknown relation
     */
    public RelationValidity getValidity(String relation) {
        String op = relation == null ? "" : relation.trim();
        return (answer, expected) -> {
            double a;
            double b;
            try {
                a = Double.parseDouble(answer.trim());
                b = Double.parseDouble(expected.trim());
            } catch (NullPointerException | NumberFormatException e) {
                return false;
            }
            int compare = Double.compare(a, b);
            switch (op) {
                case "==":
                case "=":
                    return compare == 0;
                case "!=":
                case "<>":
                    return compare != 0;
                case ">":
                    return compare > 0;
                case ">=":
                    return compare >= 0;
                case "<":
                    return compare < 0;
                case "<=":
                    return compare <= 0;
                default:
                    return false;
            }
        };
    }
}

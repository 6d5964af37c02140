package com.dalrovex.br.nkgcoffee.features.survey_module.utiles.factories;

import com.dalrovex.br.nkgcoffee.features.survey_module.utiles.validators.RelationValidity;

/**
 * Text relations of a rule whose value is quoted, e.g. "12 == 'Yes'" or ". != \"none\"".
 */
public class StringValidityFactory {

    /**
     * @param relation one of ==, =, !=, &lt;&gt;, &gt;, &gt;=, &lt;, &lt;=
     * @return a check comparing the trimmed answer with the value stripped of its quotes, case
     * ignored; a null answer fails, and an unknown relation always fails
     */
    public RelationValidity getValidity(String relation) {
        String op = relation == null ? "" : relation.trim();
        return (answer, expected) -> {
            if (answer == null || expected == null) {
                return false;
            }
            int compare = answer.trim().compareToIgnoreCase(unquote(expected.trim()));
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

    /**
     * 'yes' and "yes" give yes; an unquoted value is kept as it is.
     */
    private static String unquote(String value) {
        if (value.length() >= 2) {
            char first = value.charAt(0);
            if ((first == '\'' || first == '"') && value.charAt(value.length() - 1) == first) {
                return value.substring(1, value.length() - 1);
            }
        }
        return value;
    }
}

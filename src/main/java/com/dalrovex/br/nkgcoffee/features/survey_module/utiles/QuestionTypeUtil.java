/*
 * Classifies a question-type string against fixed literal values, so callers can branch on how a
 * question is shown or stored. Each check returns false for null and compares case-sensitively
 * with equals, so "Single" or " single" would not match.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.utiles;

public class QuestionTypeUtil {

    public static boolean typeSingleSelect(String questionType) {
        return questionType != null && questionType.equals("single");
    }

    public static boolean typeMultiSelect(String questionType) {
        return questionType != null && questionType.equals("multiple");
    }

    public static boolean typeDate(String questionType) {
        return questionType != null && questionType.equals("date");
    }

    public static boolean typeText(String questionType) {
        if (questionType != null) {
            // Both "text" and "email" count as text here, while "phone" and "number" do not;
            // typeTextAll below is the wider check.
            return questionType.equals("text") || questionType.equals("email");
        } else {
            return false;
        }
    }

    public static boolean typeNumber(String questionType) {
        return questionType != null && questionType.equals("number");
    }

    public static boolean typeTextAll(String questionType) {
        if (questionType != null) {
            // Accepts four kinds (text, phone, email and number); typeNumber and typePhone are the
            // narrower checks for two of them.
            return questionType.equals("text") || questionType.equals("phone") || questionType.equals("email") ||
                    questionType.equals("number");

        } else {
            return false;

        }
    }

    public static boolean typeGrid(String questionType) {
        return questionType != null && questionType.equals("dynamic_grid");

    }

    public static boolean typeImage(String questionType) {
        return questionType != null && questionType.equals("image");
    }

    public static boolean typeEditable(String questionType) {
        return questionType != null && questionType.equals("editable");
    }

    public static boolean typePhone(String questionType) {
        return questionType != null && questionType.equals("phone");
    }

}

package com.dalrovex.syncmanager.utility;

/**
 * String checks used across the app.
 */
public class Validator {

    /**
     * True when the text is not null and holds something besides white space.
     */
    public static boolean blankCheck(String text) {
        return text != null && text.trim().length() > 0;
    }

    /**
     * True when the text is not null and not empty.
     */
    public static boolean isStringValid(String text) {
        return text != null && !text.isEmpty();
    }
}

package com.dalrovex.utilities.language_utility;

/**
 * Told how the language dialog ended.
 */
public interface LanguageChangeListener {

    /**
     * A different language was chosen and applied; language is its code, e.g. "pt".
     */
    void onChangedLangage(String language);

    /**
     * The dialog was cancelled or the current language was chosen again.
     */
    void noLanguageChange();
}

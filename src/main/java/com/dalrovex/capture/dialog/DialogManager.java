package com.dalrovex.capture.dialog;

import androidx.fragment.app.FragmentManager;

/**
 * Holds the fragment manager the capture screen's alerts are shown with.
 */
public class DialogManager {
    private final FragmentManager fragmentManager;

    private DialogManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static DialogManager createAlert(FragmentManager fragmentManager) {
        return new DialogManager(fragmentManager);
    }
}

package com.dalrovex.br.nkgcoffee.features.formBuilder;

/**
 * Lets the screen that owns a SCAN_BUTTON element accept or reject a scanned code before
 * the form builder stores it as the element's value.
 */
public interface QRCodeValidationListener {

    /**
     * @param qrCode the scanned text, already checked to be non-blank
     * @return true to store the code, false to show the invalid-code alert
     */
    boolean isValidate(String qrCode);
}

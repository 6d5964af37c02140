/*
 * Four compliance levels, each holding a fixed display label that getString returns, such as
 * "Partial Compliance" for PARTIAL_COMPLIANCE.
 */
package com.dalrovex.br.nkgcoffee.features.sustainability.model;

public enum Compliance {
    FULL_COMPLIANCE("Full Compliance"),
    PARTIAL_COMPLIANCE("Partial Compliance"),
    NON_COMPLIANCE("Non Compliance"),
    NOT_APPLICABLE("Not Applicable");

    private String item;

    private Compliance(String item) {
        this.item = item;
    }

    public String getString() {
        return item;
    }
}

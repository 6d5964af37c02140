/*
 * Pairs a matched substring with its rewritten form, so delimiterStringSpace can collect every
 * rewrite first and then substitute each one.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.utiles;

public class StringModel {
    private String origin;
    private String updated;

    public StringModel(String origin) {
        this.origin = origin;
    }

    public String getOrigin() {
        return origin;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}

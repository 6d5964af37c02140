/*
 * Makes number rows: createInstance sets TYPE_EDITTEXT_NUMBER, which FormBuilder shows as a
 * one-line row with a signed decimal keypad.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model;

/**
 * A number row.
 */
public class FormElementTextNumber extends BaseFormElement {

    public static FormElementTextNumber createInstance() {
        FormElementTextNumber element = new FormElementTextNumber();
        element.setType(TYPE_EDITTEXT_NUMBER);
        return element;
    }
}

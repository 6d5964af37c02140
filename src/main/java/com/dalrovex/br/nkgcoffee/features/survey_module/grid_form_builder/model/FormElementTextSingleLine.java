/*
 * Makes one-line text rows: createInstance sets TYPE_EDITTEXT_TEXT_SINGLELINE, which FormBuilder
 * shows as a plain single-line row with no special keypad.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model;

/**
 * A one-line text row.
 */
public class FormElementTextSingleLine extends BaseFormElement {

    public static FormElementTextSingleLine createInstance() {
        FormElementTextSingleLine element = new FormElementTextSingleLine();
        element.setType(TYPE_EDITTEXT_TEXT_SINGLELINE);
        return element;
    }
}

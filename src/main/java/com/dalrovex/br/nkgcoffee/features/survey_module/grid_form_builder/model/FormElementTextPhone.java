/*
 * Makes phone number rows: createInstance sets TYPE_EDITTEXT_PHONE, the only type for which
 * FormBuilder creates its phone view holder.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model;

/**
 * A phone number row.
 */
public class FormElementTextPhone extends BaseFormElement {

    public static FormElementTextPhone createInstance() {
        FormElementTextPhone element = new FormElementTextPhone();
        element.setType(TYPE_EDITTEXT_PHONE);
        return element;
    }
}

package com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.listener;

import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model.BaseFormElement;

/**
 * Told each time the user changes the value of a row of a grid FormBuilder.
 */
public interface OnFormElementValueChangedListener {

    void onValueChanged(BaseFormElement formItem);
}

package com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model.BaseFormElement;

import java.util.List;

/**
 * Text watcher of one row's edit field. A recycled row shows another element, so the adapter
 * points the watcher at the row's current position before each bind; typed text then goes into
 * that element's value.
 */
public class FormItemEditTextListener implements TextWatcher {

    private final List<BaseFormElement> elements;
    private final OnFormElementValueChangedListener listener;
    private int position;

    /**
     * @param elements the builder's element list, read at the time of each edit
     * @param listener told of each real change, may be null
     */
    public FormItemEditTextListener(List<BaseFormElement> elements, OnFormElementValueChangedListener listener) {
        this.elements = elements;
        this.listener = listener;
    }

    public void updatePosition(int position) {
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Text equal to the element's value (a null value counting as "") changes nothing, so binding
     * a row does not report a change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (position < 0 || position >= elements.size()) {
            return;
        }
        BaseFormElement element = elements.get(position);
        String text = s.toString();
        String current = element.getValue() == null ? "" : element.getValue();
        if (!text.equals(current)) {
            element.setValue(text);
            if (listener != null) {
                listener.onValueChanged(element);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

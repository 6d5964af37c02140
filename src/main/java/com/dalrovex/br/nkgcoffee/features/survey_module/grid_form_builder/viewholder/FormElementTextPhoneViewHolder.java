/*
 * Binds one phone-number form row, made of a title and a field whose text changes reach a
 * FormItemEditTextListener. The constructor wires the views and listener once. bind copies title,
 * value and hint from a BaseFormElement and applies its editable flag, and getListener returns the
 * same listener.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.listener.FormItemEditTextListener;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model.BaseFormElement;

public class FormElementTextPhoneViewHolder extends BaseViewHolder {

    public AppCompatTextView mTextViewTitle;
    public AppCompatEditText mEditTextValue;

    public FormItemEditTextListener mFormCustomEditTextListener;

    public FormElementTextPhoneViewHolder(@NonNull View itemView, FormItemEditTextListener formCustomEditTextListener) {
        super(itemView);
        mTextViewTitle = itemView.findViewById(R.id.text_view_title);
        mEditTextValue = itemView.findViewById(R.id.edit_text_value);
        this.mFormCustomEditTextListener = formCustomEditTextListener;
        mEditTextValue.addTextChangedListener(mFormCustomEditTextListener);
        // setRawInputType changes only the content type the keyboard sees, so a phone keypad is
        // requested without replacing the field's key listener.
        mEditTextValue.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_PHONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(int position, BaseFormElement formItem, Context provideContext) {
        mTextViewTitle.setText(formItem.getTitle());
        mEditTextValue.setText(formItem.getValue());
        mEditTextValue.setHint(formItem.getHint());
        // When the element isn't editable the field can't take focus, so requestFocus in the row's
        // click handler has no effect.
        mEditTextValue.setFocusable(formItem.isEditable());
        mEditTextValue.setFocusableInTouchMode(formItem.isEditable());
        // Tapping the row focuses the field and asks the input method to show the soft keyboard
        // implicitly.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditTextValue.requestFocus();
                InputMethodManager imm = (InputMethodManager) provideContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditTextValue, InputMethodManager.SHOW_IMPLICIT);
            }
        });

    }

    @Override
    public FormItemEditTextListener getListener() {
        return mFormCustomEditTextListener;
    }

}

/*
 * Binds one single-line text form row, made of a title and a field whose edits go to a
 * FormItemEditTextListener. The constructor wires the views, the listener and the one-line limit
 * once. bind copies title, value, hint and editability from a BaseFormElement, and getListener
 * returns the listener.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.listener.FormItemEditTextListener;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model.BaseFormElement;

public class FormElementTextSingleLineViewHolder extends BaseViewHolder {
    public AppCompatTextView mTextViewTitle;
    public AppCompatEditText mEditTextValue;

    public FormItemEditTextListener mFormCustomEditTextListener;

    public FormElementTextSingleLineViewHolder(@NonNull View itemView, FormItemEditTextListener formCustomEditTextListener) {
        super(itemView);
        mTextViewTitle = itemView.findViewById(R.id.text_view_title);
        mEditTextValue = itemView.findViewById(R.id.edit_text_value);
        this.mFormCustomEditTextListener = formCustomEditTextListener;
        mEditTextValue.addTextChangedListener(mFormCustomEditTextListener);
        // Limiting the field to one line keeps it one line tall, whatever the length of the bound
        // value.
        mEditTextValue.setMaxLines(1);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(int position, BaseFormElement formItem, Context provideContext) {
        mTextViewTitle.setText(formItem.getTitle());
        // setText fires the watcher added in the constructor, so the listener also receives the
        // bound value.
        mEditTextValue.setText(formItem.getValue());
        mEditTextValue.setHint(formItem.getHint());
        // Both focus flags follow isEditable. A non-editable field can't take focus, so the
        // requestFocus call below does nothing for it.
        mEditTextValue.setFocusable(formItem.isEditable());
        mEditTextValue.setFocusableInTouchMode(formItem.isEditable());
        // A tap on the row focuses the field and asks for the soft keyboard.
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

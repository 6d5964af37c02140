/*
 * Binds one password form row, made of a title and a masked text field whose edits go to a
 * FormItemEditTextListener. The constructor finds the views and attaches the listener once. bind
 * fills them from a BaseFormElement for each position, and getListener returns that same listener.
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

public class FormElementTextPasswordViewHolder extends BaseViewHolder {

    public AppCompatTextView mTextViewTitle;
    public AppCompatEditText mEditTextValue;

    public FormItemEditTextListener mFormCustomEditTextListener;

    public FormElementTextPasswordViewHolder(@NonNull View itemView, FormItemEditTextListener formCustomEditTextListener) {
        super(itemView);
        mTextViewTitle = itemView.findViewById(R.id.text_view_title);
        mEditTextValue = itemView.findViewById(R.id.edit_text_value);
        this.mFormCustomEditTextListener = formCustomEditTextListener;
        mEditTextValue.addTextChangedListener(mFormCustomEditTextListener);
        // The text class with the password variation masks typed characters, and the
        // no-suggestions flag stops the keyboard from offering words.
        mEditTextValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(int position, BaseFormElement formItem, Context provideContext) {
        mTextViewTitle.setText(formItem.getTitle());
        // setText also notifies the watcher attached in the constructor, so the listener sees the
        // bound value as a text change.
        mEditTextValue.setText(formItem.getValue());
        mEditTextValue.setHint(formItem.getHint());
        // A tap anywhere on the row moves focus into the field and asks the input method to show
        // the keyboard. The handler is set again on every bind, so it uses the context passed this
        // time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

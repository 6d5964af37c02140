package com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.listener.FormItemEditTextListener;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model.BaseFormElement;

/**
 * Row holder of a grid FormBuilder.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Shows formItem, the element at position, in this row.
     */
    public abstract void bind(int position, BaseFormElement formItem, Context provideContext);

    /**
     * The watcher of the row's edit field; the builder moves it to the row's position before each
     * bind.
     */
    public abstract FormItemEditTextListener getListener();
}

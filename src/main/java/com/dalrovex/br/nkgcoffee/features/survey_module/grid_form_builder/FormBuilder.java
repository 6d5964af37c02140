package com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.listener.FormItemEditTextListener;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.listener.OnFormElementValueChangedListener;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.model.BaseFormElement;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.viewholder.BaseViewHolder;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.viewholder.FormElementTextPhoneViewHolder;
import com.dalrovex.br.nkgcoffee.features.survey_module.grid_form_builder.viewholder.FormElementTextSingleLineViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of form elements as rows of a RecyclerView (one grid row's columns in
 * RowInputFragment). The rows write typed text straight into their elements, so the caller reads
 * the answers from the elements it handed in.
 */
public class FormBuilder {

    private final Context context;
    private final List<BaseFormElement> elements = new ArrayList<>();
    private final FormAdapter adapter;

    public FormBuilder(Context context, RecyclerView recyclerView, OnFormElementValueChangedListener listener) {
        this.context = context;
        this.adapter = new FormAdapter(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Appends the elements, in order, after those already shown.
     */
    public void addFormElements(List<BaseFormElement> formElements) {
        elements.addAll(formElements);
        adapter.notifyDataSetChanged();
    }

    private class FormAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        private final OnFormElementValueChangedListener listener;

        FormAdapter(OnFormElementValueChangedListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemViewType(int position) {
            return elements.get(position).getType();
        }

        @Override
        public int getItemCount() {
            return elements.size();
        }

        /**
         * Phone rows get the phone holder; number rows are one-line rows with a numeric keypad;
         * every other type is a one-line text row.
         */
        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.form_element, parent, false);
            FormItemEditTextListener textListener = new FormItemEditTextListener(elements, listener);
            if (viewType == BaseFormElement.TYPE_EDITTEXT_PHONE) {
                return new FormElementTextPhoneViewHolder(view, textListener);
            }
            FormElementTextSingleLineViewHolder holder = new FormElementTextSingleLineViewHolder(view, textListener);
            if (viewType == BaseFormElement.TYPE_EDITTEXT_NUMBER) {
                holder.mEditTextValue.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // The watcher must point at this row before bind sets the text.
            holder.getListener().updatePosition(position);
            holder.bind(position, elements.get(position), context);
        }
    }
}

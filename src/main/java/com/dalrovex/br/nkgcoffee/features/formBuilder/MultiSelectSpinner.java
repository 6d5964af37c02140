package com.dalrovex.br.nkgcoffee.features.formBuilder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.formBuilder.model.NameIdModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Spinner over a list of choices of which any number can be picked. A tap opens a dialog of
 * checkboxes; the spinner shows the picked names joined by ", ". Every change, by the user or by
 * {@link #setSelection(List)}, reports the picked items' ids, in list order, to the listener.
 */
public class MultiSelectSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    /**
     * Receives the ids of all picked items after each change; an empty list when none is picked.
     */
    public interface OnMultipleItemsSelectedListener {
        void selectedIds(List<Long> ids);
    }

    private final ArrayAdapter<String> textAdapter;
    private List<NameIdModel> items = new ArrayList<>();
    private boolean[] selected = new boolean[0];
    private String labelField;
    private OnMultipleItemsSelectedListener listener;

    public MultiSelectSpinner(Context context) {
        this(context, null);
    }

    public MultiSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        textAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        // The one row holds the text, so the spinner's selection stays on row 0.
        updateText();
        super.setAdapter(textAdapter);
    }

    /**
     * Sets the choices, none picked.
     *
     * @param labelField name of the NameIdModel field shown for each choice, e.g. "name"
     */
    public void setItems(List<NameIdModel> choices, String labelField) {
        this.items = new ArrayList<>(choices);
        this.labelField = labelField;
        this.selected = new boolean[items.size()];
        updateText();
    }

    public void setListener(OnMultipleItemsSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Picks exactly the choices whose label is in names (case ignored); names matching no choice
     * are ignored, and an empty list picks nothing. The listener is told the result.
     */
    public void setSelection(List<String> names) {
        for (int i = 0; i < items.size(); i++) {
            selected[i] = false;
            String label = getLabel(items.get(i));
            for (String name : names) {
                if (label.equalsIgnoreCase(name)) {
                    selected[i] = true;
                    break;
                }
            }
        }
        onSelectionChanged();
    }

    /**
     * Ids of the picked choices, in list order.
     */
    private List<Long> getSelectedIds() {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (selected[i]) {
                ids.add(items.get(i).getId());
            }
        }
        return ids;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (which >= 0 && which < selected.length) {
            selected[which] = isChecked;
            onSelectionChanged();
        }
    }

    /**
     * Opens the checkbox dialog instead of the spinner's own drop-down.
     */
    @Override
    public boolean performClick() {
        if (items.isEmpty()) {
            return true;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = getLabel(items.get(i));
        }
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(labels, selected, this)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    private void onSelectionChanged() {
        updateText();
        if (listener != null) {
            listener.selectedIds(getSelectedIds());
        }
    }

    private void updateText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (selected[i]) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(getLabel(items.get(i)));
            }
        }
        textAdapter.setNotifyOnChange(false);
        textAdapter.clear();
        textAdapter.add(text.length() > 0 ? text.toString() : getContext().getString(R.string.select_option));
        textAdapter.notifyDataSetChanged();
    }

    private String getLabel(NameIdModel item) {
        if (labelField != null) {
            try {
                Field field = NameIdModel.class.getDeclaredField(labelField);
                field.setAccessible(true);
                Object label = field.get(item);
                return label != null ? label.toString() : "";
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
                // falls back to the model's own text
            }
        }
        return String.valueOf(item);
    }
}

/*
 * ArrayAdapter of plain objects that only passes its context, row layout and text view id to
 * ArrayAdapter.
 */
package com.dalrovex.br.nkgcoffee.dialog.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class MultiselectAdapter extends ArrayAdapter<Object> {

    public MultiselectAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }
}

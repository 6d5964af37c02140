/*
 * Adapts AdapterView selection events to a simpler callback that receives the selected item object
 * and its position. Events are dropped when no callback was given or the selected item is null,
 * and clearing the selection does nothing.
 */
package com.dalrovex.br.nkgcoffee.features.mapping_farms.interfaces;

import android.view.View;
import android.widget.AdapterView;

public class OnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    onItemSelectedListener listener;

    public OnItemSelectedListener(onItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            if (parent.getSelectedItem() != null) {
                listener.onItemSelected(parent.getSelectedItem(), position);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public interface onItemSelectedListener {
        void onItemSelected(Object object, int position);
    }
}

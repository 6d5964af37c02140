/*
 * Callback for a row's delete or edit tap, carrying its tsync id and position.
 */
package com.dalrovex.br.nkgcoffee.features.farmers;

public interface IGestureEvent {
    void onDeleteClick(String tsyncId, int pos);

    void onEditClick(String tsyncId, int pos);
}

/*
 * Row callbacks from a list adapter, each given the clicked adapter position.
 */
package com.dalrovex.br.nkgcoffee.features.mapping_farms.interfaces;

public interface OnItemClickListener {
    void onDeleteClick(int position);

    void onViewClick(int position);
}

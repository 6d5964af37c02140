/*
 * Callback receiving the row id whose edit was clicked.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.interfaces;

public interface RowItemClick {
    void onEditClicked(int rowId);
}

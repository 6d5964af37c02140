/*
 * Edit callback carrying both a detail id and a row id.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.interfaces;

public interface RowItemEditListener {
    void onClickEdit(long detailId, int rowId);
}
